package com.zaldara.infinitus.adapter;

import android.content.res.Resources;
import android.view.View;

import com.zaldara.base.BaseApplication;
import com.zaldara.base.util.DialogUtil;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.bean.OrderDetailBean;
import com.zaldara.infinitus.db.OrderStore;
import com.zaldara.infinitus.ui.TabOrderActivity;

/**
 * Deleting the only remaining line asks for confirmation and then goes to the server through
 * DeleteOrderAction. With more lines, the line leaves the list at once, with no request; nothing
 * fills OrderStore, so its remove changes nothing.
 */
final class DeleteOrderClickListener implements View.OnClickListener {
	final OrderDetailAdapter adapter;
	private final OrderDetailBean bean;

	DeleteOrderClickListener(OrderDetailAdapter adapter, OrderDetailBean bean) {
		this.adapter= adapter;
		this.bean = bean;
	}

	public final void onClick(View view) {
		if (adapter.orders.size() <= 1) {
			Resources res = adapter.context.getResources();
			DialogUtil.showTipsDialog(TabOrderActivity.group, res.getString(R.string.tip) ,res.getString(R.string.tip_delete_order), res.getString(R.string.ok),res.getString(R.string.cancel), new DeleteOrderAction(this, bean));
		} else {
			BaseApplication.trackButtonClick("deleteProduct");
			adapter.orders.remove(bean);
			OrderStore.getInstance().remove(bean);
			adapter.notifyDataSetChanged();
			adapter.listener.onCartChanged();
		}
	}
}

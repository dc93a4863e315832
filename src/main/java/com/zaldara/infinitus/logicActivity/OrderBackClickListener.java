package com.zaldara.infinitus.logicActivity;

import android.view.View;

import com.zaldara.base.util.DialogUtil;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.interfaces.ActionListener;
import com.zaldara.infinitus.ui.TabOrderActivity;

final class OrderBackClickListener implements android.view.View.OnClickListener {
	final OrderDetailActivity activity;

	OrderBackClickListener(OrderDetailActivity orderdetailactivity) {
		activity = orderdetailactivity;
	}

	@Override
	public final void onClick(View view) {
		// With unsaved changes the user must confirm discarding them. Otherwise the shared order
		// lines are cleared and the previous page is shown at once.
		if (OrderDetailActivity.dataChanged) {
			String label = activity.resources.getString(R.string.tip);
			String s0 = activity.resources.getString(R.string.tip_change_order_but_not_save);
			String s1 = activity.resources.getString(R.string.tip_i_not_want_to_save);
			String s2 = activity.resources.getString(R.string.click_wrong);
			ActionListener actionlistener = new OrderDiscardCallback(this);
			DialogUtil.showTipsDialog(activity.getParent(), label, s0, s1, s2,
					actionlistener);
		} else {
			OrderDetailActivity.orderDetails.clear();
			TabOrderActivity.goBackToLastPage();
		}
	}
}

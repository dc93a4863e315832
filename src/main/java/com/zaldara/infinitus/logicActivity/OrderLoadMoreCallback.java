/*
 * Task callback that ends a load-more request of ShippedOrderListFragment through the fragment's
 * listView field. On success a non-empty reply is handed to the fragment's onTextLoaded to append
 * rows. On error the reply is logged, an order-fetch failure dialog is shown on the order tab's
 * group activity, and load-more is switched off.
 */
package com.zaldara.infinitus.logicActivity;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateFormat;

import com.zaldara.base.util.DialogUtil;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.task.PollingTask;
import com.zaldara.infinitus.ui.TabOrderActivity;
import com.zaldara.infinitus.utils.LogUtils;

import java.util.Date;

/**
 * Finishes a load-more request of ShippedOrderListFragment. It stops the indicators whether the call
 * succeeds or fails.
 */
final class OrderLoadMoreCallback extends PollingTask {
	final ShippedOrderListFragment fragment;

	OrderLoadMoreCallback(ShippedOrderListFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	protected final void onError(String result) {
		LogUtils.error("doHttpFail请求", "返回值：" + result);
		this.fragment.listView.stopRefresh();
		this.fragment.listView.stopLoadMore();
		this.fragment.listView
				.setRefreshTime(""
						+ DateFormat.format("yyyy-MM-dd kk:mm:ss",
								new Date(System.currentTimeMillis())));
		Resources resources = this.fragment.getResources();
		DialogUtil.showTipsDialog(
				TabOrderActivity.group,
				resources.getString(R.string.error),
				resources.getString(R.string.tip_obtain_order_fail),
				resources.getString(R.string.ok), null, null);
		// After a failure load-more stays off, so further pages cannot be pulled until something
		// turns it back on.
		this.fragment.listView.setPullLoadEnable(false);
	}

	@Override
	protected final void onSuccess(String result) {
		this.fragment.listView.stopRefresh();
		this.fragment.listView.stopLoadMore();
		this.fragment.listView
				.setRefreshTime(""
						+ DateFormat.format("yyyy-MM-dd kk:mm:ss",
								new Date(System.currentTimeMillis())));
		// A null or empty reply leaves the list as it was; the indicators and timestamp are
		// already updated above.
		if (result == null || result.equals(""))
			return;
		this.fragment.onTextLoaded(result);
	}
}

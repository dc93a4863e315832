/*
 * Task callback that ends a pull-to-refresh of ShippedOrderListFragment by driving that fragment's
 * listView. A non-empty success reply goes to the fragment's onTextLoaded, the same entry point
 * the load-more callback uses. A failure is logged, reported in a dialog on the order tab's group
 * activity, and leaves load-more disabled.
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
 * Finishes a pull-to-refresh of ShippedOrderListFragment. Its indicators are stopped on both success and
 * error.
 */
final class OrderRefreshCallback extends PollingTask {
	final ShippedOrderListFragment fragment;

	OrderRefreshCallback(final ShippedOrderListFragment fragment,
			Context context) {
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
		// Load-more is left off after a failed refresh, so the user can only retry by pulling down
		// again.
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
		// Null or empty replies are ignored after the timestamp is set, so the list keeps its
		// current rows.
		if (result == null || result.equals(""))
			return;
		this.fragment.onTextLoaded(result);
	}
}

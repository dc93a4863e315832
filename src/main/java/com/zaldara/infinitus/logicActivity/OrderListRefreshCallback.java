/*
 * Receives the outcome of the unpaid order list's paging requests and reports it back to the
 * fragment. Both paths first call UnpaidOrderListFragment.stopRefreshing so the list's indicators
 * end. Success hands a non-empty body to onTextLoaded, which appends the page. Failure shows an
 * error tip on TabOrderActivity.group and turns load-more off.
 */
package com.zaldara.infinitus.logicActivity;

import android.content.Context;
import android.content.res.Resources;

import com.zaldara.base.util.DialogUtil;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.task.PollingTask;
import com.zaldara.infinitus.ui.TabOrderActivity;
import com.zaldara.infinitus.utils.LogUtils;

/**
 * Finishes a pull-to-refresh (and, as OrderListLoadMoreCallback, a load-more) of UnpaidOrderListFragment; its
 * indicators are stopped on both success and error.
 */
class OrderListRefreshCallback extends PollingTask {
    final UnpaidOrderListFragment fragment;

    OrderListRefreshCallback(UnpaidOrderListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected final void onError(String result) {
        LogUtils.error("doHttpFail请求", "返回值：" + result);
        UnpaidOrderListFragment.stopRefreshing(fragment);
        Resources resources = fragment.getResources();
        DialogUtil.showTipsDialog(TabOrderActivity.group, resources.getString(R.string.error), resources.getString(R.string.tip_obtain_order_fail), resources.getString(R.string.ok), null, null);
        // Load-more stays off after a failure until a later successful reply finds totalCount
        // above the number of orders held.
        fragment.listView.setPullLoadEnable(false);
    }

    @Override
    protected final void onSuccess(String result) {
        UnpaidOrderListFragment.stopRefreshing(fragment);
        if (result != null && !result.equals(""))
            fragment.onTextLoaded(result);
    }
}

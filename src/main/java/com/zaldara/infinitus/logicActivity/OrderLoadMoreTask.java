/*
 * Callback of a PollingTask that loads more orders for the paid order list fragment. Both outcomes
 * first stop the list's refresh and load-more indicators and stamp the current time as the refresh
 * time. Success hands a non-empty response to the fragment's onTextLoaded. Failure logs, shows an
 * error dialog on the order tab group, and turns pull-to-load off.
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

final class OrderLoadMoreTask extends PollingTask {
    final PaidOrderListFragment orderListFragment;

    OrderLoadMoreTask(PaidOrderListFragment orderListFragment, Context context) {
        super(context);
        this.orderListFragment = orderListFragment;
    }

    @Override
    protected final void onSuccess(String doHttpSucess) {
        // 结束刷新和加载
        orderListFragment.listView.stopRefresh();
        // Both indicators are stopped, so either gesture that started this task is ended.
        orderListFragment.listView.stopLoadMore();
        // 当前时间
        orderListFragment.listView.setRefreshTime("" + DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date()));
        // A null or empty response only ends the indicators and leaves the list as it is.
        if (doHttpSucess != null && !doHttpSucess.equals("")) {
            orderListFragment.onTextLoaded(doHttpSucess);
        }
    }

    @Override
    protected final void onError(String doHttpFail) {
        LogUtils.error("doHttpFail请求", "返回值：" + doHttpFail);
        // 结束刷新和加载
        orderListFragment.listView.stopRefresh();
        orderListFragment.listView.stopLoadMore();
        // 当前时间
        orderListFragment.listView.setRefreshTime("" + DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date()));

        Resources resources = orderListFragment.getResources();
        // The dialog is anchored to the static TabOrderActivity.group, so that field must be set
        // before an error arrives.
        DialogUtil.showTipsDialog(TabOrderActivity.group, resources.getString(R.string.error), resources.getString(R
                .string.tip_obtain_order_fail), resources.getString(R.string.ok), null, null);
        // After a failure, pull-to-load stays off until other code enables it again.
        orderListFragment.listView.setPullLoadEnable(false);


    }

}

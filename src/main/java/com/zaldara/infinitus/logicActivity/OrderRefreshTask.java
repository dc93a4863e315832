/*
 * Callback of a PollingTask that refreshes the paid order list fragment, with the same handling as
 * the load-more task. Either outcome ends both list indicators and stamps the time. Text is
 * forwarded only when non-empty, and an error disables loading more.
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

final class OrderRefreshTask extends PollingTask {
    final PaidOrderListFragment orderListFragment;

    OrderRefreshTask(PaidOrderListFragment orderListFragment, Context context) {
        super(context);
        this.orderListFragment = orderListFragment;
    }

    @Override
    protected final void onSuccess(String doHttpSucess) {
        // Load-more is stopped too, so a refresh started during loading leaves no indicator
        // running.
        orderListFragment.listView.stopRefresh();
        orderListFragment.listView.stopLoadMore();
        orderListFragment.listView.setRefreshTime("" + DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date()));
        // A null or empty body keeps the current rows; onTextLoaded is not called.
        if (doHttpSucess != null && !doHttpSucess.equals("")) {
            orderListFragment.onTextLoaded(doHttpSucess);
        }
    }

    @Override
    protected final void onError(String doHttpFail) {
        LogUtils.error("doHttpFail请求", "返回值：" + doHttpFail);

        orderListFragment.listView.stopRefresh();
        orderListFragment.listView.stopLoadMore();
        orderListFragment.listView.setRefreshTime("" + DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date()));

        Resources resources = orderListFragment.getResources();
        // The error dialog uses the order tab group as its context.
        DialogUtil.showTipsDialog(TabOrderActivity.group, resources.getString(R.string.error), resources.getString(R
                .string.tip_obtain_order_fail), resources.getString(R.string.ok), null, null);
        // A failed refresh also switches off pull-to-load.
        orderListFragment.listView.setPullLoadEnable(false);

    }

}

/*
 * Receives the result of loading more orders for AllOrderListFragment. On either result the
 * fragment's refreshing is stopped first. Success hands non-empty text to onTextLoaded, and
 * failure shows an error tip on the order tab's activity group and turns off pull-to-load.
 */
package com.zaldara.infinitus.logicActivity;

import android.content.Context;
import android.content.res.Resources;

import com.zaldara.base.util.DialogUtil;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.task.PollingTask;
import com.zaldara.infinitus.ui.TabOrderActivity;
import com.zaldara.infinitus.utils.LogUtils;

final class AllOrderLoadMoreCallback extends PollingTask
{

    final AllOrderListFragment fragment;

    AllOrderLoadMoreCallback(AllOrderListFragment fragment, Context context)
    {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected final void onError(String result)
    {
        LogUtils.error("doHttpFail\u8BF7\u6C42", (new StringBuilder("\u8FD4\u56DE\u503C\uFF1A")).append(result).toString());
        AllOrderListFragment.stopRefreshing(fragment);
        Resources resources = fragment.getResources();
        DialogUtil.showTipsDialog(TabOrderActivity.group, resources.getString(R.string.error), resources.getString(R.string.tip_obtain_order_fail), resources.getString(R.string.ok), null, null);
        // Pull-to-load stays off after a failure, so the user cannot pull for more orders until
        // other code enables it again.
        fragment.listView.setPullLoadEnable(false);
    }

    @Override
    protected final void onSuccess(String result)
    {
        AllOrderListFragment.stopRefreshing(fragment);
        // A null or empty result is ignored, leaving the list as it was.
        if (result != null && !result.equals(""))
            fragment.onTextLoaded(result);
    }
}

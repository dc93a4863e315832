/*
 * Callback for the remark submission started by CommentSubmitClickListener. Both outcomes first
 * hide the loading dialog that the listener opened. On success, a non-empty reply shows the
 * success tip, and a null or empty reply shows the failure tip. The error path only hides the
 * dialog and shows nothing.
 */
package com.zaldara.infinitus.logicActivity;

import android.content.Context;
import android.content.res.Resources;

import com.zaldara.base.util.DialogUtil;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.task.PollingTask;
import com.zaldara.infinitus.utils.LogUtils;

final class CommentSubmitCallback extends PollingTask
{

    final CommentSubmitClickListener listener;

    CommentSubmitCallback(CommentSubmitClickListener listener, Context context)
    {
        super(context);
        this.listener = listener;
    }

    @Override
    protected final void onError(String result)
    {
        listener.activity.hideLoadingDialog();
    }

    @Override
    protected final void onSuccess(String result)
    {
        listener.activity.hideLoadingDialog();
        LogUtils.error("doPostExecute\u8BF7\u6C42", (new StringBuilder("\u8FD4\u56DE\u503C\uFF1A")).append(result).toString());
        Resources resources = listener.activity.getResources();
        if (result != null && !result.equals(""))
            DialogUtil.showTipsDialog(listener.activity, null, resources.getString(R.string.tip_remark_success), resources.getString(R.string.ok), null, null);
        else
            DialogUtil.showTipsDialog(listener.activity, null, resources.getString(R.string.tip_remark_fail), resources.getString(R.string.ok), null, null);
    }
}

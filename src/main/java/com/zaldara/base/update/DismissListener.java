/*
 * Runs UpdateTask.dismiss whenever the update dialog is dismissed, whatever path closed it, so the
 * download is cancelled too.
 */
package com.zaldara.base.update;

import android.content.DialogInterface;

/**
 * 关闭(Dismiss)更新页面事件处理器。
 *
 */
final class DismissListener implements DialogInterface.OnDismissListener {

    @Override
    public final void onDismiss(DialogInterface dialog) {
        UpdateTask.dismiss();
    }

}

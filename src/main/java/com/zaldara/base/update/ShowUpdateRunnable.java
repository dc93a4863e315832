/*
 * Runnable that shows either the tips prompt or the loading dialog through UpdateManager. The flag
 * given at construction fixes the choice.
 */
package com.zaldara.base.update;

import android.content.Context;

/**
 * 用于更新提示。
 *
 */
final class ShowUpdateRunnable implements Runnable {
    private final boolean showDialog;

    private final Context context;

    ShowUpdateRunnable(boolean showDialog, Context context) {
        this.showDialog = showDialog;
        this.context = context;
    }

    @Override
    public final void run() {
        // The tips prompt is requested with an empty title and empty content.
        if (showDialog) {
            UpdateManager.showTips(context, "", "");
        } else {
            UpdateManager.showLoadingDialog(context);
        }
    }

}

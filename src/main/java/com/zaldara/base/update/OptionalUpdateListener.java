/*
 * Cancel callback for optional updates: it only closes the update dialogs, so the app keeps
 * running on the installed version.
 */
package com.zaldara.base.update;

import android.content.Context;

/**
 * 可选更新回调，点取消后关闭更新对话框。
 *
 */
final class OptionalUpdateListener implements UpdateTask.UpdateListener {
    private final Context context;

    OptionalUpdateListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onCancel() {
        UpdateManager.dismissDialogs();
    }

}

/*
 * Cancel callback for forced updates: it closes the update dialogs and then exits the whole app.
 * UpdateTask.show checks for this type to decide whether to show its forced-update notice.
 */
package com.zaldara.base.update;

import android.content.Context;

import com.zaldara.base.BaseApplication;

/**
 * 强制更新回调，点取消后退出应用。
 *
 */
final class ForcedUpdateListener implements UpdateTask.UpdateListener {
    private final Context context;

    ForcedUpdateListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onCancel() {
        UpdateManager.dismissDialogs();
        BaseApplication.exitApp();
    }

}

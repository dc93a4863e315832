/*
 * Handles the update dialog's cancel button: it notifies the registered update listener, if there
 * is one, and then closes the update dialog.
 */
package com.zaldara.base.update;

import android.view.View;

/**
 * 点击取消按钮事件处理器。
 *
 */
final class CancelClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        if (UpdateTask.listener != null) {
            UpdateTask.listener.onCancel();
        }
        UpdateTask.dialog.dismiss();
    }
}

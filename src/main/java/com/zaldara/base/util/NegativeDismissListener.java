/*
 * Negative-button handler for createMessageDialog; it acts on DialogUtil's static builder as that
 * builder stands at click time.
 */
package com.zaldara.base.util;

import android.content.DialogInterface;

/**
 * 否定按钮事件处理器
 *
 */
final class NegativeDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogUtil.dialogBuilder.create().dismiss();
    }
}

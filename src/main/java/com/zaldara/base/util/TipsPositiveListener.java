/*
 * Positive-button handler for DialogUtil.showTipsDialog. It runs the supplied ActionListener when
 * the button is clicked.
 */
package com.zaldara.base.util;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zaldara.infinitus.interfaces.ActionListener;

final class TipsPositiveListener implements DialogInterface.OnClickListener {
    private final AlertDialog.Builder builder;

    private final ActionListener callback;

    TipsPositiveListener(AlertDialog.Builder builder, ActionListener callback) {
        this.builder = builder;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        builder.create().dismiss();
        // A null callback is allowed and is simply skipped.
        if (callback != null) {
            callback.execute();
        }
    }
}

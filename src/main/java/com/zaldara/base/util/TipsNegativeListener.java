/*
 * Negative-button handler for DialogUtil.showTipsDialog. It keeps the builder of that dialog and,
 * unlike the positive handler, runs no callback.
 */
package com.zaldara.base.util;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class TipsNegativeListener implements DialogInterface.OnClickListener {
    private final AlertDialog.Builder builder;

    TipsNegativeListener(AlertDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        builder.create().dismiss();
    }
}

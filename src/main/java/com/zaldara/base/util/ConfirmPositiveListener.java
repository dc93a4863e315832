/*
 * Positive-button handler for DialogUtil.showConfirmDialog. When the button is clicked, it runs
 * the confirm callback given at construction, if there is one.
 */
package com.zaldara.base.util;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zaldara.infinitus.interfaces.ActionListener;

final class ConfirmPositiveListener implements DialogInterface.OnClickListener {
    private final AlertDialog.Builder builder;

    private final ActionListener callback;

    ConfirmPositiveListener(AlertDialog.Builder builder, ActionListener callback) {
        this.builder = builder;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        builder.create().dismiss();
        // A null callback is allowed; in that case the click does nothing further.
        if (callback != null) {
            callback.execute();
        }
    }

}

/*
 * Finishes the help activity when the view this listener is attached to is clicked.
 */
package com.zaldara.infinitus.ui;

import android.view.View;

final class HelpCloseClickListener implements View.OnClickListener {
    HelpCloseClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

    final HelpActivity activity;
}

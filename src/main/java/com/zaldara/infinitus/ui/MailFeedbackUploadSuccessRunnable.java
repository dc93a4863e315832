package com.zaldara.infinitus.ui;

import android.content.res.Resources;
import android.view.View;

import com.zaldara.base.util.DialogUtil;
import com.zaldara.infinitus.R;

/**
 * Runs after a feedback upload succeeds. It hides the progress bar and shows a success tip whose
 * confirm action, MailFeedbackConfirmCallback, finishes the activity.
 */
final class MailFeedbackUploadSuccessRunnable implements Runnable {
    MailFeedbackUploadSuccessRunnable(MailFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Unlike the failure path, this does not make the send button clickable again; confirming
        // the dialog closes the screen instead.
        activity.progressBar.setVisibility(View.GONE);
        Resources res = activity.getResources();
        DialogUtil.showTipsDialog(activity, res.getString(R.string.tip), res.getString(R.string
                .tip_feddback_upload_success), res.getString(R.string.ok), null, new MailFeedbackConfirmCallback
                (this));
    }

    final MailFeedbackActivity activity;
}

package com.zaldara.infinitus.ui;

import android.content.res.Resources;
import android.view.View;

import com.zaldara.base.util.DialogUtil;
import com.zaldara.infinitus.R;

/**
 * Runs on the feedback screen after an upload fails. It hides the progress bar and makes the send
 * button clickable again. It then shows an error tip that has an OK button and no confirm
 * callback.
 */
final class MailFeedbackUploadFailRunnable implements Runnable {
    MailFeedbackUploadFailRunnable(MailFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.progressBar.setVisibility(View.GONE);
        // Without this line the button stays unclickable, so the user could not send the feedback
        // again.
        activity.sendButton.setClickable(true);
        Resources res = activity.getResources();
        DialogUtil.showTipsDialog(activity, res.getString(R.string.tip), res.getString(R.string
                .tip_feddback_upload_fail), res.getString(R.string.ok), null, null);
    }

    final MailFeedbackActivity activity;
}

/*
 * Runs on the UI thread after MailFeedbackThread posts it. It sets the feedback screen's title,
 * input hint and send button text from the current string resources.
 */
package com.zaldara.infinitus.ui;

import android.content.res.Resources;

import com.zaldara.infinitus.R;

final class MailFeedbackTextUpdater implements Runnable {
    MailFeedbackTextUpdater(MailFeedbackThread thread) {
        owner = thread;
    }

    @Override
    public final void run() {
        Resources res = owner.activity.getResources();
        owner.activity.titleText.setText(res.getString(R.string.feedback));
        owner.activity.feedbackInput.setHint(res.getString(R.string.tip_enter_your_feedback));
        owner.activity.sendButton.setText(res.getString(R.string.submit));
    }

    final MailFeedbackThread owner;
}

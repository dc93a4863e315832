/*
 * Background thread whose only work is posting MailFeedbackTextUpdater to the feedback activity's
 * UI thread.
 */
package com.zaldara.infinitus.ui;

final class MailFeedbackThread extends Thread {
    MailFeedbackThread(MailFeedbackActivity mailFeedbackActivity) {
        activity = mailFeedbackActivity;
    }

    @Override
    public final void run() {
        super.run();
        activity.runOnUiThread(new MailFeedbackTextUpdater(this));
    }

    final MailFeedbackActivity activity;
}

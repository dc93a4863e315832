package com.zaldara.infinitus.ui;

/**
 * Does no background work; it only posts the label update to the UI thread.
 */
final class MailFeedbackThread extends Thread {
    MailFeedbackThread(MailFeedbackActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void run() {
        super.run();
        activity.runOnUiThread(new MailFeedbackTextUpdater(this));
    }

    final MailFeedbackActivity activity;
}

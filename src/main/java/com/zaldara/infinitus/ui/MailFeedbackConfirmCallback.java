/*
 * Confirm action for the upload-success tip dialog: it finishes the feedback activity reached
 * through the owning runnable.
 */
package com.zaldara.infinitus.ui;

import com.zaldara.infinitus.interfaces.ActionListener;

final class MailFeedbackConfirmCallback implements ActionListener {
    MailFeedbackConfirmCallback(MailFeedbackUploadSuccessRunnable runnable) {
        owner = runnable;
    }

    @Override
    public final void execute() {
        owner.activity.finish();
    }

    final MailFeedbackUploadSuccessRunnable owner;
}

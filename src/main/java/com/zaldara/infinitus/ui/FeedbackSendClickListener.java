/*
 * Send button handler for feedback: it trims the typed text and, only when something is left,
 * shows the progress bar, disables the send button and hands the text to
 * MailFeedbackActivity.sendFeedback.
 */
package com.zaldara.infinitus.ui;

import android.text.TextUtils;
import android.view.View;

final class FeedbackSendClickListener implements View.OnClickListener {
	final MailFeedbackActivity activity;

	FeedbackSendClickListener(MailFeedbackActivity mailFeedbackActivity) {
		activity = mailFeedbackActivity;
	}

	@Override
	public final void onClick(View v) {
		String contentString = activity.feedbackInput.getText().toString().trim();
		// Blank or whitespace-only input is ignored, so no request starts and the button stays
		// clickable.
		if (!TextUtils.isEmpty(contentString)) {
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.sendButton.setClickable(false);
			MailFeedbackActivity.sendFeedback(activity, contentString);
		}
	}
}

/*
 * Click handler that closes the feedback screen by finishing MailFeedbackActivity; it sends
 * nothing and keeps no state.
 */
package com.zaldara.infinitus.ui;

import android.view.View;

final class FeedbackBackClickListener implements View.OnClickListener {
	final MailFeedbackActivity activity;

	FeedbackBackClickListener(MailFeedbackActivity mailFeedbackActivity) {
		activity = mailFeedbackActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}

/*
 * Runs on the Looper of the thread that created its CallbackTask and passes the exception
 * serialized in an errorWhat message to the task's onError; it ignores every other message.
 */
package com.zaldara.infinitus.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class ErrorHandler extends Handler {
	final CallbackTask owner;

	ErrorHandler(CallbackTask task) {
		this.owner = task;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == owner.errorWhat) {
			Bundle b = msg.getData();
			Exception e = (Exception) b.getSerializable("exception");
			owner.onError(e);
		}
	}
}

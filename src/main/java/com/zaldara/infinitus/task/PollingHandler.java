/*
 * Dispatches PollingTask messages on the handler's thread: errorWhat passes the exception string
 * to onError, dataWhat feeds the data string back into handleResult, and statusWhat or any other
 * code is ignored.
 */
package com.zaldara.infinitus.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class PollingHandler extends Handler {
	final PollingTask owner;

	PollingHandler(PollingTask task) {
		this.owner = task;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == owner.errorWhat) {
			Bundle b = msg.getData();
			String errorMessage = b.getString("exception");
			owner.onError(errorMessage);
		} else if (msg.what == owner.dataWhat) {
			Bundle b = msg.getData();
			String data = b.getString("data");
			owner.handleResult(data);
		}
	}
}

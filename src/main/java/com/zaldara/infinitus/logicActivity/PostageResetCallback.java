/*
 * Resets postage to zero, shows a dash for it and clears pending, so pay and submit clicks then
 * show the postage-failure tip.
 */
package com.zaldara.infinitus.logicActivity;

import com.zaldara.infinitus.interfaces.ActionListener;

final class PostageResetCallback implements ActionListener {
	final PostageTaskCallback task;

	PostageResetCallback(PostageTaskCallback posttaskcallback) {
		task = posttaskcallback;
	}

	@Override
	public final void execute() {
		task.activity.postage = 0.0F;
		task.activity.postageValueView.setText("-");
		task.activity.pending = false;
	}
}

/*
 * Empty confirm action for OrderDeleteTask's failure dialog; pressing OK starts no further work.
 */
package com.zaldara.infinitus.adapter;

import com.zaldara.infinitus.interfaces.ActionListener;

final class NoOpConfirmListener implements ActionListener {
	final OrderDeleteTask parent;

	NoOpConfirmListener(OrderDeleteTask parent) {
		this.parent = parent;
	}

	@Override
	public final void execute() {
	}
}

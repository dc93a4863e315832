/*
 * Runnable that enables the PushClient for a service, so the blocking connect runs off the calling
 * thread.
 */
package com.zaldara.base.push;

final class PushStarter implements Runnable {
	final NettyService service;

	PushStarter(NettyService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		PushClient.getInstance().setPushEnabled(service, true);
	}
}

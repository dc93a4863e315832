package com.zaldara.infinitus.interfaces;

/**
 * Hooks into the order screen: reloadOrders rebuilds it with fresh orders; uncheck has no
 * arguments either.
 */
public interface CheckListener {
	public void reloadOrders();

	public void uncheck();
}

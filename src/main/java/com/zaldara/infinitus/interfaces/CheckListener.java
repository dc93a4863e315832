package com.zaldara.infinitus.interfaces;

/**
 * Hooks into the order screen: reloadOrders rebuilds it with fresh orders; refreshOrderCounts
 * only updates the per-status counts on its tabs.
 */
public interface CheckListener {
	public void reloadOrders();

	public void refreshOrderCounts();
}

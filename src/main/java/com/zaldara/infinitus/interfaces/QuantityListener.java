/*
 * Two callbacks, each carrying a row position and a quantity.
 */
package com.zaldara.infinitus.interfaces;

/**
 * 数量监听接口
 */
public interface QuantityListener {
	public void onQuantityEdited(int position, int quantity);

	public void onQuantityCommitted(int position, int quantity);
}

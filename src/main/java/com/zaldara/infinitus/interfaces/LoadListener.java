package com.zaldara.infinitus.interfaces;

/**
 * Two hooks with no arguments, one when the lines change and one for the finish.
 */
public interface LoadListener {
	public void onCartChanged();

	public void onFinish();
}

package com.zaldara.infinitus.interfaces;

/**
 * Two hooks with no arguments, one when the lines change and one for the finish.
 */
public abstract interface LoadListener {
	public abstract void onCartChanged();

	public abstract void onFinish();
}

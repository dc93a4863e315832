package com.zaldara.infinitus.interfaces;

/**
 * Two hooks with no arguments, one for the start and one for the finish.
 */
public abstract interface LoadListener {
	public abstract void onStart();

	public abstract void onFinish();
}

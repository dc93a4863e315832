package com.zaldara.infinitus.interfaces;

/**
 * Two hooks with no arguments, one per check state.
 */
public interface CheckListener {
	public void check();

	public void uncheck();
}

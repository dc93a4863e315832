/*
 * Declares a single callback, execute, that takes no arguments and returns nothing.
 */
package com.zaldara.infinitus.interfaces;

public interface ActionListener {
	public void execute();
}

/*
 * Associates a View with a text label; both public fields remain assignable after construction.
 */
package com.zaldara.infinitus.bean;

import android.view.View;

public final class NamedView {
	public String label;
	public View view;

	public NamedView(String label, View view) {
		this.label = label;
		this.view = view;
	}
}

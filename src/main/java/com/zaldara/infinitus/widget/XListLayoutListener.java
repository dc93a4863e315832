/*
 * Measures the header once: after the first global layout it stores the header content's height in
 * headerHeight, then unregisters itself.
 */
package com.zaldara.infinitus.widget;

import android.view.ViewTreeObserver;

final class XListLayoutListener
		implements ViewTreeObserver.OnGlobalLayoutListener
{
	final XListView list;

	XListLayoutListener(XListView xListView)
	{
		this.list = xListView;
	}

	@Override
	public final void onGlobalLayout()
	{
		this.list.headerHeight = this.list.headerContent.getHeight();
		this.list.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
	}
}

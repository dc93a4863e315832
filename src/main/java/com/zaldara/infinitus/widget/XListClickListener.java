/*
 * Tapping the view it is set on makes the list start loading more items.
 */
package com.zaldara.infinitus.widget;

import android.view.View;

final class XListClickListener
        implements View.OnClickListener
{
    final XListView list;

    XListClickListener(XListView xListView)
    {
        this.list = xListView;  }

    @Override
    public final void onClick(View view)
    {
        this.list.startLoadMore(); }
}

/*
 * Group click handler for the comment list. It returns true, which consumes every group click, so
 * tapping a header never expands or collapses its group.
 */
package com.zaldara.infinitus.logicActivity;

import android.view.View;
import android.widget.ExpandableListView;

final class CommentGroupClickBlocker
    implements ExpandableListView.OnGroupClickListener
{

    final CommentActivity activity;

    CommentGroupClickBlocker(CommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id)
    {
        return true;
    }
}

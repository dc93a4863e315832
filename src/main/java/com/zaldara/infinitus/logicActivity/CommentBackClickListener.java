/*
 * Handles the back button on the comment screen. While CommentGroupAdapter's shared editMode flag
 * is on, a tip dialog is shown and CommentBackConfirmCallback is passed as its action to close the
 * screen. Otherwise the screen closes at once.
 */
package com.zaldara.infinitus.logicActivity;

import android.content.res.Resources;
import android.view.View;

import com.zaldara.base.util.DialogUtil;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.adapter.CommentGroupAdapter;

final class CommentBackClickListener
    implements android.view.View.OnClickListener
{

    final CommentActivity activity;

    CommentBackClickListener(CommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // editMode is static and is flipped by CommentSubmitClickListener, so this reads whatever
        // mode that listener last set.
        if(CommentGroupAdapter.editMode)
        {
            Resources resources = activity.context.getResources();
            DialogUtil.showTipsDialog(activity.context, resources.getString(R.string.tip), resources.getString(R.string.tip_modify_order_not_save), resources.getString(R.string.tip_i_not_want_to_save), resources.getString(R.string.click_wrong), new CommentBackConfirmCallback(this));
        } else
        {
            activity.finish();
        }
    }
}

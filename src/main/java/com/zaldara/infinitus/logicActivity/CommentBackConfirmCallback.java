/*
 * The action CommentBackClickListener passes to its dialog: when run, it finishes the comment
 * activity, reached through that listener.
 */
package com.zaldara.infinitus.logicActivity;

import com.zaldara.infinitus.interfaces.ActionListener;

final class CommentBackConfirmCallback
    implements ActionListener
{

    final CommentBackClickListener clickListener;

    CommentBackConfirmCallback(CommentBackClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public final void execute()
    {
        clickListener.activity.finish();
    }
}

/*
 * Leaves the comment detail screen with RESULT_CANCELED, so the comment activity that opened it
 * with request code 1 receives no name, phone or products.
 */
package com.zaldara.infinitus.logicActivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class CommentDetailCancelListener implements View.OnClickListener
{
	final CommentDetailActivity activity;

    CommentDetailCancelListener(CommentDetailActivity activity)
    {
    	this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent();
        activity.setResult(Activity.RESULT_CANCELED, intent);
        activity.finish();
    }
}

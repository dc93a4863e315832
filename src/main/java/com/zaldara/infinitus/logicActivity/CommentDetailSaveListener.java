/*
 * Returns the contact name, phone and chosen products from the comment detail screen. Both text
 * fields must be non-empty and at least one product must be present. Otherwise a tip dialog is
 * shown and the screen stays open.
 */
package com.zaldara.infinitus.logicActivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zaldara.infinitus.R;
import com.zaldara.infinitus.utils.AppUtils;
import com.zaldara.infinitus.utils.LogUtils;

final class CommentDetailSaveListener implements View.OnClickListener
{
	final CommentDetailActivity activity;

    CommentDetailSaveListener(CommentDetailActivity activity)
    {
    	this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // The fields are checked first. With both fields blank and no products, the user is asked
        // to complete the info before being told to choose products.
        if(!activity.contactNameEdit.getText().toString().equals("") && !activity.contactPhoneEdit.getText().toString().equals(""))
        {
            if(activity.products.size() == 0)
                AppUtils.showTipDialog(activity, activity.getResources().getString(R.string.tip_save_after_choose_produce));
            else
            {
                Intent intent = new Intent();
                intent.putExtra("COMMENT_NAME", activity.contactNameEdit.getText().toString());
                intent.putExtra("COMMENT_PHONE", activity.contactPhoneEdit.getText().toString());
                // The product list is returned under the key "array", not the PARCELABLE_ARRAY key
                // used to open this screen.
                intent.putParcelableArrayListExtra("array", activity.products);
                LogUtils.error("CommentDetailActivity", "savebutton");
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
        else
        {
            AppUtils.showTipDialog(activity, activity.getResources().getString(R.string.tip_comple_info));
        }
    }
}

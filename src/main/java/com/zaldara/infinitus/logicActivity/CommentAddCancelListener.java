/*
 * Closes the add-products screen with RESULT_CANCELED and an empty intent, so the detail screen
 * that opened it with request code 2 receives no chosen product.
 */
package com.zaldara.infinitus.logicActivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class CommentAddCancelListener
    implements android.view.View.OnClickListener
{

    final CommentAddProductsActivity activity;

    CommentAddCancelListener(CommentAddProductsActivity activity)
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

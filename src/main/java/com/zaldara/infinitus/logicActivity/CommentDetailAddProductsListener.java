/*
 * Opens the add-products screen with request code 2. It passes extraProducts as the choices under
 * PARCELABLE_ARRAY and the products already on this detail screen under PARCELABLE_OWEN.
 */
package com.zaldara.infinitus.logicActivity;

import android.content.Intent;
import android.view.View;

final class CommentDetailAddProductsListener implements View.OnClickListener
{
	final CommentDetailActivity activity;

    CommentDetailAddProductsListener(CommentDetailActivity activity)
    {
    	this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, CommentAddProductsActivity.class);
        intent.putParcelableArrayListExtra("PARCELABLE_ARRAY", activity.extraProducts);
        intent.putParcelableArrayListExtra("PARCELABLE_OWEN", activity.products);
        activity.startActivityForResult(intent, 2);
    }
}

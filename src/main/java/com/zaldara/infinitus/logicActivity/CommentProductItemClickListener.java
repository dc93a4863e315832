/*
 * Handles a tap in the add-products list. A product whose name already appears in ownProducts is
 * refused with a tip dialog. Otherwise it becomes the only checked product and is returned to the
 * caller under "product" with RESULT_OK, and the screen closes.
 */
package com.zaldara.infinitus.logicActivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldara.infinitus.adapter.AddProductAdapter;
import com.zaldara.infinitus.bean.CommentProductsBean;
import com.zaldara.infinitus.utils.AppUtils;
import com.zaldara.infinitus.utils.LogUtils;

import java.util.Iterator;

final class CommentProductItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final CommentAddProductsActivity activity;
    private final AddProductAdapter adapter;

    CommentProductItemClickListener(CommentAddProductsActivity activity, AddProductAdapter adapter)
    {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        LogUtils.error("\u5217\u8868\u9009\u62E9", (new StringBuilder("position=")).append(position).toString());
        // position is used directly as an index into activity.products, so the adapter must show
        // the products in that same order.
        CommentProductsBean selected = activity.products.get(position);
        boolean alreadyOwned = false;
        // The loop scans the whole list instead of stopping at the first match; the result is the
        // same.
        for(Iterator iterator = activity.ownProducts.iterator(); iterator.hasNext();)
        {
            CommentProductsBean owned = (CommentProductsBean)iterator.next();
            if(selected.getProductName().equals(owned.getProductName()))
                alreadyOwned = true;
        }

        if(!alreadyOwned)
        {
            // Clearing every check before setting the chosen one keeps at most one product
            // checked.
            Iterator productIterator = activity.products.iterator();
            while (productIterator.hasNext()) {
				CommentProductsBean product = (CommentProductsBean)productIterator.next();
				product.setChecked(false);
			}

            selected.setChecked(true);
            adapter.notifyDataSetChanged();
            Intent intent = new Intent();
            intent.putExtra("product", selected);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else
        {
            // The message here is a fixed literal, not a string resource like the other tips.
            AppUtils.showTipDialog(activity, "\u5DF2\u5B58\u5728");
        }
    }
}

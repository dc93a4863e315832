/*
 * Builds the list of order products still free to assign, then opens the comment detail screen
 * with request code 1. It copies the order's products, subtracts every quantity already stored per
 * customer in the application-wide productsByCustomer map, drops products whose count reaches
 * zero, and passes the rest under PARCELABLE_ARRAY.
 */
package com.zaldara.infinitus.logicActivity;

import android.content.Intent;
import android.view.View;

import com.zaldara.base.BaseApplication;
import com.zaldara.infinitus.bean.CommentProductsBean;
import com.zaldara.infinitus.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

final class CommentChooseClickListener
    implements android.view.View.OnClickListener
{

    final CommentActivity activity;

    CommentChooseClickListener(CommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, CommentDetailActivity.class);
        Collection customerLists = BaseApplication.getInstance().productsByCustomer.values();
        List fullyAssigned = new ArrayList();
        // activity.products is replaced on every click, so subtractions from earlier clicks never
        // pile up. The result always reflects the map as it is now.
        activity.products = new ArrayList();
        // copies, so the subtraction below leaves the order's own quantities as they are
        for (CommentProductsBean product : activity.parcelableProducts)
            activity.products.add(new CommentProductsBean(product.getProductName(), product.getQuantity(), product.getProductCode()));

        // Subtract quantities already assigned to customers; fully assigned products are dropped
        for (Iterator customerIterator = customerLists.iterator(); customerIterator.hasNext();)
        {
            // Each value in the map is one customer's list of assigned products.
            List customerProducts = (List)customerIterator.next();
            Iterator savedIterator = customerProducts.iterator();

            while (savedIterator.hasNext())
            {
                CommentProductsBean saved = (CommentProductsBean)savedIterator.next();
                Iterator ownIterator = activity.products.iterator();
                while (ownIterator.hasNext())
                {
                    CommentProductsBean own = (CommentProductsBean)ownIterator.next();
                    // Products are matched by name only, not by product code.
                    if(saved.getProductName().equals(own.getProductName()))
                    {
                        // Example: the order has 5, one customer holds 2 and another holds 3. The
                        // first pass leaves 5-2=3, which is stored as the quantity. The second
                        // pass gives 3-3=0, so the product is added to fullyAssigned and its
                        // quantity stays 3.
                        int remaining = own.getQuantity() - saved.getQuantity();
                        if(remaining == 0)
                        {
                            fullyAssigned.add(own);
                        } else
                        {
                            own.setQuantity(remaining);
                            // The max quantity is set to the same remainder as the quantity.
                            own.setMaxQuantity(remaining);
                            LogUtils.error("\u5904\u7406\uFF1A", (new StringBuilder(String.valueOf(own.getProductName()))).append("\u6570\u91CF\u4E3A\uFF1A").append(own.getQuantity()).toString());
                        }
                    }
                }
            }

        }

        // Logs every entry, including the ones about to be removed.
        for (Iterator logIterator = activity.products.iterator(); logIterator.hasNext();)
        {
            CommentProductsBean logged = (CommentProductsBean)logIterator.next();
            LogUtils.error("\u4E3B\u5907\u6CE8\uFF1A", (new StringBuilder(String.valueOf(logged.getProductName()))).append("\u6570\u91CF\u4E3A\uFF1A").append(logged.getQuantity()).toString());
        }

        // Removal waits until all loops finish, so activity.products is never changed while it is
        // being iterated.
        activity.products.removeAll(fullyAssigned);
        intent.putParcelableArrayListExtra("PARCELABLE_ARRAY", activity.products);
        activity.startActivityForResult(intent, 1);
    }
}

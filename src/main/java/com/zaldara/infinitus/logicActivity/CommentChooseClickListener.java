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
        Collection collection = BaseApplication.getInstance().productsByCustomer.values();
        List list = new ArrayList();
        new ArrayList();
        activity.products = new ArrayList();
        CommentProductsBean product;
        // copies, so the subtraction below leaves the order's own quantities as they are
        for (Iterator iterator = activity.parcelableProducts.iterator(); iterator.hasNext(); activity.products.add(new CommentProductsBean(product.getProductName(), product.getQuantity(), product.getProductCode())))
            product = (CommentProductsBean)iterator.next();

        // Subtract quantities already assigned to customers; fully assigned products are dropped
        for (Iterator customerIterator = collection.iterator(); customerIterator.hasNext();)
        {
            List customerProducts = (List)customerIterator.next();
            Iterator savedIterator = customerProducts.iterator();

            while (savedIterator.hasNext())
            {
                CommentProductsBean saved = (CommentProductsBean)savedIterator.next();
                Iterator ownIterator = activity.products.iterator();
                while (ownIterator.hasNext())
                {
                    CommentProductsBean own = (CommentProductsBean)ownIterator.next();
                    if(saved.getProductName().equals(own.getProductName()))
                    {
                        int i = own.getQuantity() - saved.getQuantity();
                        if(i == 0)
                        {
                            list.add(own);
                        } else
                        {
                            own.setQuantity(i);
                            own.setMaxQuantity(i);
                            LogUtils.error("\u5904\u7406\uFF1A", (new StringBuilder(String.valueOf(own.getProductName()))).append("\u6570\u91CF\u4E3A\uFF1A").append(own.getQuantity()).toString());
                        }
                    }
                }
            }

        }

        for (Iterator logIterator = activity.products.iterator(); logIterator.hasNext();)
        {
            CommentProductsBean logged = (CommentProductsBean)logIterator.next();
            LogUtils.error("\u4E3B\u5907\u6CE8\uFF1A", (new StringBuilder(String.valueOf(logged.getProductName()))).append("\u6570\u91CF\u4E3A\uFF1A").append(logged.getQuantity()).toString());
        }

        activity.products.removeAll(list);
        intent.putParcelableArrayListExtra("PARCELABLE_ARRAY", activity.products);
        activity.startActivityForResult(intent, 1);
    }
}

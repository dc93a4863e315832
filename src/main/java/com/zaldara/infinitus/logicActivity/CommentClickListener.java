/*
 * Opens CommentActivity with one CommentProductsBean per order line (name, quantity, key), the
 * order's total comment and orderSeq, plus any per-customer product lists. It is started from the
 * parent activity with request code 2, so the result goes to the parent.
 */
package com.zaldara.infinitus.logicActivity;

import android.content.Intent;
import android.view.View;

import com.zaldara.base.BaseApplication;
import com.zaldara.infinitus.bean.CommentProductsBean;
import com.zaldara.infinitus.bean.Kehu;
import com.zaldara.infinitus.bean.OrderDetailBean;

import java.util.ArrayList;

final class CommentClickListener implements android.view.View.OnClickListener {
	final OrderDetailActivity activity;

	CommentClickListener(OrderDetailActivity orderdetailactivity) {
		activity = orderdetailactivity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, CommentActivity.class);
		ArrayList<CommentProductsBean> products = new ArrayList<CommentProductsBean>();
		for (OrderDetailBean orderdetailbean : OrderDetailActivity.orderDetails)
			products.add(new CommentProductsBean(orderdetailbean
				.getProductName(), orderdetailbean.getQuantity(),
				orderdetailbean.getKey()));

		intent.putParcelableArrayListExtra("PARCELABLE_ARRAY", products);
		intent.putExtra("totalComment", activity.comment);
		intent.putExtra("orderSeq", activity.orderSeq);
		ArrayList<Kehu> customers = new ArrayList<Kehu>();
		if (BaseApplication.productsByCustomer != null) {
			for (Kehu kehu : BaseApplication.getInstance().productsByCustomer.keySet()) {
				customers.add(kehu);
				// Each customer's list is stored under that Kehu's toString, and the receiver
				// finds them through the "key" list. Two entries with equal toString share one
				// extra, the later replacing the earlier.
				intent.putParcelableArrayListExtra(kehu
					.toString(), BaseApplication.getInstance().productsByCustomer
					.get(kehu));
			}

			intent.putParcelableArrayListExtra("key", customers);
		}
		activity.getParent().startActivityForResult(intent, 2);
	}
}

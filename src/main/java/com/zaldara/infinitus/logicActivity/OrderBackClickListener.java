/*
 * Handles a click that leaves the order detail screen. With unsaved changes (dataChanged) it asks
 * for confirmation and leaves only through OrderDiscardCallback; otherwise it leaves at once.
 */
package com.zaldara.infinitus.logicActivity;

import android.view.View;

import com.zaldara.base.util.DialogUtil;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.interfaces.ActionListener;
import com.zaldara.infinitus.ui.TabOrderActivity;

final class OrderBackClickListener implements android.view.View.OnClickListener {
	final OrderDetailActivity activity;

	OrderBackClickListener(OrderDetailActivity orderdetailactivity) {
		activity = orderdetailactivity;
	}

	@Override
	public final void onClick(View view) {
		if (OrderDetailActivity.dataChanged) {
			String label = activity.resources.getString(R.string.tip);
			String message = activity.resources.getString(R.string.tip_change_order_but_not_save);
			String discardText = activity.resources.getString(R.string.tip_i_not_want_to_save);
			String cancelText = activity.resources.getString(R.string.click_wrong);
			ActionListener actionlistener = new OrderDiscardCallback(this);
			DialogUtil.showTipsDialog(activity.getParent(), label, message, discardText, cancelText,
					actionlistener);
		} else {
			// orderDetails is static and outlives this screen, so it is emptied before going back;
			// OrderDiscardCallback does the same on the dialog path.
			OrderDetailActivity.orderDetails.clear();
			TabOrderActivity.goBackToLastPage();
		}
	}
}

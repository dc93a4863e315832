/*
 * Cancel action of the add-to-order confirm dialog. With tagType 1 it returns the order tab to its
 * last page; with any other value it does nothing.
 */
package com.zaldara.infinitus.logicActivity;

import com.zaldara.infinitus.interfaces.ActionListener;
import com.zaldara.infinitus.ui.TabOrderActivity;

final class ReserveCancelListener implements ActionListener {
    final ReserveListener reserveListener;

    ReserveCancelListener(ReserveListener reserveListener) {
        this.reserveListener = reserveListener;
    }

    @Override
    public final void execute() {
        if (reserveListener.productDetailActivity.tagType == 1) {
            TabOrderActivity.goBackToLastPage();
        }
    }
}

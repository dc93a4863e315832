/*
 * Confirm action of the add-to-order confirm dialog. With tagType 1 it calls the order tab's
 * goBack; with any other value it does nothing.
 */
package com.zaldara.infinitus.logicActivity;

import com.zaldara.infinitus.interfaces.ActionListener;
import com.zaldara.infinitus.ui.TabOrderActivity;

final class ReserveConfirmListener implements ActionListener {
    final ReserveListener reserveListener;

    ReserveConfirmListener(ReserveListener reserveListener) {
        this.reserveListener = reserveListener;
    }

    @Override
    public final void execute() {
        if (reserveListener.productDetailActivity.tagType == 1) {
            TabOrderActivity.goBack();
        }
    }
}

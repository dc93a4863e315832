package com.zaldara.infinitus.logicActivity;

import com.zaldara.infinitus.interfaces.ActionListener;

/**
 * Dialog callback for a successful submission; it passes control back to the submitting activity's
 * check().
 */
final class OrderSubmitConfirmListener implements ActionListener {
    final OrderPaymentTask orderSubmitTask2;

    OrderSubmitConfirmListener(OrderPaymentTask orderSubmitTask2) {
        this.orderSubmitTask2 = orderSubmitTask2;
    }

    @Override
    public final void execute() {
        orderSubmitTask2.activity.check();
    }
}

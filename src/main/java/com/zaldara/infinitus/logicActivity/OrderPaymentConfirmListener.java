package com.zaldara.infinitus.logicActivity;

import com.zaldara.infinitus.interfaces.ActionListener;

/**
 * Dialog callback for a successful payment report; it passes control back to the reporting activity's
 * check().
 */
final class OrderPaymentConfirmListener implements ActionListener {
    final OrderPaymentTask orderSubmitTask2;

    OrderPaymentConfirmListener(OrderPaymentTask orderSubmitTask2) {
        this.orderSubmitTask2 = orderSubmitTask2;
    }

    @Override
    public final void execute() {
        orderSubmitTask2.activity.check();
    }
}

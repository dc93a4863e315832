/*
 * Bridges the tip dialog's OK button to OrderMainActivity. It keeps the OrderPaymentTask that
 * created it and calls reloadOrders on that task's activity when execute runs.
 */
package com.zaldara.infinitus.logicActivity;

import com.zaldara.infinitus.interfaces.ActionListener;

/**
 * Dialog callback for a successful payment report; it passes control back to the reporting activity's
 * reloadOrders().
 */
final class OrderPaymentConfirmListener implements ActionListener {
    final OrderPaymentTask paymentTask;

    OrderPaymentConfirmListener(OrderPaymentTask paymentTask) {
        this.paymentTask = paymentTask;
    }

    @Override
    public final void execute() {
        paymentTask.activity.reloadOrders();
    }
}

package com.zaldara.infinitus.logicActivity;

import com.zaldara.infinitus.interfaces.ActionListener;

/**
 * Dialog callback for a successful submission; it passes control back to the submitting activity's
 * reloadOrders().
 */
final class OrderSubmitConfirmListener implements ActionListener {
    final OrderSubmitTask2 orderSubmitTask2;

    OrderSubmitConfirmListener(OrderSubmitTask2 orderSubmitTask2) {
        this.orderSubmitTask2 = orderSubmitTask2;
    }

    @Override
    public final void execute() {
        orderSubmitTask2.activity.reloadOrders();
    }
}

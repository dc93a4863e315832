/*
 * Lets the unpaid list's load-more request reuse the refresh handling: indicators stopped, page
 * appended through onTextLoaded, or an error tip shown.
 */
package com.zaldara.infinitus.logicActivity;

import android.content.Context;

/**
 * Finishes a load-more request of UnpaidOrderListFragment the same way as a refresh: onTextLoaded
 * appends the page.
 */
final class OrderListLoadMoreCallback extends OrderListRefreshCallback {

    OrderListLoadMoreCallback(UnpaidOrderListFragment fragment, Context context) {
        super(fragment, context);
    }
}

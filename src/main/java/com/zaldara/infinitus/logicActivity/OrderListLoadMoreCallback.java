package com.zaldara.infinitus.logicActivity;

import android.content.Context;

/**
 * Finishes a load-more request of OrderListFragment3 the same way as a refresh: onTextLoaded
 * appends the page.
 */
final class OrderListLoadMoreCallback extends OrderListRefreshCallback {

    OrderListLoadMoreCallback(OrderListFragment3 fragment, Context context) {
        super(fragment, context);
    }
}

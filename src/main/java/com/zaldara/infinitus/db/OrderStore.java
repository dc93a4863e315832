/*
 * Keeps order details in one shared list for the app's lifetime. Code in this package fills orders
 * directly, and remove drops the first entry equal to the given order, returning false when none
 * matches.
 */
package com.zaldara.infinitus.db;

import com.zaldara.infinitus.bean.OrderDetailBean;

import java.util.ArrayList;

/**
 * 存在于应用运行过程中的订单明细
 */
public final class OrderStore {
	private static final OrderStore instance = new OrderStore();

	ArrayList<OrderDetailBean> orders = new ArrayList<OrderDetailBean>();

	private OrderStore() {
	}

	public static OrderStore getInstance() {
		return instance;
	}

	public boolean remove(OrderDetailBean order) {
		return orders.remove(order);
	}
}

/*
 * Carries one order row's values as strings, set once in the constructor and read through getters;
 * count and amount stay text, so callers format or parse them themselves.
 */
package com.zaldara.infinitus.bean;

/**
 * 订单列表中的一个订单
 */
public final class OrderBean {
	String iconUrl;
	String count;
	String currency;
	String amount;
	String date;
	String orderNo;
	String status;

	/**
	 * The argument order is iconUrl, count, currency, amount, date, orderNo, status; all are
	 * Strings, so a call that mixes two of them up still compiles.
	 */
	public OrderBean(String iconUrl, String count, String currency, String amount, String date, String orderNo,
			String status) {
		this.iconUrl = iconUrl;
		this.count = count;
		this.currency = currency;
		this.amount = amount;
		this.date = date;
		this.orderNo = orderNo;
		this.status = status;
	}

	public final String getIconUrl() {
		return iconUrl;
	}

	public final String getCount() {
		return count;
	}

	public final String getCurrency() {
		return currency;
	}

	public final String getAmount() {
		return amount;
	}

	public final String getDate() {
		return date;
	}

	public final String getOrderNo() {
		return orderNo;
	}

	/** "NP" while unpaid. */
	public final String getStatus() {
		return status;
	}
}

/*
 * Bottom tab bar that inflates five TabChild views and tracks which one is selected. A tab click
 * reports the matching TabIdentify to the registered TabClickListener and records it as
 * selectedTab, but leaves the highlight unchanged. setSelectedTab is what moves the highlight.
 * TabIdentify carries a numeric string code per tab, and TabChild uses fromCode to turn its XML
 * attribute back into a constant.
 */
package com.zaldara.infinitus.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zaldara.infinitus.R;

import java.io.Serializable;

public class TabBar extends LinearLayout implements View.OnClickListener {
	/**
	 * Starts as Event, matching the highlight set in the constructor.
	 */
	private TabIdentify selectedTab;
	private TabClickListener tabClickListener;

	private TabChild productTab;
	private TabChild eventTab;
	private TabChild orderTab;
	private TabChild cartTab;
	private TabChild moreTab;

	/**
	 * The layout must contain all five tab ids. onClick and setSelectedTab dereference every tab
	 * without a null check.
	 */
	public TabBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater layoutInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.view_tab_bar, this);

		productTab = (TabChild) findViewById(R.id.view_tab_bar_mTabChildDirectory);
		eventTab = (TabChild) findViewById(R.id.view_tab_bar_mTabChildEvent);
		// The cart tab uses the Luckyon id and the order tab uses the Jetso id. onClick maps the
		// same ids to ShoppingCart and Order.
		cartTab = (TabChild) findViewById(R.id.view_tab_bar_mTabChildLuckyon);
		orderTab = (TabChild) findViewById(R.id.view_tab_bar_mTabChildJetso);
		moreTab = (TabChild) findViewById(R.id.view_tab_bar_mTabChildMemberSetting);

		moreTab.setOnClickListener(this);
		productTab.setOnClickListener(this);
		orderTab.setOnClickListener(this);
		eventTab.setOnClickListener(this);
		cartTab.setOnClickListener(this);
		selectedTab = TabIdentify.Event;
		eventTab.setSelectedState(true);
	}

	/**
	 * Each constant's toString returns its code: Event "0", Product "1", ShoppingCart "2", Order
	 * "3", More "4". Code order differs from declaration order.
	 */
	public enum TabIdentify implements Serializable {

		Event {
			@Override
			public String toString() {
				return "0";
			}
		},

		Product {
			@Override
			public String toString() {
				return "1";
			}
		},

		Order {
			@Override
			public String toString() {
				return "3";
			}
		},

		More {
			@Override
			public String toString() {
				return "4";
			}
		},

		ShoppingCart {
			@Override
			public String toString() {
				return "2";
			}
		};

		/**
		 * Matches the decimal string of code against each constant's toString. For example, 3
		 * becomes "3", which gives Order. Any code outside 0 to 4, such as the -1 TabChild reads
		 * for a missing attribute, returns null.
		 */
		public static TabIdentify fromCode(int code) {
			String c = String.valueOf(code);
			if (c != null) {
				if (c.equals(ShoppingCart.toString())) {
					return ShoppingCart;
				} else if (c.equals(More.toString())) {
					return More;
				} else if (c.equals(Order.toString())) {
					return Order;
				} else if (c.equals(Event.toString())) {
					return Event;
				} else if (c.equals(Product.toString())) {
					return Product;
				}
			}
			return null;
		}

	}

	/**
	 * 设置当前的选项卡
	 * 
	 * @param tab
	 *            选项卡
	 */
	public final void setSelectedTab(TabIdentify tab) {
		// A null tab leaves both the selection and the highlight unchanged.
		if (tab != null) {
			selectedTab = tab;
			// Every tab is cleared first, so exactly one is highlighted afterwards.
			moreTab.setSelectedState(false);
			productTab.setSelectedState(false);
			orderTab.setSelectedState(false);
			eventTab.setSelectedState(false);
			cartTab.setSelectedState(false);

			// Mapping: Event to eventTab, Product to productTab, Order to orderTab, ShoppingCart
			// to cartTab, and anything else (More) to moreTab.
			if (selectedTab.equals(TabIdentify.Event)) {
				eventTab.setSelectedState(true);
			} else if (selectedTab.equals(TabIdentify.Product)) {
				productTab.setSelectedState(true);
			} else if (selectedTab.equals(TabIdentify.Order)) {
				orderTab.setSelectedState(true);
			} else if (selectedTab.equals(TabIdentify.ShoppingCart)) {
				cartTab.setSelectedState(true);
			} else {
				moreTab.setSelectedState(true);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// With no listener set, clicks do nothing, and selectedTab is not updated either.
		if (tabClickListener != null) {
			switch (v.getId()) {
			case R.id.view_tab_bar_mTabChildDirectory:
				// The listener runs before selectedTab is assigned, so during the callback
				// selectedTab still holds the previous tab.
				tabClickListener.onTabSelected(TabIdentify.Product);
				selectedTab = TabIdentify.Product;
				break;
			case R.id.view_tab_bar_mTabChildMemberSetting:
				tabClickListener.onTabSelected(TabIdentify.More);
				selectedTab = TabIdentify.More;
				break;
			case R.id.view_tab_bar_mTabChildEvent:
				tabClickListener.onTabSelected(TabIdentify.Event);
				selectedTab = TabIdentify.Event;
				break;
			case R.id.view_tab_bar_mTabChildLuckyon:
				tabClickListener.onTabSelected(TabIdentify.ShoppingCart);
				selectedTab = TabIdentify.ShoppingCart;
				break;
			case R.id.view_tab_bar_mTabChildJetso:
				tabClickListener.onTabSelected(TabIdentify.Order);
				selectedTab = TabIdentify.Order;
				break;
			// Clicks from any other view id are ignored.
			default:

			}
		}
	}

	/**
	 * 设置选项卡点击监听事件
	 * 
	 * @param tabClickListener
	 *            选项卡点击监听事件
	 */
	public void setTabOnClickListener(TabClickListener tabClickListener) {
		this.tabClickListener = tabClickListener;
	}

	/**
	 * 通知选项卡被选中监听
	 * 
	 * @param selectedTab
	 *            被选中的选项卡
	 */
	public final void notifyTabSelected(TabIdentify selectedTab) {
		// Reports a selection without changing selectedTab or any highlight.
		if (tabClickListener != null) {
			tabClickListener.onTabSelected(selectedTab);
		}
	}

	/**
	 * 设置选项卡的标题
	 */
	public final void setTabTitles() {
		// Rewrites every title from string resources and replaces the titles TabChild set from its
		// XML attributes. Each tab is null-checked.
		Resources resources = getResources();
		if (eventTab != null) {
			eventTab.getTitleView().setText(resources.getString(R.string.info));
		}
		if (productTab != null) {
			productTab.getTitleView().setText(
					resources.getString(R.string.product));
		}
		if (cartTab != null) {
			cartTab.getTitleView().setText(
					resources.getString(R.string.cart));
		}
		if (orderTab != null) {
			orderTab.getTitleView().setText(resources.getString(R.string.order));
		}
		if (moreTab != null) {
			moreTab.getTitleView().setText(
					resources.getString(R.string.more));
		}
	}

	/**
	 * Callback for tab clicks and for notifyTabSelected.
	 */
	public static interface TabClickListener {

		/**
		 * 选项卡选中监听
		 * 
		 * @param tab
		 *            选项卡
		 */
		public void onTabSelected(TabIdentify tab);
	}
}

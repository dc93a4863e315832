/*
 * Row callbacks for an address list, each taking the row's list position; AddressManagerActivity
 * implements all four.
 */
package com.zaldara.infinitus.interfaces;

/**
 * 地址列表状态管理接口
 */
public interface AddressItemListener {
	public void setDefault(int position);

	public void delete(int position);

	public void select(int position);

	public void edit(int position);
}

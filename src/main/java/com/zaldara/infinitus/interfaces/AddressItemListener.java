package com.zaldara.infinitus.interfaces;

/**
 * 地址列表状态管理接口
 */
public interface AddressItemListener {
	/**
	 * Each argument is a position in the address list as shown.
	 */
	public void setDefault(int p);

	public void delete(int p);

	public void select(int p);

	public void edit(int p);
}

/*
 * Holds a shipping address that ORMLite stores as a table row and that Android components pass to
 * each other as a Parcelable. writeToParcel and Address(Parcel) share one field order: addressId,
 * name, address, phone, zipcode, area, flag. CREATOR hands parcels to AddressCreator, which calls
 * that constructor. equals compares only the five text fields, so two addresses with different ids
 * or flags can still be equal.
 */
package com.zaldara.infinitus.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;

/**
 * 收货地址
 * 
 */
public class Address implements Parcelable {

	/**
	 * The database assigns this id on insert. Until then it stays 0, and that 0 is still written
	 * to parcels.
	 */
	@DatabaseField(generatedId = true)
	int addressId;

	/**
	 * 收货人姓名
	 */
	@DatabaseField
	String name = "";

	/**
	 * 收货人地址
	 */
	@DatabaseField
	String address = "";

	/**
	 * 收货人电话
	 */
	@DatabaseField
	String phone = "";

	/**
	 * 邮编
	 */
	@DatabaseField
	String zipcode = "";

	/**
	 * 该地址所在区域代码
	 */
	@DatabaseField
	String area = "";

	@DatabaseField
	byte flag = 0; // 标志位

	public Address() {
	}

	/**
	 * addressId is left at 0 for the database to fill in, and flag is reset to 0.
	 */
	public Address(String name, String address, String phone, String zipcode, String area) {
		this.name = name;
		this.phone = phone;
		this.zipcode = zipcode;
		this.area = area;
		this.address = address;
		this.flag = 0;
	}

	@Override
	public boolean equals(Object obj) {
		// f starts true and each && short-circuits, so the first mismatching field ends the
		// comparison. A null obj passes the cast, but reading other.name throws
		// NullPointerException; a non-Address obj throws ClassCastException. Both are caught and
		// give false, as does a null field in this object.
		boolean f = true;
		try {
			Address other = (Address) obj;
			f = f && name.equals(other.name);
			f = f && address.equals(other.address);
			f = f && phone.equals(other.phone);
			f = f && zipcode.equals(other.zipcode);
			f = f && area.equals(other.area);
		} catch (Exception e) {
			f = false;
		}
		return f;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Address(Parcel) must read the values back in exactly this order.
		dest.writeInt(addressId);
		dest.writeString(name);
		dest.writeString(address);
		dest.writeString(phone);
		dest.writeString(zipcode);
		dest.writeString(area);
		dest.writeByte(flag);
	}

	public static final Parcelable.Creator<Address> CREATOR = new AddressCreator();

	/**
	 * Reads the values in the order writeToParcel wrote them.
	 */
	public Address(Parcel in) {
		addressId = in.readInt();
		name = in.readString();
		address = in.readString();
		phone = in.readString();
		zipcode = in.readString();
		area = in.readString();
		flag = in.readByte();
	}

	@Override
	public String toString() {
		// Leaves flag out of the text.
		StringBuilder builder = new StringBuilder();
		builder.append("id=").append(addressId);
		builder.append(" ,name=").append(name);
		builder.append(" ,address=").append(address);
		builder.append(" ,phone=").append(phone);
		builder.append(" ,zipcode=").append(zipcode);
		builder.append(" ,area=").append(area);
		return builder.toString();
	}

	public final byte getFlag() {
		return flag;
	}

	public final void setFlag(byte flag) {
		this.flag = flag;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getAddress() {
		return address;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final String getPhone() {
		return phone;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final String getZipcode() {
		return zipcode;
	}

	public final void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public final String getArea() {
		return area;
	}

	public final void setArea(String area) {
		this.area = area;
	}

}

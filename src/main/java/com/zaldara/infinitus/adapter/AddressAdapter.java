/*
 * Builds address rows for picking a delivery address. Each row shows name, phone, region plus
 * street address and zip code, a check mark when the row matches the selected address, and a
 * default-address toggle. Rows are recycled through a ViewHolder kept in the view tag, so getView
 * resets every check box and label before applying the current row's state. Delete, make-default,
 * select and edit taps go to listener objects built on each bind with the row position.
 */
package com.zaldara.infinitus.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zaldara.infinitus.R;
import com.zaldara.infinitus.bean.Address;
import com.zaldara.infinitus.bean.RegionCode;
import com.zaldara.infinitus.interfaces.AddressItemListener;
import com.zaldara.infinitus.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public final class AddressAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Replaced in the constructor by the caller's own list, not a copy, so the caller's later
	 * edits show after notifyDataSetChanged.
	 */
	List<Address> addresses = new ArrayList<Address>();
	AddressItemListener listener;
	/**
	 * The row whose address equals this one shows a checked box; null leaves every row unchecked.
	 */
	Address selectedAddress;
	/**
	 * Labels are read from resources once in the constructor and reused for every row.
	 */
	String deleteLabel;
	String editLabel;

	String defaultAddressLabel;
	String makeDefaultLabel;
	String zipCodeLabel;
	public AddressAdapter(Context context, List<Address> list,
			AddressItemListener listener, Address selectedAddress) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		addresses = list;
		this.listener = listener;
		this.selectedAddress = selectedAddress;
		Resources resource = context.getResources();
		defaultAddressLabel = resource.getString(R.string.default_address);
		makeDefaultLabel = resource.getString(R.string.make_default);
		zipCodeLabel = resource.getString(R.string.zip_code);
		editLabel = resource.getString(R.string.edit);
		deleteLabel = resource.getString(R.string.delete);
	}

	public final int getCount() {
		return addresses.size();
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// With no view to recycle, inflate a row and cache its child views in a ViewHolder on the
		// tag; otherwise reuse the cached holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_address, null);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
			holder.defaultCheckBox= (CheckBox) convertView.findViewById(R.id.check_box_default);
			holder.addressLayout = convertView.findViewById(R.id.address_view);
			holder.nameView = (TextView) convertView.findViewById(R.id.contract_name);
			holder.defaultText = (TextView) convertView.findViewById(R.id.text_defau);
			holder.phoneView = (TextView) convertView.findViewById(R.id.contract_phone);
			holder.addressView = (TextView) convertView.findViewById(R.id.contract_address);
			holder.deleteView = (TextView) convertView.findViewById(R.id.delect);
			holder.editView = (TextView) convertView.findViewById(R.id.editor);
			holder.defaultCheckLayout = convertView.findViewById(R.id.default_check);
			holder.zipCodeView = (TextView) convertView.findViewById(R.id.zipcodetext);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Address address = addresses.get(position);
		LogUtils.error("address适配器", "address=" + address);
		holder.nameView.setText("" + address.getName());
		holder.deleteView.setText(deleteLabel);
		holder.editView.setText(editLabel);
		RegionCode regionCode = new RegionCode(address.getArea());
		holder.phoneView.setText(address.getPhone());
		// The region text derived from the area code is followed directly by the street address,
		// with no separator between them.
		holder.addressView.setText(regionCode.getFullAddress()+ address.getAddress());
		// A recycled row still shows the previous row's state, so the check boxes and default
		// label are reset before this row's selection and flag apply.
		holder.checkBox.setChecked(false);
		holder.defaultCheckBox.setVisibility(View.VISIBLE);
		holder.defaultCheckBox.setChecked(false);
		holder.defaultText.setText(makeDefaultLabel);
		holder.zipCodeView.setText(zipCodeLabel+"：" + address.getZipcode());
		holder.defaultCheckLayout.setOnClickListener(null);
		
		// Matching uses Address.equals, so an equal but distinct object still checks the row.
		if(selectedAddress != null && selectedAddress.equals(address)){
			holder.checkBox.setChecked(true);
			LogUtils.error("地址问题1", "bufferAddress="+selectedAddress);
		}else{
			LogUtils.error("地址问题2", "bufferAddress="+(selectedAddress != null && selectedAddress.equals(address)));
		}
		// A flag of 1 marks the default address: its box is checked and the label switches from
		// make-default to the default-address text.
		if (address.getFlag() == 1) {
			holder.defaultCheckBox.setChecked(true);
			holder.defaultText.setText(defaultAddressLabel);
		} 
		// Listeners are rebuilt on each bind, so a recycled row acts on its current position
		// rather than the one it had before.
		holder.deleteView.setOnClickListener(new ItemDeleteAddressListener(this,position));
		holder.defaultCheckLayout.setOnClickListener(new ItemDefaultAddressListener(this, position));
		holder.addressLayout.setOnClickListener(new ItemSelectAddressListener(this, position));
		holder.editView.setOnClickListener(new ItemEditAddressListener(this, position));
		return convertView;
	}
	
	/**
	 * Holds a row's child views, found once at inflation and kept in the row's tag.
	 */
	final class ViewHolder {
		CheckBox checkBox;
		CheckBox defaultCheckBox;

		View addressLayout;
		TextView nameView;
		TextView defaultText;
		TextView phoneView;
		TextView addressView;
		TextView deleteView;
		TextView editView;
		
		View defaultCheckLayout;
		TextView zipCodeView;
	}
}

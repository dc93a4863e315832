/*
 * Lets the user pick, mark as default, delete or edit delivery addresses kept in the AddressCache
 * singleton, shown through an AddressAdapter with the add button as a list footer. selectedAddress
 * arrives and leaves as the PARCELABLE_ADDRESS extra, and both back and select return it with
 * RESULT_OK. Edits open AddressEditorActivity with ORMLITE_TYPE 0, and onActivityResult merges the
 * returned address into the cache as an update (type 0) or an addition (type 1). onCreate,
 * setDefault and delete re-mark flags so that a non-empty list has an address with flag 1, the
 * default.
 */
package com.zaldara.infinitus.logicActivity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldara.infinitus.R;
import com.zaldara.infinitus.adapter.AddressAdapter;
import com.zaldara.infinitus.db.AddressCache;
import com.zaldara.infinitus.bean.Address;
import com.zaldara.infinitus.interfaces.AddressItemListener;
import com.zaldara.infinitus.ui.LoadingActivity;
import com.zaldara.infinitus.utils.LogUtils;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.List;

/**
 * 地址管理器.
 */
public class AddressManagerActivity extends LoadingActivity implements AddressItemListener {
	AddressAdapter adapter;
	ListView listView;
	String titleText, addText;

	/** 当前选中的地址 */
	Address selectedAddress;

	/**
	 * Returns the current selection, which may be null, with RESULT_OK even on back; finish runs
	 * before super.onBackPressed.
	 */
	@Override
	public void onBackPressed() {
		Intent data = new Intent();
		data.putExtra("PARCELABLE_ADDRESS", selectedAddress);
		setResult(RESULT_OK, data);
		finish();
		super.onBackPressed();
	}

	/**
	 * The load hooks are empty and final; the list comes from AddressCache rather than from a
	 * load.
	 */
	@Override
	protected final void onLoadStart() {

	}

	@Override
	protected final void onDataLoaded(String results) {

	}

	@Override
	protected final void handleResult(int requestCode, int resultCode, Intent data) {}

	@Override
	protected final void onPrepare(Bundle states) {}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are merged; the extras carry the Address plus ORMLITE_TYPE, where
		// 0 is handled as an update and 1 as an addition.
		if (resultCode == RESULT_OK) {
			Bundle extra = data.getExtras();
			Address address = extra.getParcelable("address");
			int addOrEdit = extra.getInt("ORMLITE_TYPE");
			// The size check in case 1 runs before addAddress, so a size of 0 means the returned
			// address is the first one.
			List<Address> addList = AddressCache.getInstance(this).getAddresses();
			// 以下两分支为更新缓存地址
			switch (addOrEdit) {
			case 0:
				AddressCache.getInstance(this).updateAddress(address);
				// If no cached entry equals the old selection after the update, the returned
				// address replaces it; a null selection also counts as gone, since equals(null) is
				// false.
				Boolean selectionGone = true;
				List<Address> addressList = AddressCache.getInstance(this).getAddresses();
				for (Address a : addressList) {
					if (a.equals(selectedAddress)) {
						selectionGone = false;
					}
				}
				if (selectionGone) {
					selectedAddress = address;
				}
				break;
			case 1:
				// The first address added becomes both the default (flag 1) and the selection.
				if (addList.size() == 0) {
					address.setFlag((byte) 1);
					selectedAddress = address;
				}
				AddressCache.getInstance(this).addAddress(address);
				break;
			}

			// A new adapter is built because the selection is passed in through its constructor.
			adapter = new AddressAdapter(this, AddressCache.getInstance(this).getAddresses(), this, this.selectedAddress);
			listView.setAdapter(adapter);
			if (adapter != null)
				adapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		// Redraws the rows on resume so changes to the cached addresses show; the EasyTracker
		// start here is paired with the stop in onPause.
		if (adapter != null)
			adapter.notifyDataSetChanged();
		super.onResume();

		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_addressmanager);

		Resources res = getResources();
		titleText = res.getString(R.string.select_get_address);
		addText = res.getString(R.string.add_address);

		// Null when the caller passed no address.
		selectedAddress = getIntent().getParcelableExtra("PARCELABLE_ADDRESS");

		List<Address> tempList = AddressCache.getInstance(this).getAddresses();
		// 如果传递过来的地址在缓存中不存在，则添加到缓存中.
		if (selectedAddress != null) {
			// A passed-in selection that is missing from the cache is added, so the list contains
			// it.
			Boolean add = true;
			for (Address a : tempList) {
				if (selectedAddress.equals(a)) {
					add = false;
				}
			}
			if (add) {
				AddressCache.getInstance(this).addAddress(selectedAddress);
			}
		}

		// 如果缓存中全都不是默认地址,则将第一个设为默认地址
		boolean noneDefault = true;
		for (Address a : tempList) {
			if (a.getFlag() == 1) {
				noneDefault = false;
			}
		}
		// An empty list is left as it is; updateAddress writes the new flag back into the cache.
		if (noneDefault && tempList.size() > 0) {
			Address first = tempList.get(0);
			first.setFlag((byte) 1);
			AddressCache.getInstance(this).updateAddress(first);
		}

		// 标题栏
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(titleText);
		// 数据源
		View addAddressView = View.inflate(this, R.layout.view_foot_add_address_button, null);
		listView = (ListView) findViewById(R.id.address_listview);
		adapter = new AddressAdapter(this, AddressCache.getInstance(this).getAddresses(), this, this.selectedAddress);
		// addFooterView is called before setAdapter, which older Android versions require.
		listView.addFooterView(addAddressView);
		listView.setAdapter(adapter);

		Button button = (Button) addAddressView.findViewById(R.id.add_address_button);
		button.setText(addText);
		button.setOnClickListener(new AddAddressClickListener(this));

		ImageView backButton = (ImageView) findViewById(R.id.backbutton);
		// The back image has its own listener and does not go through onBackPressed.
		backButton.setOnClickListener(new AddressSelectClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Calls release on the AddressCache singleton that every method here fetches with
		// getInstance(this).
		AddressCache.getInstance(this).release();
	}

	@Override
	public final void setDefault(int position) {
		List<Address> addList = AddressCache.getInstance(this).getAddresses();
		Address address = addList.get(position);
		if (address.getFlag() != 1) {
			for (Address a : addList) {
				// 同步更新缓存地址并展示
				if (address.equals(a)) {
					a.setFlag((byte) 1);
				} else {
					a.setFlag((byte) 0);
				}
				AddressCache.getInstance(this).updateAddress(a);
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void delete(int position) {
		List<Address> tempList = AddressCache.getInstance(this).getAddresses();
		Address deleted = tempList.get(position);

		// 是否为选中地址标志
		boolean deletedWasSelected = deleted.equals(selectedAddress);
		AddressCache.getInstance(this).deleteAddress(deleted);
		List<Address> addressList = AddressCache.getInstance(this).getAddresses();

		// 删除后重置选中地址及默认地址
		if (addressList.size() > 0) {
			if (deletedWasSelected) {
				selectedAddress = addressList.get(0);
			}
			boolean noneDefault = true;
			boolean noneSelect = true;
			for (Address a : addressList) {
				if (a.equals(selectedAddress)) {
					noneSelect = false;
				}
				if (a.getFlag() == 1) {
					noneDefault = false;
				}
			}
			Address first = addressList.get(0);
			if (noneSelect) {
				selectedAddress = first;
			}
			if (noneDefault) {
				first.setFlag((byte) 1);
			}
			// first is written back even when neither its flag nor the selection changed.
			AddressCache.getInstance(this).updateAddress(first);
		} else {
			// With no addresses left, the result later returned carries a null selection.
			selectedAddress = null;
		}

		// 删除操作需要在adapter中刷新一下选中地址
		adapter = new AddressAdapter(this, AddressCache.getInstance(this).getAddresses(), this, selectedAddress);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void select(int position) {
		LogUtils.error("选择状态", "");
		selectedAddress = AddressCache.getInstance(this).getAddresses().get(position);
		adapter = new AddressAdapter(this, AddressCache.getInstance(this).getAddresses(), this, this.selectedAddress);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		Intent data = new Intent();
		data.putExtra("PARCELABLE_ADDRESS", selectedAddress);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public final void edit(int position) {
		LogUtils.error("编辑状态", "");
		Intent in = new Intent(this, AddressEditorActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("address", AddressCache.getInstance(this).getAddresses().get(position));
		bundle.putInt("ORMLITE_TYPE", 0);
		in.putExtras(bundle);
		startActivityForResult(in, 0);
	}
}

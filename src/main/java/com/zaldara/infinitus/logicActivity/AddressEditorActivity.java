/*
 * Form for adding or editing one delivery address. onCreate sets the labels, fills the fields when
 * an Address arrives in the extras, and attaches listeners to the region selector, contacts view,
 * save button and back button. It also acquires the ORMLite helper and loads every stored Address
 * into addresses; onDestroy releases that helper, so one getHelper is balanced by one
 * releaseHelper. onActivityResult handles requestCode 1 by reading the chosen contact's first
 * phone row into the name and phone fields.
 */
package com.zaldara.infinitus.logicActivity;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldara.infinitus.R;
import com.zaldara.infinitus.bean.Address;
import com.zaldara.infinitus.bean.RegionCode;
import com.zaldara.infinitus.interfaces.AddressDao;
import com.zaldara.infinitus.db.AddressDaoImpl;
import com.zaldara.infinitus.ui.LoadingActivity;
import com.zaldara.infinitus.utils.AppDatabaseHelper;
import com.zaldara.infinitus.utils.LogUtils;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.util.List;

/**
 * 地址编辑器
 */
public class AddressEditorActivity extends LoadingActivity {

	String addLabel;
	String saveLabel;
	String detailLabel;
	String detailTitle;
	EditText phoneEdit;
	EditText nameEdit;
	String consigneeLabel;
	String phoneLabel;
	String zipLabel;
	String regionLabel;
	/**
	 * The ORMLITE_TYPE extra equal to this value shows the add title; any other value, including
	 * the 0 that AddressManagerActivity sends for an edit, shows the detail title.
	 */
	private final int addType = 1;
	int editType;
	Address address;
	/**
	 * Built from the passed address's area value only when an address is given, so it stays null
	 * for a new address.
	 */
	RegionCode region;
	Dao<Address, Integer> addressDao;
	/**
	 * Held from onCreate until onDestroy, which releases it and clears the field.
	 */
	private AppDatabaseHelper dbHelper = null;
	/**
	 * Every stored Address, loaded once in onCreate; it stays null if the query throws.
	 */
	List<Address> addresses;

	/**
	 * The contact fields are filled from the contact pick result and set to empty strings if that
	 * lookup throws.
	 */
	private String contactName;
	private String contactPhone;
	private String contactId;

	/**
	 * LoadingActivity's load and result hooks are empty here and marked final, so subclasses
	 * cannot override them.
	 */
	@Override
	protected final void onLoadStart() {

	}

	@Override
	protected final void onDataLoaded(String results) {

	}

	/**
	 * Nested callback that hands a selected RegionCode to its implementer.
	 */
	public static interface RegionCallback {
		public void onRegionSelected(RegionCode reg);
	}

	@Override
	protected final void handleResult(int requestCode, int resultCode, Intent data) {}

	@Override
	protected final void onPrepare(Bundle states) {}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only requestCode 1 is handled; the returned data URI's last path segment is taken as the
		// contact ID.
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				// A result that carries no data leaves the form unchanged.
				if (data == null) {
					return;
				}
				// 得到联系人ID
				contactId = data.getData().getLastPathSegment();

				Cursor phones = null;
				// 得到联系人的名字
				try {
					// The contact ID is bound as a selection argument, while the MIME type is
					// matched as a literal, so only phone-number rows of that contact come back.
					phones = getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[] { Phone._ID, Phone.NUMBER, Phone.TYPE, Phone.DISPLAY_NAME }, Phone.CONTACT_ID + "=? AND " + Phone.MIMETYPE + "='" + Phone.CONTENT_ITEM_TYPE + "'",
							new String[] { String.valueOf(contactId) }, null);
					// Only the first returned row is read, so for a contact with several numbers
					// the field gets the first one the provider returns.
					if (phones.moveToFirst()) {
						contactName = phones.getString(phones.getColumnIndex(Contacts.DISPLAY_NAME));
						// 得到联系人的电话
						contactPhone = phones.getString(phones.getColumnIndex(Phone.NUMBER));
					} else {
						Toast.makeText(this, "找不到联系人", Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					// Any failure during the lookup blanks both values before they are written
					// into the fields.
					contactName = "";
					contactPhone = "";
					e.printStackTrace();
				} finally {
					// The cursor is closed on every path; phones is still null here when the query
					// itself threw.
					if (phones != null)
						phones.close();
				}

				nameEdit.setText(contactName + "");
				phoneEdit.setText(contactPhone + "");
				LogUtils.error("contactName", contactName + "");
				LogUtils.error("contactPhone", contactPhone + "");
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Resources res = getResources();
		// 前台展示字段
		consigneeLabel = res.getString(R.string.consignee);
		phoneLabel = res.getString(R.string.phone_number);
		zipLabel = res.getString(R.string.zip_code);
		regionLabel = res.getString(R.string.inregion);
		detailLabel = res.getString(R.string.detail_address);
		addLabel = res.getString(R.string.add_address);
		saveLabel = res.getString(R.string.save);
		detailTitle = res.getString(R.string.address_detail);

		// 前台展示标签
		setContentView(R.layout.layout_address_editor);
		View city_selector = findViewById(R.id.city_selector);
		TextView area_text = (TextView) findViewById(R.id.area_text);
		TextView addBtnTitle = (TextView) findViewById(R.id.title);
		TextView tv_name = (TextView) findViewById(R.id.tv_name);
		TextView tv_phone = (TextView) findViewById(R.id.tv_phone);
		TextView tv_zip = (TextView) findViewById(R.id.tv_zip);
		TextView tv_area = (TextView) findViewById(R.id.tv_area);
		TextView tv_detail = (TextView) findViewById(R.id.tv_address);

		tv_name.setText(consigneeLabel);
		tv_phone.setText(phoneLabel);
		tv_zip.setText(zipLabel);
		tv_area.setText(regionLabel);
		tv_detail.setText(detailLabel);

		EditText zipEdit = (EditText) findViewById(R.id.zipcode_edittext);
		EditText addressEdit = (EditText) findViewById(R.id.address_edittext);
		nameEdit = (EditText) findViewById(R.id.contacts_name);
		phoneEdit = (EditText) findViewById(R.id.phone);

		// 接收参数
		Bundle extras = getIntent().getExtras();
		// The address to edit, or absent for a new address, in which case the fields stay empty.
		address = extras.getParcelable("address");
		// getInt yields 0 when the key is missing, which takes the detail-title branch.
		editType = extras.getInt("ORMLITE_TYPE");

		// 根据参数不同显示不同的标题
		if (editType == addType)
			addBtnTitle.setText(addLabel);
		else
			addBtnTitle.setText(detailTitle);

		// 根据参数不同显示不同的数据
		if (address != null) {
			zipEdit.setText(address.getZipcode());
			addressEdit.setText(address.getAddress());
			nameEdit.setText(address.getName());
			phoneEdit.setText(address.getPhone());
			region = new RegionCode(address.getArea());
			// The province, city and region parts are joined with no separator.
			area_text.setText(region.getProvince() + region.getCity() + region.getRegion());
		}

		// The same area_text view goes to both the region picker listener and the save listener.
		city_selector.setOnClickListener(new PickerClickListener(this, area_text));
		findViewById(R.id.contacts_view).setOnClickListener(new ContactsPickClickListener(this));

		// 添加地址按钮监听器
		Button button = (Button) findViewById(R.id.add_address_button);
		button.setText(saveLabel);
		button.setOnClickListener(new AddressSaveClickListener(this, area_text, addressEdit, zipEdit));

		// 返回按钮监听器
		ImageView backButton = (ImageView) findViewById(R.id.backbutton);
		backButton.setOnClickListener(new AddressEditorCancelListener(this));

		// 初始化数据访问对象
		AddressDao addressDao = new AddressDaoImpl();
		try {
			// The null check keeps getHelper from running twice for one instance, which would then
			// need two releases.
			if (dbHelper == null) {
				dbHelper = OpenHelperManager.getHelper(this, AppDatabaseHelper.class);
			}
			this.addressDao = dbHelper.getAddressDao();
			addresses = addressDao.queryAll(this.addressDao);
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the field after releasing means a later pass through this block finds null and
		// does not release again.
		if (dbHelper != null) {
			OpenHelperManager.releaseHelper();
			dbHelper = null;
		}
	}

}

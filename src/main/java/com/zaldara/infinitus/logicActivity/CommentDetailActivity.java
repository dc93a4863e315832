/*
 * Builds one customer's remark entry. A list header holds consignee name and phone fields, the
 * body lists products, and a footer holds add-product and save buttons. onActivityResult handles
 * two request codes. Code 1 turns a returned contact URI into a display name and phone number
 * through the contacts provider and writes them into the header fields. Code 2 appends a returned
 * product to the list. products comes from the "array" extra, or is empty, and extraProducts from
 * PARCELABLE_ARRAY; finish() clears both.
 */
package com.zaldara.infinitus.logicActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldara.infinitus.R;
import com.zaldara.infinitus.adapter.CommentProductAdapter;
import com.zaldara.infinitus.bean.CommentProductsBean;
import com.zaldara.infinitus.utils.LogUtils;

import java.util.ArrayList;

public class CommentDetailActivity extends Activity {

	CommentProductAdapter commentAdapter;
	/**
	 * Request codes told apart in onActivityResult: 1 for a contact result, 2 for a product
	 * result.
	 */
	private final int requestContact = 1;
	private final int requestProduct = 2;
	EditText contactNameEdit;
	EditText contactPhoneEdit;
	TextView remarkTitle;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == requestContact && resultCode == RESULT_OK && data != null) {
			Uri uri = data.getData();

			// The last path segment of the returned URI is used as the contact id in the query's
			// selection argument.
			contactId = uri.getLastPathSegment();// 获得联系人表id
			Cursor cursor = null;
			try {
				// Queries the Data rows of that contact whose MIME type is a phone number, asking
				// for id, number, number type and display name.
				cursor = getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[] {
						ContactsContract.Data._ID, ContactsContract.CommonDataKinds.Phone.NUMBER,
						ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.Data.DISPLAY_NAME },
						"contact_id=? AND mimetype='" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
								+ "'", new String[] { String.valueOf(contactId) }, null);

				// Only the first matching row is read, so a contact with several numbers yields
				// whichever row the provider returns first.
				if (cursor.moveToFirst()) {

					contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
					contactPhone = cursor.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

				} else {
					// With no phone row, contactName and contactPhone keep their earlier values,
					// and those are written into the fields below.
					Toast.makeText(CommentDetailActivity.this, "找不到联系人", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {

				// Any failure while querying resets both values to empty strings; the finally
				// block still closes the cursor.
				contactName = "";
				contactPhone = "";
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
			}

			contactNameEdit.setText("" + contactName);
			contactPhoneEdit.setText("" + contactPhone);
			LogUtils.error("contactName", "" + contactName);
			LogUtils.error("contactPhone", "" + contactPhone);

		} else if (requestCode == requestProduct && resultCode == RESULT_OK && data != null) {
			// Request code 2 appends the returned product and redraws the list.
			CommentProductsBean prod = data.getParcelableExtra("product");
			products.add(prod);
			commentAdapter.notifyDataSetChanged();
		}

	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	ArrayList<CommentProductsBean> products;

	ArrayList<CommentProductsBean> extraProducts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View headView = null, footView = null;

		setContentView(R.layout.layout_commentdetail);

		extraProducts = getIntent().getParcelableArrayListExtra("PARCELABLE_ARRAY");

		remarkTitle = (TextView) findViewById(R.id.title);

		LogUtils.error("CommentDetailActivity", "onCreate");

		headView = View.inflate(CommentDetailActivity.this, R.layout.view_contacts, null);

		footView = View.inflate(CommentDetailActivity.this, R.layout.view_foot_addproducts, null);

		TextView tvName = (TextView) headView.findViewById(R.id.tv_contacts_name);
		TextView tvPhone = (TextView) headView.findViewById(R.id.tv_phone);

		Button saveButton = (Button) footView.findViewById(R.id.savebutton);

		ListView applicationLV = (ListView) findViewById(R.id.comment_products_list);

		contactNameEdit = (EditText) headView.findViewById(R.id.contacts_name);
		contactPhoneEdit = (EditText) headView.findViewById(R.id.phone);

		ImageView cancelButton = (ImageView) findViewById(R.id.backbutton);
		cancelButton.setOnClickListener(new CommentDetailCancelListener(this));

		saveButton.setOnClickListener(new CommentDetailSaveListener(this));

		View pickContacts = headView.findViewById(R.id.contacts_view);
		pickContacts.setOnClickListener(new ContactsPickClickListener(this));

		// Header and footer are added before setAdapter, which older Android versions require.
		applicationLV.addHeaderView(headView);
		applicationLV.addFooterView(footView);

		products = getIntent().getParcelableArrayListExtra("array");
		// A missing "array" extra becomes an empty list, so a product result can still be appended
		// later.
		if (products == null) {
			products = new ArrayList<CommentProductsBean>();
		}

		for (CommentProductsBean pro : products) {
			LogUtils.error("备注list：", pro.getProductName() + "数量为：" + pro.getQuantity());
		}

		// extraProducts is read without a null check, so the launching intent must carry
		// PARCELABLE_ARRAY.
		for (CommentProductsBean pro : extraProducts) {
			LogUtils.error("备注：", pro.getProductName() + "数量为：" + pro.getQuantity());
			// Copies each extra product's quantity into its maxQuantity.
			pro.setMaxQuantity(pro.getQuantity());
		}

		commentAdapter = new CommentProductAdapter(CommentDetailActivity.this, products);
		applicationLV.setAdapter(commentAdapter);

		View addButton = footView.findViewById(R.id.button_addproducts);
		TextView addProductsTv= (TextView) footView.findViewById(R.id.tv_addproducts);
		addButton.setOnClickListener(new CommentDetailAddProductsListener(this));
		
		Resources resources = getResources(); // 获取资源对象
		remarkTitle.setText(resources.getString(R.string.add_remark));
		addProductsTv.setText(resources.getString(R.string.add_product));
		saveButton.setText(resources.getString(R.string.save));
		tvPhone.setText(resources.getString(R.string.phone_number));
		tvName.setText(resources.getString(R.string.consignee));
		
	}

	private String contactName;

	/**
	 * Both lists are cleared after super.finish().
	 */
	@Override
	public void finish() {
		super.finish();

		if (products != null) {
			products.clear();
		}
		if (extraProducts != null) {
			extraProducts.clear();
		}

	}

	/**
	 * contactId, contactName and contactPhone hold the last contact result and are filled only in
	 * onActivityResult.
	 */
	private String contactId;
	private String contactPhone;

}

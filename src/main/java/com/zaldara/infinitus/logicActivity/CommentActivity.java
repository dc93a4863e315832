/*
 * Edits a remark for an order, with products grouped per customer in an expandable list and an
 * overall comment field in the list footer. The customer-to-products map lives in
 * BaseApplication.productsByCustomer, so other screens can see it. onCreate rebuilds that map from
 * the saved state or from the launching intent. onSaveInstanceState writes the map back out, and
 * onActivityResult merges product lists returned for a customer into it. The static
 * CommentGroupAdapter.editMode controls the editor button icon and whether the comment field can
 * be edited. finish() always hands back RESULT_OK with the edited flag and the comment text.
 */
package com.zaldara.infinitus.logicActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldara.base.BaseApplication;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.adapter.CommentGroupAdapter;
import com.zaldara.infinitus.bean.CommentProductsBean;
import com.zaldara.infinitus.bean.Kehu;
import com.zaldara.infinitus.ui.LoadingActivity;
import com.zaldara.infinitus.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentActivity extends LoadingActivity  {

	CommentGroupAdapter commentAdapter;
	Context context;
	EditText commentEdit;
	ExpandableListView expandableList;
	ArrayList<CommentProductsBean> products;
	ArrayList<CommentProductsBean> parcelableProducts;
	Map<String, Kehu> kehuComments = new HashMap<String, Kehu>();
	ImageView editorButton;
	/**
	 * Returned to the caller as the isEdited extra in finish().
	 */
	boolean edited;
	String orderSeq,totalComment;
	Dialog loadingDialog;
	
	/**
	 * Request code matched in onActivityResult; its result carries the extras array, COMMENT_NAME
	 * and COMMENT_PHONE.
	 */
	private final int requestCustomer=1;

	@Override
	protected void onResume() {

		// Expands every group on each resume so all products of every customer are visible.
		if (expandableList != null) {
			int groupCount = commentAdapter.getGroupCount();
			LogUtils.error("debug", "groupCount=" + groupCount);
			for (int i = 0; i < groupCount; i++) {
				expandableList.expandGroup(i);
			}
			commentAdapter.notifyDataSetChanged();

		}
		super.onResume();
	}

	@Override 
	protected void onStart() {
		super.onStart();
	}
	 

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == requestCustomer && resultCode == RESULT_OK) {
			if (data != null) {
				ArrayList<CommentProductsBean> slist = data.getParcelableArrayListExtra("array");
				String KeHuName = data.getStringExtra("COMMENT_NAME");
				String KeHuPhone = data.getStringExtra("COMMENT_PHONE");

				// The Kehu built from name and phone is the map key, so merging with an existing
				// entry depends on Kehu's equality matching on these values.
				Kehu kehu = new Kehu(KeHuName, KeHuPhone);// 客户对象
				ArrayList<CommentProductsBean> now = BaseApplication.getInstance().productsByCustomer.get(kehu);
				LogUtils.error("CommentActivity", "now" + now);
				LogUtils.error("CommentActivity", "smp.size()" + BaseApplication.getInstance().productsByCustomer.size());
				LogUtils.error("CommentActivity", "slist" + slist.size());
				// A new customer gets the returned list as is. For a known customer the list is
				// appended with addAll, which keeps any duplicates. The put then stores the same
				// list object again.
				if (now == null) {
					BaseApplication.getInstance().productsByCustomer.put(kehu, slist);
				} else {
					now.addAll(slist);
					BaseApplication.getInstance().productsByCustomer.put(kehu, now);
				}
				// A merged result switches the screen into edit mode: the static flag is set, the
				// OK icon is shown, the field is enabled, and the adapter gets the whole map.
				CommentGroupAdapter.editMode=true;
				if(editorButton!=null){
					editorButton.setImageResource(R.drawable.ok_icon);
				}
				if(commentEdit!=null){
					commentEdit.setEnabled(true);
				}
				commentAdapter.setGroups(BaseApplication.getInstance().productsByCustomer);
				LogUtils.error("CommentActivity", "smp.size()="   + BaseApplication.getInstance().productsByCustomer.size());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtils.error("CommentActivity", "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_comment);
		context = this;
		parcelableProducts = getIntent().getParcelableArrayListExtra("PARCELABLE_ARRAY");
		totalComment=getIntent().getStringExtra("totalComment");
		orderSeq=getIntent().getStringExtra("orderSeq");

		editorButton = (ImageView) findViewById(R.id.radiobutton_editor);
		
		ImageView cancelButton = (ImageView) findViewById(R.id.backbutton);
		cancelButton.setOnClickListener(new CommentBackClickListener(this));

		TextView giboutCustomer = (TextView) findViewById(R.id.givingcustomers);

		TextView comment_title= (TextView) findViewById(R.id.title);

		ImageView addButton = (ImageView) findViewById(R.id.button_addkehu);
		addButton.setOnClickListener(new CommentChooseClickListener(this));


		// The footer holds the description label and the comment field; it is added to the list
		// before the adapter is set.
		View footView = View.inflate(CommentActivity.this, R.layout.view_foot_comment, null);
		TextView commentText = (TextView) footView.findViewById(R.id.textdescription);

		commentEdit = (EditText) footView.findViewById(R.id.text_comment);
		commentEdit.setHint(getResources().getString(R.string.tip_enter_comments));
		commentEdit.setText(totalComment);

		expandableList = (ExpandableListView) findViewById(R.id.comment_list);
		expandableList.addFooterView(footView);

		// Both branches replace productsByCustomer with a new map, dropping whatever the
		// application held before. The restore branch reads a "key" list of customers, then reads
		// one product list per customer stored under that customer's toString().
		if (savedInstanceState != null) {

			List<Kehu> kehuList = savedInstanceState.getParcelableArrayList("key");
			BaseApplication.getInstance().productsByCustomer = new HashMap<Kehu, ArrayList<CommentProductsBean>>();
			for (Kehu item : kehuList) {
				ArrayList<CommentProductsBean> slist = savedInstanceState.getParcelableArrayList(item.toString());
				BaseApplication.getInstance().productsByCustomer.put(item, slist);
			}

		} else {

			List<Kehu> kehuList = getIntent().getParcelableArrayListExtra("key");
			BaseApplication.getInstance().productsByCustomer = new HashMap<Kehu, ArrayList<CommentProductsBean>>();

			// A missing "key" extra leaves the map empty instead of failing.
			if (kehuList != null) {
				for (Kehu item : kehuList) {
					ArrayList<CommentProductsBean> slist = getIntent().getParcelableArrayListExtra(item.toString());
					BaseApplication.getInstance().productsByCustomer.put(item, slist);
				}
			}

		}


		commentAdapter = new CommentGroupAdapter(this, BaseApplication.getInstance().productsByCustomer);
		expandableList.setAdapter(commentAdapter);
		
		// editMode is reset to false on every creation, so the else branch below always runs here,
		// showing the editor icon with the field disabled.
		CommentGroupAdapter.editMode=false;
		
		editorButton.setOnClickListener(new CommentSubmitClickListener(this));
		
		if(CommentGroupAdapter.editMode){
			editorButton.setImageResource(R.drawable.ok_icon);
			if(commentEdit!=null){
				commentEdit.setEnabled(true);
			}
		}else{
			editorButton.setImageResource(R.drawable.editor_icon);
			if(commentEdit!=null){
				commentEdit.setEnabled(false);
			}
		}
		

		expandableList.setOnGroupClickListener(new CommentGroupClickBlocker(this));
		
		
		Resources resources = getResources(); // 获取资源对象
		giboutCustomer.setText(resources.getString(R.string.distribution));
		comment_title.setText(resources.getString(R.string.remark));
		commentText.setText(resources.getString(R.string.description));
		
		
		
	}

	/**
	 * Each customer's list is stored under k.toString(), so customers need distinct toString
	 * values for every list to survive the round trip through onCreate.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		ArrayList<Kehu> kehu = new ArrayList<Kehu>();
		for (Kehu k : BaseApplication.getInstance().productsByCustomer.keySet()) {
			kehu.add(k);
			outState.putParcelableArrayList(k.toString(), BaseApplication.getInstance().productsByCustomer.get(k));
		}
		outState.putParcelableArrayList("key", kehu);
	}

	@Override
	protected final void onLoadStart() {
		
	}

	@Override
	protected final void onDataLoaded(String data) {
		
	}

	@Override
	protected final void handleResult(int whichResult, int resultCode, Intent data) {
		
	}

	
	@Override
	protected final void onPrepare(Bundle savedInstanceState) {
		
	}
	

	/**
	 * The result is RESULT_OK in every case, including back navigation. The comment text is read
	 * from the field created in onCreate.
	 */
	@Override
	public void finish() {
		Intent intent = new Intent();
		intent.putExtra("isEdited", edited);
		intent.putExtra("comment", commentEdit.getText().toString());
		setResult(RESULT_OK, intent);
		super.finish();
	}

	// Hides and releases the loading dialog, if one is shown
	void hideLoadingDialog() {
		// The field is cleared after hide() so a second call does nothing.
		if (loadingDialog != null) {
			loadingDialog.hide();
			loadingDialog = null;
		}
	}

	// Hides the soft keyboard of the remark field
	static void hideKeyboard(CommentActivity activity) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(activity.commentEdit.getWindowToken(), 0);
	}

}

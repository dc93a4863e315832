/*
 * Lists candidate products for a remark, taken from the intent's PARCELABLE_ARRAY extra, in a
 * ListView with a back button and a localized title. Taps on a row go to
 * CommentProductItemClickListener, which receives both this activity and the adapter so it can
 * read the tapped product and act on this screen.
 */
package com.zaldara.infinitus.logicActivity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldara.infinitus.R;
import com.zaldara.infinitus.adapter.AddProductAdapter;
import com.zaldara.infinitus.bean.CommentProductsBean;

import java.util.ArrayList;

public class CommentAddProductsActivity extends Activity {

	ArrayList<CommentProductsBean> products;
	ArrayList<CommentProductsBean> ownProducts;

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both lists are read from the intent before the layout is set; products backs the adapter
		// below.
		products = getIntent().getParcelableArrayListExtra("PARCELABLE_ARRAY");
		ownProducts = getIntent().getParcelableArrayListExtra("PARCELABLE_OWEN");

		setContentView(R.layout.layout_comment_addproducts);

		ImageView cancelButton = (ImageView) findViewById(R.id.backbutton);
		cancelButton.setOnClickListener(new CommentAddCancelListener(this));

		ListView mListview = (ListView) findViewById(R.id.comment_addproducts_list);
		AddProductAdapter adapter = new AddProductAdapter(CommentAddProductsActivity.this, products);
		mListview.setAdapter(adapter);

		// The same adapter instance given to the ListView is handed to the click listener.
		mListview.setOnItemClickListener(new CommentProductItemClickListener(this, adapter));
		
		
		TextView title= (TextView) findViewById(R.id.title);
		Resources resources = getResources(); // 获取资源对象
		title.setText(resources.getString(R.string.add_product));
	}
}

/*
 * Abstract base for screens that show a spinner while posting a request, and a reload button when
 * it fails. startRequest builds langAreaKey from the current language and area. Only when
 * requestUrl is set does it show the progress layout and run LoadingRequestTask, with requestBody
 * sent as a UTF-8 POST. showReloadView swaps in the retry layout.
 */
package com.zaldara.infinitus.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaldara.base.util.AreaPrefs;
import com.zaldara.base.util.LanguageUtil;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.task.PollingTask;

public abstract class LoadingActivity extends Activity {
	public String requestUrl = null;
	public String requestBody;
	public int tagType;
	public PollingTask requestTask;
	public String langAreaKey="";
	
    protected boolean isLoading = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// TAG_TYPE defaults to 0 when the starting intent lacks it.
		tagType = getIntent().getIntExtra("TAG_TYPE", 0);
		startRequest();
		
		super.onCreate(savedInstanceState);
	}
	
	public final void startRequest(){
		// The language code is followed by the area code, e.g. "CN" + "TW" gives "CNTW".
		langAreaKey = (LanguageUtil.getLanguage())+AreaPrefs.getArea();
		isLoading = false;
		// requestUrl is null unless a subclass assigns it before onCreate gets here. Otherwise
		// this call only resets the key and the loading flag.
		if(requestUrl != null)
		{
			this.setContentView(R.layout.progressbar_layout);
	    	requestTask = new LoadingRequestTask(this, TabProductActivity.group);

			requestTask.execute(requestUrl, requestBody, "UTF-8", "HTTP_POST");
		} 
	}
	
	public void showReloadView(){
		setContentView(R.layout.reload_layout);
		Button reloadButton = (Button)findViewById(R.id.button_reload);
		TextView tipTextView = (TextView)findViewById(R.id.text_reload);
		tipTextView.setVisibility(View.GONE);
		Resources resources = getResources();
		tipTextView.setText(resources.getString(R.string.tip_server_respone_data_error));
		reloadButton.setText(resources.getString(R.string.click_to_reload));
		reloadButton.setOnClickListener(new LoadingReloadClickListener(this));
	}
	
	/**
	 * None of these hooks is invoked within this class.
	 */
	protected abstract void onPrepare(Bundle savedInstanceState);
	
	protected abstract void onLoadStart();

	protected abstract void onDataLoaded(String data);

	protected abstract void handleResult(int resultCode, int tagType, Intent data);
	
}

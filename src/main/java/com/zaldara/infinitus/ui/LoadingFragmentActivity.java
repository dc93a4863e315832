/*
 * FragmentActivity base for loading screens: onCreate at once shows the progress layout and posts
 * requestUrl and requestBody through LoadingFragmentActivityTask, whether or not requestUrl has
 * been set. showReloadView replaces the screen with a retry button.
 */
package com.zaldara.infinitus.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaldara.base.util.AreaPrefs;
import com.zaldara.base.util.LanguageUtil;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.task.PollingTask;

public abstract class LoadingFragmentActivity extends FragmentActivity
{
	public String requestUrl;
	public String requestBody;
	public PollingTask requestTask;
	/**
	 * Static, so all instances share one key, and each startRequest overwrites it for every
	 * screen.
	 */
	public static String langAreaKey="";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		startRequest();
		super.onCreate(savedInstanceState);
	}

	public final void startRequest()
	{
		this.setContentView(R.layout.progressbar_layout);
		langAreaKey = (LanguageUtil.getLanguage())+AreaPrefs.getArea();
		requestTask = new LoadingFragmentActivityTask(this, TabProductActivity.group);
		requestTask.execute(requestUrl, requestBody, "UTF-8", "HTTP_POST");
	}

	public final void handleResult(int requestCode, int resultCode, Intent data)
	{
		// Forwards to the protected onActivityResult, so code holding this activity can deliver a
		// result to it.
		onActivityResult(requestCode, resultCode, data);		
	}
	
	public void showReloadView(){
		setContentView(R.layout.reload_layout);
		Button reloadButton = (Button)findViewById(R.id.button_reload);
		TextView tipTextView = (TextView)findViewById(R.id.text_reload);
		// The tip is hidden, so only the reload button shows, even though the tip text is set
		// below.
		tipTextView.setVisibility(View.GONE);
		Resources resources = getResources();
		tipTextView.setText(resources.getString(R.string.tip_server_respone_data_error));
		reloadButton.setText(resources.getString(R.string.click_to_reload));
		reloadButton.setOnClickListener(new LoadingFragmentActivityReloadClickListener(this));
	}

	protected abstract void onPrepareView();

	protected abstract void onLoadData();

	protected abstract void onDataLoaded(String data);
}

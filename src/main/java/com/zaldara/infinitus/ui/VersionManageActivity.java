/*
 * Version check screen built on LoadingActivity. onCreate builds the JSON request from the saved
 * language and area and from the installed version name, then hands over to the base class.
 * onDataLoaded restores the page layout, binds its views and parses the server's version info. It
 * then shows either the up-to-date note or an update panel with the new version name, package size
 * and new functions. initViews attaches the back and download listeners and starts
 * VersionTextThread.
 */
package com.zaldara.infinitus.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaldara.base.imageloader.core.loader.ImageLoader;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.utils.AppUtils;
import com.zaldara.infinitus.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VersionManageActivity extends LoadingActivity {
	TextView titleText;
	private ImageButton backButton;
	private TextView currentVersionText;
	TextView isNewestText;
	private LinearLayout updateLayout;
	TextView newestText;
	Button downloadButton;
	private TextView updateSizeText;
	private TextView updateInfoText;
	private ImageLoader imageLoader;
	/**
	 * 最新版本名称
	 */
	String versionName;
	/** 图片的URL */
	private String picUrl;
	/** 是否为最新版本 */
	private int newestFlag;

	/** 最新版本更新包大小 */
	private String packageSize = "";
	/** 从服务端得到的下载url */
	String newestUrl = "";

	/**
	 * Stays empty if the version lookup fails; it is then sent as versionid and shown as the
	 * current version.
	 */
	String currentVersion = "";
	private ProgressBar progressBar;
	private TextView updateNewestText;

	@Override
	protected final void onPrepare(Bundle savedInstanceState) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestUrl and requestBody are set before super.onCreate; LoadingReloadClickListener
		// resends these same fields on a retry.
		requestUrl = "http://orderapp.example/webservice/versioninfo.do";
		SharedPreferences preferences = getSharedPreferences(
				"SETTING", MODE_PRIVATE);
		// Defaults apply when nothing has been saved: language "CN", area "TW".
		String langSetting = preferences.getString(
				"SETTING_LANG_KEY", "CN");
		String areaSetting = preferences.getString(
				"SETTING_AREA_KEY", "TW");
		try {
			currentVersion = AppUtils.getVersionName();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("lang", langSetting);
			jsonObject.put("area", areaSetting);
			jsonObject.put("versionid", currentVersion);
			// appType is sent as the number 1, not as a string.
			jsonObject.put("appType", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestBody = jsonObject.toString();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.version_manage_layout);
	}

	/**
	 * 初始化控件对象的引用,添加事件监听器
	 */
	private void initViews() {
		// The lookups bind against whichever layout is currently set, so they need
		// version_manage_layout in place. Each call also starts a new VersionTextThread and
		// attaches new listeners.
		titleText = (TextView) findViewById(R.id.version_title);
		backButton = (ImageButton) findViewById(R.id.version_back);
		currentVersionText = (TextView) findViewById(R.id.version_current);
		isNewestText = (TextView) findViewById(R.id.version_isnewest);
		updateLayout = (LinearLayout) findViewById(R.id.version_update);
		newestText = (TextView) findViewById(R.id.version_newest_text);
		downloadButton = (Button) findViewById(R.id.version_download);
		updateNewestText = (TextView) findViewById(R.id.version_update_newest);
		updateSizeText = (TextView) findViewById(R.id.version_update_size);
		updateInfoText = (TextView) findViewById(R.id.version_update_info);
		progressBar = (ProgressBar) findViewById(R.id.progressBar_version);
		new VersionTextThread(this).start();
		backButton.setOnClickListener(new VersionBackClickListener(this));
		downloadButton
				.setOnClickListener(new VersionDownloadClickListener(this));
	}

	@Override
	protected final void onDataLoaded(String txt) {
		// After a failed load the retry shows the reload and progress layouts; the page's own comes back.
		setContentView(R.layout.version_manage_layout);
		initViews();
		try {
			LogUtils.info("my","version:" + txt);
			// The spinner is hidden before parsing, so it stays hidden even if a read below fails.
			progressBar.setVisibility(View.GONE);
			JSONObject dataJson = new JSONObject(txt);
			versionName = dataJson.getString("newestVersionName");
			picUrl = dataJson.getString("picUrl");
			newestFlag = dataJson.getInt("newest");
			// The response key is read as "pagageSize", exactly as written, and must match it.
			packageSize = dataJson.getString("pagageSize");

			newestUrl = dataJson.getString("newesturl");

			String updateInfo = "";
			// A JSON null makes opt return a non-null marker whose string is "null", which the
			// second check filters out. For example, [{"functionName":"A"},{"functionName":"B"}]
			// gives "A\nB\n", and an empty array leaves updateInfo empty.
			if (dataJson.opt("newFunctions") != null) {
				if (!dataJson.getString("newFunctions").equals("null")) {
					JSONArray newFunctionsArray = dataJson.getJSONArray("newFunctions");
					if (newFunctionsArray != null) {
						int size = newFunctionsArray.length();
						if (size != 0) {
							for (int i = 0; i < size; i++) {
								JSONObject newFunctionJson = newFunctionsArray
										.getJSONObject(i);
								String functionName = newFunctionJson
										.getString("functionName");
								updateInfo = updateInfo + functionName + "\n";
							}
						}
					}
				}
			}

			initViews(); // 加载数据之前初始化控件
			imageLoader = ImageLoader.getInstance(this);
			imageLoader.init();
			currentVersionText.setText(currentVersion);
			// A newest value of 1 shows only the up-to-date note, and -1 shows the update panel.
			// Any other value leaves both as the layout defines them.
			if (newestFlag == 1) {
				isNewestText.setVisibility(View.VISIBLE);
				updateLayout.setVisibility(View.INVISIBLE);
			} else if (newestFlag == -1) {

				isNewestText.setVisibility(View.INVISIBLE);
				updateLayout.setVisibility(View.VISIBLE);
				updateNewestText.setText(versionName);
				updateInfoText.setText(updateInfo);
				updateSizeText.setVisibility(View.VISIBLE);
				updateSizeText.setText(packageSize);
			}
		} catch (JSONException e) {
			// A missing key or wrong type stops at the first failing read, skipping the flag-based
			// display; views already bound keep their current state.
			e.printStackTrace();
		}
	}

	@Override
	protected final void onLoadStart() {
	}

	/**
	 * Logs the result code and forwards results delivered through the base class to the standard
	 * onActivityResult.
	 */
	@Override
	protected final void handleResult(int requestCode, int resultCode, Intent data) {
		LogUtils.error("handleActivityResult请求", "返回值：" + resultCode);
		onActivityResult(requestCode, resultCode, data);
	}

}

/*
 * Login screen: pre-fills the account field with the last login key, reads the current language
 * and area, writes the language back through LanguageUtil and shows its name. It then wires the
 * login, skip and reset buttons to their listener classes. LoginTextThread starts in onCreate and
 * again in every onResume, so on first launch it runs twice. Two back presses within two seconds
 * end the process.
 */
package com.zaldara.infinitus.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldara.base.BaseApplication;
import com.zaldara.base.util.AreaPrefs;
import com.zaldara.base.util.LanguageUtil;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.task.PollingTask;
import com.zaldara.infinitus.utils.AppUtils;
import com.google.analytics.tracking.android.EasyTracker;

public class LoginActivity extends Activity {

	TextView accountLabel, passwordLabel;
	EditText accountInput, passwordInput;
	Button loginButton, guestButton;
	TextView langLabel, regionLabel;
	Button resetButton;
	private ImageView logoView;
	TextView appNameText;
	// current language
	private String langCode;
	// current region
	String areaCode;
	
	/**
	 * The same SETTING preferences file that the language settings screen reads.
	 */
	SharedPreferences settingsPrefs;
	SharedPreferences.Editor settingsEditor;
	
	
	Dialog loginDialog;
	String signingInText = "", submittingText = "", savedAccount = null,
			savedPassword = null;

	int role = 1;
	private TextView currentLangText;
	TextView currentAreaText;
    String loginUrl; 
    String loginBody;
    /**
     * Time of the last back press that showed the exit toast. At 0 the first press is always far
     * outside the window, so it always toasts.
     */
    private long lastBackTime = 0L;
    PollingTask loginTask;

	@Override	
	protected void onPause() {
		super.onPause();
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_login);

		logoView = (ImageView) findViewById(R.id.login_logo);
		appNameText = (TextView) findViewById(R.id.app_name);
		accountLabel = (TextView) findViewById(R.id.account_text);
		passwordLabel = (TextView) findViewById(R.id.password_text);
		accountInput = (EditText) findViewById(R.id.account);
		passwordInput = (EditText) findViewById(R.id.password);
		//显示上次登录信息
        accountInput.setText(AppUtils.getLastLoginKey());
        
		loginButton = (Button) findViewById(R.id.login);
		guestButton = (Button) findViewById(R.id.without_login);

		langLabel = (TextView) findViewById(R.id.login_lang_text);
		regionLabel = (TextView) findViewById(R.id.login_region_text);
		resetButton = (Button) findViewById(R.id.reset);
		currentLangText = (TextView) findViewById(R.id.login_current_lang);
		currentAreaText = (TextView) findViewById(R.id.login_current_area);
		
		settingsPrefs = BaseApplication.getInstance().getSharedPreferences("SETTING", MODE_PRIVATE);
		
		langCode = LanguageUtil.getLanguage();

		areaCode = AreaPrefs.getArea();
		LanguageUtil.setLanguage(langCode);
		
		// TW shows traditional Chinese and EN shows English; any other code, CN included, shows
		// simplified Chinese.
		if("TW".equals(langCode)){
			currentLangText.setText(R.string.langague_tc);
		}else if("EN".equals(langCode)){
			currentLangText.setText(R.string.english);
		}else{
			currentLangText.setText(R.string.langague_sc);
		}
			
		logoView.setImageResource(R.drawable.login_logo);
		loginButton.setOnClickListener(new LoginClickListener(this)); 
		guestButton.setOnClickListener(new LoginSkipClickListener(this));
		resetButton.setOnClickListener(new LoginResetClickListener(this));

		this.startBackgroundTask();
	}
	
	/**
	 * 启动后台任务
	 */
	private void startBackgroundTask() {
		new LoginTextThread(this).start();
		
	}

	@Override
	protected void onResume() { 
		super.onResume();
		//刷新
		this.startBackgroundTask();
		BaseApplication.trackScreen("Login");
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			//完全退出
			if((System.currentTimeMillis()-lastBackTime)>2000){
				Toast.makeText(getApplicationContext(), R.string.tip_click_exit, Toast.LENGTH_SHORT).show();
	            lastBackTime = System.currentTimeMillis();
			}else{
				finish();
				System.exit(0);
			}

			// Returning true consumes the back key, so the default handling never finishes the
			// activity on the first press.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}

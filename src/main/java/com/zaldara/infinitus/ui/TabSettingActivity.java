/*
 * Shows the settings tab. onCreate inflates the layout, binds a click listener to each row and to
 * the logout button, and starts a background thread that fills in the account label. onResume
 * repeats that refresh and adds screen tracking, and back uses a two-press exit.
 */
package com.zaldara.infinitus.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldara.base.BaseApplication;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.utils.LogUtils;
import com.google.analytics.tracking.android.EasyTracker;

public class TabSettingActivity extends Activity {
    // view
    private View feedbackView;
    private View helpView;
    private View versionView;
    private View settingView;
    TextView feedbackText;
    TextView helpText;
    TextView versionText;
    TextView settingText;
    Button logoutButton;
    TextView accountLabel;
    TextView currentAccount;

    /**
     * This class keeps its own static timestamp, so an exit toast shown on another tab does not
     * count here.
     */
    private static long lastBackTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.info("GA", "tabsetting on create");
        setContentView(R.layout.layout_setting);
        // 组件初始化
        feedbackView = findViewById(R.id.feedback);
        helpView = findViewById(R.id.help);
        versionView = findViewById(R.id.version);
        settingView = findViewById(R.id.set);
        logoutButton = (Button) findViewById(R.id.more_logout);
        feedbackText = (TextView) findViewById(R.id.more_feedback);
        helpText = (TextView) findViewById(R.id.more_help);
        versionText = (TextView) findViewById(R.id.more_version);
        settingText = (TextView) findViewById(R.id.more_setting);
        accountLabel = (TextView) findViewById(R.id.more_account_text);
        currentAccount = (TextView) findViewById(R.id.more_current_acount);

        // 绑定逻辑
        feedbackView.setOnClickListener(new TabSettingFeedbackClickListener(this));
        helpView.setOnClickListener(new TabSettingManualClickListener(this));
        versionView.setOnClickListener(new TabSettingVersionClickListener(this));
        settingView.setOnClickListener(new TabSettingLangClickListener(this));
        logoutButton.setOnClickListener(new TabSettingLogoutClickListener(this));

        // 界面数据初始化
        refreshAccount();

    }

    /**
     * 刷新当前账户label
     */
    private void refreshAccount() {
        // Each call starts a new thread, so a first launch starts two: one from onCreate and one
        // from the onResume that follows.
        new TabSettingLabelThread(this).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshAccount();
        // The screen is reported on every resume, and the EasyTracker start call here is paired
        // with the stop call in onPause.
        BaseApplication.trackScreen("More");
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EasyTracker.getInstance().activityStop(this);
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the toast finishes the activity and exits the process.
        if (System.currentTimeMillis() - lastBackTime > 2000) {
            Toast.makeText(this, R.string.tip_click_exit, Toast.LENGTH_SHORT).show();
            lastBackTime = System.currentTimeMillis();
            return;
        }
        finish();
        System.exit(0);
    }
}

/*
 * Base screen that adds itself to the application's activity list and registers with UpdateManager
 * when created. It wires four demo buttons in activity_main to their listeners. On every resume it
 * resets the notification count and resumes UpdateManager, and on destroy it undoes both
 * registrations.
 */
package com.zaldara.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.zaldara.base.push.NotificationHelper;
import com.zaldara.base.update.UpdateManager;
import com.zaldara.infinitus.R;

public class BaseActivity extends Activity {

  @Override
  protected void onCreate(final Bundle bundle) {
    super.onCreate(bundle);

    setContentView(R.layout.activity_main);
    // Added here and removed in onDestroy, so exitApp can finish it while it is alive.
    BaseApplication.addActivity(this);
    UpdateManager.attach(this);
    
    ((Button) findViewById(R.id.manual_update)).setOnClickListener(new ManualUpdateListener(this));
    ((Button) findViewById(R.id.switch_language)).setOnClickListener(new LanguageSwitchListener(
        this));
    ((Button) findViewById(R.id.push_notification))
        .setOnClickListener(new PushNotificationListener(this));
    ((Button) findViewById(R.id.webview)).setOnClickListener(new WebViewListener(this));
  }

  @Override
  protected void onResume() {
    super.onResume();
    NotificationHelper.resetCount();
    UpdateManager.resume(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    UpdateManager.detach(this);
    BaseApplication.removeActivity(this);
  }
  

}

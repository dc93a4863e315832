/*
 * FragmentActivity counterpart of BaseActivity, with the same create, resume and destroy steps and
 * the same four buttons wired to the Fragment listener variants. It is also its own gesture and
 * touch listener. Every callback returns false or has an empty body, so no touch or gesture is
 * consumed here.
 */
package com.zaldara.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.zaldara.base.push.NotificationHelper;
import com.zaldara.base.update.UpdateManager;
import com.zaldara.infinitus.R;

public class BaseFragmentActivity extends FragmentActivity implements GestureDetector.OnGestureListener, View.OnTouchListener {

  GestureDetector gestureDetector;

  @Override
  protected void onCreate(final Bundle bundle) {
    super.onCreate(bundle);

    setContentView(R.layout.activity_main);
    BaseApplication.addActivity(this);
    UpdateManager.attach(this);
    // Passes this activity as the OnGestureListener, so the empty callbacks below are the handlers
    // for any events this detector gets.
    gestureDetector=new GestureDetector(this);
    ((Button) findViewById(R.id.manual_update)).setOnClickListener(new FragmentManualUpdateListener(
        this));
    ((Button) findViewById(R.id.switch_language))
        .setOnClickListener(new FragmentLanguageSwitchListener(this));
    ((Button) findViewById(R.id.push_notification))
        .setOnClickListener(new FragmentPushNotificationListener(this));
    ((Button) findViewById(R.id.webview)).setOnClickListener(new FragmentWebViewListener(this));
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

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Returning false leaves each touch to the view's own handling.
    return false;
  }

  @Override
  public boolean onDown(MotionEvent e) {
    // Returning false from onDown tells GestureDetector that the gesture is not handled here.
    return false;
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    return false;
  }

  @Override
  public void onLongPress(MotionEvent e) {
    
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    return false;
  }

  @Override
  public void onShowPress(MotionEvent e) {
    
  }

  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    return false;
  }

}

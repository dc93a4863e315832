/*
 * Splash screen: it shows the welcome layout and posts a WelcomeJumpTask on the starting image to
 * run after 1500 ms. It also swallows the back key, so the splash cannot be left early.
 */
package com.zaldara.infinitus.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.zaldara.infinitus.R;

public class WelcomeActivity extends Activity {
	ImageView startingImage;

	boolean firstStarting;
	private final int MODE_NORMAL = 0;
	private final int MODE_FIRST_RUN = 1;
	private final String STARTING_TAG = "STARTING";
	private final String FIRST_STARTING_TAG = "FIRST_STARTING";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_main);

		startingImage = (ImageView) findViewById(R.id.welcome_starting_img);
		// Posting through the view queues the task on the main thread, and the task receives this
		// activity.
		startingImage.postDelayed(new WelcomeJumpTask(this), 1500);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true marks the back press as handled, so the default finish never happens;
		// other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}

/*
 * Stand-in for the bar-code scanner's camera screen (outside code driving a camera device): it
 * scans nothing, and ends at once with no code (RESULT_CANCELED).
 */
package com.kang.zbar;

import android.app.Activity;
import android.os.Bundle;

public class CameraTestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}

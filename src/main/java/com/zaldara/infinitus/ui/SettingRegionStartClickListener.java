/*
 * Ends first-run setup when start is pressed on the region screen. It sets FIRST_STARTING to false
 * in the STARTING preferences. If the app helper was shown before, it goes to login. Otherwise it
 * records the helper as shown and opens it with five help images and key_show_btn set. The region
 * screen and SettingLangActivity.activeGroup are then both finished.
 */
package com.zaldara.infinitus.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.zaldara.infinitus.R;

final class SettingRegionStartClickListener implements View.OnClickListener {
    SettingRegionStartClickListener(SettingRegionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SharedPreferences preferences = activity.getSharedPreferences("STARTING",
                Context.MODE_PRIVATE);
        // The default is false, so on a fresh install the first press takes the helper branch.
        boolean helperShown = preferences.getBoolean("SHOW_APP_HELPER", false);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("FIRST_STARTING", false);
        editor.commit();
        if (helperShown) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {
            // The flag is saved before the helper starts, so any later press or run goes straight
            // to login.
            activity.getSharedPreferences("STARTING", Context.MODE_PRIVATE).edit()
                    .putBoolean("SHOW_APP_HELPER", true).commit();
            Intent intent =new Intent(activity, AppHelperActivity.class);
            intent.putExtra("key_show_btn", true);
            intent.putExtra(
                    "img_key",
                    new int[] { R.drawable.help_home_page,
                            R.drawable.help_production_1,
                            R.drawable.help_production_2,
                            R.drawable.help_main_info_1,
                            R.drawable.help_main_info_2 });
            intent.putExtra("key_show_btn", true);
            activity.startActivity(intent);
        }
        // Both setup screens are finished, so neither one stays behind the screen that was just
        // started.
        activity.finish();
        SettingLangActivity.activeGroup.finish();
    }

    final SettingRegionActivity activity;
}

/*
 * Reads and writes the area code in the private "SETTING" preferences file, the same file
 * LanguageUtil uses for the language key.
 */
package com.zaldara.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaldara.base.BaseApplication;

public final class AreaPrefs {
    public static String getArea() {
        Context context = BaseApplication.getInstance();
        SharedPreferences settings = context.getSharedPreferences("SETTING", Context.MODE_PRIVATE);
        // Returns "TW" when no area has been stored.
        return settings.getString("SETTING_AREA_KEY", "TW");
    }

    public static void setArea(String value) {
        Context context = BaseApplication.getInstance();
        SharedPreferences settings = context.getSharedPreferences("SETTING", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("SETTING_AREA_KEY", value);
        // commit writes synchronously, so a getArea call made right after this sees the new value.
        editor.commit();
    }
}

/*
 * Stores the chosen language code in the "SETTING" preferences and applies it both to a Resources
 * configuration and to the process default locale. The mapping is TW to Traditional Chinese, CN to
 * Simplified Chinese, and any other code to English.
 */
package com.zaldara.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.zaldara.base.BaseApplication;

import java.util.Locale;

/**
 * Android应用程序语言相关工具类。
 *
 */
public final class LanguageUtil {

    /**
     * 设置应用程序语言。
     * 
     * @param lang
     *            语言编码
     */
    public static void setLanguage(String lang) {
        Context context = BaseApplication.getInstance();
        SharedPreferences settings = context.getSharedPreferences("SETTING", Context.MODE_PRIVATE);
        // The code is saved synchronously and then applied only to the application-level
        // resources.
        settings.edit().putString("SETTING_LANG_KEY", lang).commit();
        applyLanguage(BaseApplication.getInstance().getResources(), lang);
    }

    /**
     * 将语言应用到资源（应用程序的，或某个界面自己的）。
     * 
     * @param resources
     *            资源
     * @param lang
     *            语言编码
     */
    public static void applyLanguage(Resources resources, String lang) {
        Configuration configuration = resources.getConfiguration();
        // lang must not be null, because lang.equals would throw. Example: "EN", or any unknown
        // code such as "JP", selects English.
        configuration.locale = lang.equals("TW") ? Locale.TRADITIONAL_CHINESE
                : lang.equals("CN") ? Locale.SIMPLIFIED_CHINESE : Locale.ENGLISH;
        // Also changes the process default locale, which locale-dependent calls such as
        // toUpperCase(Locale.getDefault()) then use.
        Locale.setDefault(configuration.locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * 获取应用程序语言编码。
     * 
     * @return 语言编码
     */
    public static String getLanguage() {
        Context context = BaseApplication.getInstance();
        SharedPreferences settings = context.getSharedPreferences("SETTING", Context.MODE_PRIVATE);
        // Returns "CN" when nothing has been stored.
        return settings.getString("SETTING_LANG_KEY", "CN");
    }
}

/*
 * Posts a LangTextRefresher onto the LangSettingActivity UI thread from a short background thread.
 */
package com.zaldara.infinitus.ui;

/**
 *
 * 更新配置语言时界面文本显示
 */
final class LangTextThread extends Thread {
    final LangSettingActivity activity;

    LangTextThread(LangSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        // The text is updated through runOnUiThread because views may only be touched on that
        // thread.
        activity.runOnUiThread(new LangTextRefresher(this));
    }
}

/*
 * Posts a VersionTextUpdater onto the VersionManageActivity UI thread from a short background
 * thread.
 */
package com.zaldara.infinitus.ui;

/**
 * 更新配置语言时界面文本显示
 * 
 */
final class VersionTextThread extends Thread {
    /**
     * 版本管理模块更新子线程,主要刷新文本显示
     * 
     * @Fields activity
     */
    final VersionManageActivity activity;

    public VersionTextThread(VersionManageActivity activity) {
        this.activity = activity;
    }

    public void run() {
        super.run();
        activity.runOnUiThread(new VersionTextUpdater(this));
    }
}

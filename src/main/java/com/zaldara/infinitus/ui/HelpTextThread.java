/*
 * Posts a HelpTextUpdater onto the HelpActivity UI thread from a short background thread.
 */
package com.zaldara.infinitus.ui;

/**
 * 更新帮助文本显示
 */
final class HelpTextThread extends Thread {
    final HelpActivity activity;

    HelpTextThread(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        // The view changes happen inside runOnUiThread, because views may only be touched there.
        activity.runOnUiThread(new HelpTextUpdater(this));
    }
}

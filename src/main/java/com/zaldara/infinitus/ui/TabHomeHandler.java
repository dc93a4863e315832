/*
 * Handler for the home screen. Message what 1, sent by the reload button, calls initView again;
 * any other what value is ignored.
 */
package com.zaldara.infinitus.ui;

import android.os.Handler;
import android.os.Message;

final class TabHomeHandler extends Handler {
    TabHomeHandler(TabHomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1: // 重新加载
                activity.initView();
                break;
        }
    }

    final TabHomeActivity activity;
}

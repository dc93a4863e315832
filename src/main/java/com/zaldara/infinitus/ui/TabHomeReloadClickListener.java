package com.zaldara.infinitus.ui;

import android.os.Message;
import android.view.View;

/**
 * Reload button handler. It sends message 1 to the home screen's handler, reaching the activity
 * through the failure runnable and then its column thread.
 */
final class TabHomeReloadClickListener implements View.OnClickListener {

    TabHomeReloadClickListener(TabHomeLoadFailRunnable runnable) {
        super();
        this.owner = runnable;
    }

    @Override
    public final void onClick(View view) {
        Message message = new Message();
        message.what = 1 ; // reload
        owner.owner.activity.handler.sendMessage(message);
    }

    final TabHomeLoadFailRunnable owner;
}

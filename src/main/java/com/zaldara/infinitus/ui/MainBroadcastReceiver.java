package com.zaldara.infinitus.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MainBroadcastReceiver extends BroadcastReceiver {
    MainBroadcastReceiver(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only the "ACTION_NAME" action refreshes the tab titles; every other action is received
        // and ignored.
        if (intent.getAction().equals("ACTION_NAME")) {
            activity.refreshTabTitles();
        }
    }

    final MainActivity activity;
}

/*
 * Keeps UpdateManager's connectivity flag in step with the network. Each time a connection comes
 * back, it restarts the update check with the context given at construction; losing the connection
 * only clears the flag.
 */
package com.zaldara.base.update;

import android.content.Context;

import com.zaldara.base.network.ConnectivityReceiver;

/**
 * 网络变更事件处理器。
 *
 */
final class NetworkChangeListener implements ConnectivityReceiver.ConnectivityListener {
    private final Context context;

    NetworkChangeListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onConnected() {
        UpdateManager.networkConnected = true;
        UpdateManager.checkUpdate(context);
    }

    @Override
    public final void onDisconnected() {
        UpdateManager.networkConnected = false;
    }

}

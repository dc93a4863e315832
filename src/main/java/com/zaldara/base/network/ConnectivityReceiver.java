/*
 * Tracks whether the device has a connected active network and calls a listener only when that
 * state flips. The constructor and register() poll ConnectivityManager directly, while onReceive
 * updates the same flag from the connectivity broadcast, so both paths share one boolean and a
 * listener hears one callback per transition.
 */
package com.zaldara.base.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectivityReceiver extends BroadcastReceiver {
	/**
	 * Starts false, but the constructor's poll sets it before any listener can be attached, so
	 * that first transition is never reported.
	 */
	private boolean connected = false;
	private ConnectivityListener listener;
	private final ConnectivityManager connectivityManager;

	public interface ConnectivityListener {
		void onDisconnected();

		void onConnected();
	}

	public ConnectivityReceiver(Context ctx) {
		super();
		connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		updateConnectionState();
	}

	public final void register(Context ctx) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		ctx.registerReceiver(this, filter);
		updateConnectionState();
	}

	public final void unregister(Context ctx) {
		ctx.unregisterReceiver(this);
	}

	/**
	 * A null NetworkInfo counts as disconnected, and a callback fires only when the polled state
	 * differs from the stored flag.
	 */
	private void updateConnectionState() {
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (info != null && info.getState() == NetworkInfo.State.CONNECTED) {
			if (!connected) {
				connected = true;
				if (listener != null) {
					listener.onConnected();
				}
			}
		} else {
			if (connected) {
				connected = false;
				if (listener != null) {
					listener.onDisconnected();
				}
			}
		}
	}

	@Override
	public final void onReceive(Context ctx, Intent intent) {
		// Only the noConnectivity extra is read; when it is absent it defaults to false, which
		// counts as connected.
		if (connected && intent.getBooleanExtra("noConnectivity", false)) {
			connected = false;
			if (listener != null) {
				listener.onDisconnected();
			}
		} else if (!connected && !intent.getBooleanExtra("noConnectivity", false)) {
			connected = true;
			if (listener != null) {
				listener.onConnected();
			}
		}
	}

	public final void setListener(ConnectivityListener listener) {
		this.listener = listener;
	}
}

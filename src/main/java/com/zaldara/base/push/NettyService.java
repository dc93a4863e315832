/*
 * Android service that keeps the push connection alive. On creation, when the stored push flag is
 * 1, it starts a PushStarter thread, moves to the foreground and schedules a repeating alarm that
 * restarts this service every five minutes. Each start then registers time, connectivity and
 * data-state listeners that each spawn another PushStarter. onDestroy removes those listeners,
 * disables the PushClient and, again under flag 1, sets a one-shot alarm that brings the service
 * back one second later.
 */
package com.zaldara.base.push;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.zaldara.base.BaseApplication;
import com.zaldara.infinitus.utils.LogUtils;

public class NettyService extends Service {
	/**
	 * Two separate receiver instances, so each is registered and unregistered against its own
	 * filter.
	 */
	private BroadcastReceiver connectivityReceiver;
	private BroadcastReceiver timeChangeReceiver;
	private TelephonyManager telephonyManager;
	private PhoneStateListener stateListener;

	/**
	 * 执行stop push操作
	 */
	public static void stopPushService() {
		// Stopping runs onDestroy, which re-arms a restart alarm when the flag is 1.
		Intent intent = new Intent();
		intent.setClass(BaseApplication.getInstance(), NettyService.class);
		BaseApplication.getInstance().stopService(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		System.out.println("Service onBind");
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		System.out.println("Service onCreate");
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Time ticks, connectivity and data-state changes bring the push connection back.
		timeChangeReceiver = new PushRestartReceiver();
		connectivityReceiver = new PushRestartReceiver();
		stateListener = new PhoneStateListener() {
			@Override
			public void onDataConnectionStateChanged(int state) {
				// Runs on a new thread because PushClient.setPushEnabled blocks while it connects.
				new Thread(new PushStarter(NettyService.this)).start();
			}
		};

		Integer ifStopPushFlag = PushPreferences.getStopPushFlag(this);
		if (ifStopPushFlag == 1) {
			new Thread(new PushStarter(this)).start();

			@SuppressWarnings("deprecation")
			Notification notification = new Notification(0, null, System.currentTimeMillis());
			notification.flags |= Notification.FLAG_NO_CLEAR;
			startForeground(6530, notification);

			AlarmManager am = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
			PendingIntent pi = createServiceIntent(this);
			// Cancelling first leaves one schedule; the alarm first fires 300000 ms (five minutes)
			// from now and repeats at the same interval.
			am.cancel(pi);
			am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 300000L, 300000L, pi);
		}

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		System.out.println("flags--->" + flags);
		System.out.println("startId--->" + startId);
		System.out.println("Service onStartCommand");
		// The incoming flags are replaced with START_STICKY; the default implementation calls
		// onStart, which is where the listeners get registered.
		return super.onStartCommand(intent, Service.START_STICKY, startId);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		IntentFilter timeFilter = new IntentFilter();
		timeFilter.addAction(Intent.ACTION_TIME_TICK);
		timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
		timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		registerReceiver(timeChangeReceiver, timeFilter);
		LogUtils.debug("NettyService", "registerConnectivityReceiver()...");
		telephonyManager.listen(stateListener, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
		IntentFilter connFilter = new IntentFilter();
		connFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityReceiver, connFilter);
	}

	@Override
	public void onDestroy() {
		System.out.println("Service onDestory");
		super.onDestroy();

		// Listeners are removed before the client is disabled, so no new PushStarter thread is
		// spawned by them during teardown.
		unregisterReceiver(timeChangeReceiver);

		LogUtils.debug("NettyService", "unregisterConnectivityReceiver()...");
		telephonyManager.listen(stateListener, PhoneStateListener.LISTEN_NONE);
		unregisterReceiver(connectivityReceiver);

		PushClient.getInstance().setPushEnabled(this, false);

		Integer ifStopPushFlag = PushPreferences.getStopPushFlag(this);
		if (ifStopPushFlag == 1) {
			AlarmManager am = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
			PendingIntent pi = createServiceIntent(this);
			// One-shot alarm restarting the service 1000 ms after it is destroyed.
			am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000L, pi);
		}
	}

	/**
	 * Any broadcast it receives, whatever its action, starts a new connect attempt on its own
	 * thread.
	 */
	final class PushRestartReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			new Thread(new PushStarter(NettyService.this)).start();
		}
	}

	private static PendingIntent createServiceIntent(Context context) {
		// Request code 100 with FLAG_UPDATE_CURRENT yields a matching PendingIntent on every call,
		// which lets onCreate cancel an alarm set earlier.
		return PendingIntent.getService(context, 100, new Intent(context, NettyService.class), PendingIntent.FLAG_UPDATE_CURRENT);
	}
}

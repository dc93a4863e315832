/*
 * Posts push messages as one status-bar notification whose icon, sound and vibration come from the
 * "Notification" shared preferences. A static unread counter grows with each call until resetCount
 * clears it, and from the second message on the title and text are replaced by the app name and a
 * count. Every notification uses id 0, so each new one replaces the last.
 */
package com.zaldara.base.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zaldara.base.BaseActivity;
import com.zaldara.base.BaseApplication;
import com.zaldara.infinitus.R;

public final class NotificationHelper {
	private static int unreadCount = 0;
	/**
	 * getInstance creates this singleton, but every other member is static and does not use it.
	 */
	private static NotificationHelper instance = null;

	public static synchronized NotificationHelper getInstance() {
		if (instance == null) {
			instance = new NotificationHelper();
		}
		return instance;
	}

	private NotificationHelper() {
	}

	public static void resetCount() {
		unreadCount = 0;
	}

	public static void show(String title, String content) {
		Context ctx = BaseApplication.getInstance();

		NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

		// constructs a notification to be send to the OS.
		Notification notification = new Notification();

		// set properties of the notification:
		notification.tickerText = title;
		// Falls back to the launcher icon when no "Icon" value is stored.
		int app_icon = BaseApplication.getInstance().getSharedPreferences("Notification", Context.MODE_PRIVATE)
				.getInt("Icon", R.drawable.ic_launcher);
		notification.icon = app_icon;
		notification.when = System.currentTimeMillis();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		int app_sound = BaseApplication.getInstance().getSharedPreferences("Notification", Context.MODE_PRIVATE)
				.getInt("Sound", -1);
		// -1, also the value when nothing is stored, uses the system default sound; -2 leaves the
		// notification silent; any other value is used as a raw resource id in an android.resource
		// URI.
		if (app_sound == -1) {
			notification.defaults |= Notification.DEFAULT_SOUND;
		} else {
			if (app_sound == -2) {
			} else {
				notification.sound = Uri.parse("android.resource://com.zaldara.mbp/" + app_sound);
			}
		}
		boolean app_vibration = BaseApplication.getInstance().getSharedPreferences("Notification", Context.MODE_PRIVATE)
				.getBoolean("Vibration", false);
		if (app_vibration) {
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}
		unreadCount++;
		// E.g. the third message gives unreadCount 3 and content "3" followed by the ad_detail
		// string.
		if (unreadCount > 1) {
			title = ctx.getString(R.string.app_name);
			content = unreadCount + ctx.getString(R.string.ad_detail);
		}
		// Tapping the notification opens BaseActivity.
		PendingIntent pending = PendingIntent.getActivity(ctx, 0, new Intent(ctx, BaseActivity.class), 0);
		notification.setLatestEventInfo(ctx, title, content, pending);

		notificationManager.cancel(0);
		notificationManager.notify(0, notification);

	}

	public static void showAppNotification(String content) {
		String title = BaseApplication.getInstance().getString(R.string.app_name);
		show(title, content);
	}
}

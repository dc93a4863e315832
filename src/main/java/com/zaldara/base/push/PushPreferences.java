/*
 * Reads the push flag from the "PushService" shared preferences; the other push classes connect,
 * stay in the foreground and schedule restarts only when it equals 1, which is also the value when
 * nothing is stored.
 */
package com.zaldara.base.push;

import android.content.Context;
import android.content.SharedPreferences;

public final class PushPreferences {

	public static Boolean enabled = false;
	public static Boolean started = false;

	/**
	 * 读取push是否启用的标志（1为启用）
	 * 
	 * @return
	 */
	public static Integer getStopPushFlag(Context context) {
		SharedPreferences sp = context.getSharedPreferences("PushService", Context.MODE_PRIVATE);
		Integer ifStopPushFlag = sp.getInt("ifstoppush", 1);
		return ifStopPushFlag;
	}
}

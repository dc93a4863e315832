/*
 * Static wrappers over android.util.Log at four levels, all silenced when enabled is false. If a
 * Log call throws an Exception, the tag and message are printed to standard output instead, so
 * that Exception does not reach the caller.
 */
package com.zaldara.infinitus.utils;

import android.util.Log;

/**
 * 封装了信息输出的接口，便于改动和管理
 *
 */
public final class LogUtils {
	
	/**
	 * Package-private and not final, so code in this package can switch all four methods off at
	 * run time.
	 */
	static boolean enabled = true;
	
	// 记录普通信息
	public static final void info(String tag, String log) {
		if(enabled) {
			try {
				Log.i(tag, log);
			} catch (Exception e) {
				System.out.println(tag + " " + log);
			}
		}
	}
	
	// 记录错误信息信息
	public static final void error(String tag, String log) {
		if(enabled) {
			try {
				Log.e(tag, log);
			} catch (Exception e) {
				System.out.println(tag + " " + log);
			}
		}
	}
	
	// 记录详细信息
	public static final void verbose(String tag, String log) {
		if(enabled) {
			try {
				Log.v(tag, log);
			} catch (Exception e) {
				System.out.println(tag + " " + log);
			}
		}
	}
	
	
	// 记录调试信息
	public static final void debug(String tag, String log) {
		if(enabled) {
			try {
				Log.d(tag, log);
			} catch (Exception e) {
				System.out.println(tag + " " + log);
			}
		}
	}
}

/*
 * AsyncTask that calls HttpUtils.request with its String parameters, either once or, after
 * startPolling, repeatedly until cancelled. Each reply goes through handleResult, which calls
 * onSuccess for a usable reply and otherwise posts errorWhat so that onError runs on the handler's
 * thread. In polling mode each pass posts a dataWhat message that PollingHandler feeds back into
 * handleResult, so callbacks fire once per pass.
 */
package com.zaldara.infinitus.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.zaldara.infinitus.utils.HttpUtils;

import java.util.Arrays;

/**
 * 数据轮询异步任务.继承该类实现轮询.
 */
public abstract class PollingTask extends AsyncTask {
	protected Context context;
	public int errorWhat = 0xA;
	public int statusWhat = 0xB;
	public int dataWhat = 0xC;
	public Handler handler = new PollingHandler(this);
	/**
	 * startPolling must run before execute, because fetchData reads this flag on entry to choose
	 * its branch.
	 */
	private boolean polling;
	/**
	 * Set to 30000 ms by the constructor and by resetInterval.
	 */
	private long intervalMillis;

	public PollingTask(Context context) {
		this.context = context;

		polling = false;
		intervalMillis = 30000;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchData(Arrays.copyOf(params, params.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String) result);
	}

	protected final void handleResult(String result) {
		super.onPostExecute(result);

		// Null, empty and the string 400 all count as errors, and the raw value is passed along,
		// so onError may receive null or an empty string.
		if (result == null || "".equals(result) || "400".equals(result)) {
			Message message = new Message();
			message.what = errorWhat;
			Bundle b = new Bundle();
			b.putString("exception", result);
			message.setData(b);
			handler.sendMessage(message);
		} else {
			onSuccess(result);
		}
	}

	private String fetchData(String... params) {
		String result = "";
		if (polling) {
			// Until the task is cancelled, each pass posts its reply as a data message, then sleeps
			// intervalMillis (30000 ms, 30 s) on the background thread.
			while (polling && !isCancelled()) {
				// 发送结果
				Message message = handler.obtainMessage();
				message.what = dataWhat;
				Bundle b = new Bundle();
				try {
					result = HttpUtils.request(params);
				} catch (Exception e) {
					e.printStackTrace();
					// A failure posts null, which handleResult treats as an error.
					result = null;
				} finally {
					b.putString("data", result);
					message.setData(b);

					handler.sendMessage(message);
				}
				SystemClock.sleep(intervalMillis);
			}
		} else {
			// A single request; its reply, or null on failure, reaches handleResult through
			// onPostExecute.
			try {
				result = HttpUtils.request(params);
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
		}

		// A cancelled AsyncTask calls onCancelled instead of onPostExecute, so the loop's last
		// reply is not passed to handleResult again.
		return result;
	}

	public final void startPolling() { this.polling = true; }

	public final void resetInterval() { this.intervalMillis = 30000; }

	/**
	 * 成功回调,请重写该方法.
	 * 
	 * @param result
	 *            请求结果
	 */
	protected abstract void onSuccess(String result);

	/**
	 * 失败回调,请重写该方法
	 * 
	 * @param result
	 *            请求结果
	 */
	protected abstract void onError(String result);

}

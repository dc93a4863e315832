/*
 * AsyncTask base that sends its String parameters to HttpUtils.request off the main thread and
 * passes a usable reply to onSuccess after the dialog closes. An exception from the request is
 * posted as an errorWhat message and reaches onError on the handler's thread. A reply that is
 * null, empty or the string 400 reaches neither callback unless an exception was thrown, and a
 * BACK press stops onSuccess.
 */
package com.zaldara.infinitus.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zaldara.infinitus.utils.HttpUtils;

import java.util.Arrays;

/**
 * 异步任务.继承该类通过回调方法onSuccess进行交互.
 */
public abstract class CallbackTask extends DialogTask {
	public CallbackTask(Context context) {
		super(context);
	}

	public int errorWhat = 0xA;
	/**
	 * Created together with the task, so it binds to the Looper of the thread that constructs the
	 * task.
	 */
	public Handler handler = new ErrorHandler(this);

	@Override
	protected Object doInBackground(Object... params) {
		// Arrays.copyOf into String[] throws ArrayStoreException if any parameter is not a String.
		return fetchData(Arrays.copyOf(params, params.length, String[].class));
	}

	@Override
	protected final void dismissDialog(String result) {
		super.dismissDialog(result);

		if (backPressed)
			return;
		if (result != null && !"".equals(result) && !result.equals("400")) {
			if (backPressed)
				return;
			onSuccess(result);
		}
	}

	protected void onSuccess(String result) {
	}

	private String fetchData(String... params) {
		String result = "";
		try {
			result = HttpUtils.request(params);
		} catch (Exception e) {
			e.printStackTrace();
			// 发送结果
			Message message = new Message();
			message.what = errorWhat;
			Bundle b = new Bundle();
			b.putSerializable("exception", e);
			message.setData(b);

			handler.sendMessage(message);
		}

		return result;
	}

	protected void onError(Exception e) {
	}
}

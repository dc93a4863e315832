/*
 * Abstract AsyncTask that downloads a URL into a local file on the background thread.
 * doInBackground hands its arguments to downloadFile, whose "SUCCESS" or "FAILURE" string reaches
 * onPostResult on the UI thread. Each chunk written produces a percentage that reaches
 * onProgressResult, and subclasses override these two hooks to react.
 */
package com.zaldara.base.network;

import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 下载文件
 */
public abstract class FileDownloadTask extends AsyncTask {

	@Override
	protected Object doInBackground(Object... objs) {
		// objs需要两个参数 1、文件的url 2、指定路径的文件名
		return downloadFile((String[]) objs);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Object... progresses) {
		onProgressResult((Integer[]) progresses);
	}

	@Override
	protected void onPostExecute(Object obj) {
		// downloadFile returns only String values, so this cast matches what doInBackground
		// produced.
		onPostResult((String) obj);
	}

	/**
	 * doInBackgroud方法执行完成会调用该方法，返回执行结果
	 * 
	 * @param result
	 */
	protected void onPostResult(String result) {
		super.onPostExecute(result);
	}

	/**
	 * 进度变化时调用
	 * 
	 * @param progresses
	 */
	protected void onProgressResult(Integer... progresses) {
		super.onProgressUpdate(progresses);
	}

	/**
	 * params[0] is the URL and params[1] the output path. A non-200 status returns "FAILURE"
	 * before the output file is opened, and any exception while connecting, reading or writing is
	 * caught and also becomes "FAILURE".
	 */
	protected String downloadFile(String... params) {
		InputStream is = null;
		FileOutputStream fos = null;
		int hasRead = 0;

		String result;
		HttpEntity entity;
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet request = new HttpGet(params[0]);
		try {
			HttpResponse response = httpClient.execute(request);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return "FAILURE";
			}
			entity = response.getEntity();

			long total = entity.getContentLength();

			is = entity.getContent();

			fos = new FileOutputStream(params[1]);
			byte[] buffer = new byte[1024];
			result = "SUCCESS";
			int count;
			// 读取数据
			while ((count = is.read(buffer)) != -1) {
				fos.write(buffer, 0, count);
				hasRead += count; // 读取完的字节数
				// Percentage of the reported content length, e.g. 512 of 2048 bytes read gives 512
				// * 100 / 2048 = 25.
				publishProgress(new Integer[] { (int) ((hasRead * 100) / total) }); // publishProgress会调用onProgressUpdate
			}
			fos.flush();

			return result;
		} catch (Exception e) {
			e.printStackTrace();
			result = "FAILURE";
			return result;
		} finally {
			// Runs on every exit path, including the early status failure, where both streams are
			// still null and are skipped.
			if (null != is) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (null != fos) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}

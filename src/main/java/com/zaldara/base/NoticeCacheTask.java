/*
 * PollingTask callbacks for the cache request that BaseApplication starts. An error sets
 * isConnected to false. A success sets it to true, then parses the reply as JSON and copies its
 * "notice" and "product" integers into BaseApplication's counts.
 */
package com.zaldara.base;

import android.content.Context;

import com.zaldara.infinitus.task.PollingTask;
import com.zaldara.infinitus.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class NoticeCacheTask extends PollingTask {
  final BaseApplication application;

  NoticeCacheTask(BaseApplication application, Context context) {
    super(context);
    this.application = application;
  }

  @Override
  protected final void onError(final String result) {
    LogUtils.error("isConnect请求", "false：" + result);
    BaseApplication.isConnected = false;
  }

  @Override
  protected final void onSuccess(final String result) {
    LogUtils.error("doPostExecute请求", "isConnect：true");
    BaseApplication.isConnected = true;
    // A null or empty reply counts as not connected; for example, "" leaves both counts unchanged
    // and isConnected false.
    if (result == null || result.equals("")) {
      BaseApplication.isConnected = false;
      LogUtils.error("doPostExecute请求", "false");
      return;
    } else {
      try {
        JSONObject jso = new JSONObject(result);
        BaseApplication.noticeCount = jso.getInt("notice");
        BaseApplication.productCount = jso.getInt("product");
      } catch (JSONException e) {
        e.printStackTrace();
      }

      LogUtils.error("product请求", "product：" + BaseApplication.productCount + ",notice:"
          + BaseApplication.noticeCount);
    }
  }

}

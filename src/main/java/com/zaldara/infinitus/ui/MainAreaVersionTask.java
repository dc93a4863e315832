/*
 * Handles the reply of a polling request for area data on the main screen. A non-empty reply first
 * goes to MainActivity.parseAddressJson. If the reply then has both a non-null version and a
 * non-null addressVersion, the whole text is added to AreaCache, unless an area with that version
 * is already stored. Request errors are only logged, and JSON errors are caught and printed.
 */
package com.zaldara.infinitus.ui;

import android.content.Context;

import com.zaldara.infinitus.bean.Area;
import com.zaldara.infinitus.db.AreaCache;
import com.zaldara.infinitus.task.PollingTask;
import com.zaldara.infinitus.utils.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class MainAreaVersionTask extends PollingTask {

    MainAreaVersionTask(MainActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final void onError(String errString) {
        LogUtils.error("doHttpFail请求", "返回值：" + errString);
    }

    @Override
    protected final void onSuccess(String result) {
        LogUtils.error("doPostExecute请求", "返回值：" + result);
        // A null or empty reply skips both the address parsing and the caching.
        if (result != null && !result.equals("")) {
            MainActivity.parseAddressJson(result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Both keys must be present and non-null, though only version is read afterwards.
                // For example, {"version":"3"} alone is dropped without being cached.
                if (jsonObject.opt("version") == JSONObject.NULL || jsonObject.isNull("version") || jsonObject.opt
                        ("addressVersion") == JSONObject.NULL || jsonObject.isNull("addressVersion")) {
                    return;
                }
                String version = jsonObject.getString("version");
                List<Area> arealist = AreaCache.getInstance(activity).getAreas();
                LogUtils.error("初始化", "arealist.size=" + arealist.size());
                // only store the area data when this version is not cached yet
                boolean notCached = true;
                // The loop does not stop at a match; any one equal version marks the reply as
                // cached. Versions are compared as strings, so "3" and "3.0" count as different.
                for (Area area : arealist) {
                    if (area.getVersion().equals(version)) {
                        notCached = false;
                    }
                }

                if (notCached) {
                    // The whole reply text is stored under its version.
                    Area newArea = new Area(version, result);
                    AreaCache.getInstance(activity).addArea(newArea);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    final MainActivity activity;
}

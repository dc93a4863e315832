package com.zaldara.infinitus.ui;

import android.content.Context;

import com.zaldara.infinitus.bean.Area;
import com.zaldara.infinitus.db.AreaCache;
import com.zaldara.infinitus.task.PollingTask;
import com.zaldara.infinitus.utils.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Polls area data and caches a reply at most once per version.
 */
final class MainAreaVersionTask extends PollingTask {

    MainAreaVersionTask(MainActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final void onError(String s) {
        LogUtils.error("doHttpFail请求", (new StringBuilder("返回值：")).append(s).toString());
    }

    @Override
    protected final void onSuccess(String s) {
        LogUtils.error("doPostExecute请求", (new StringBuilder("返回值：")).append(s).toString());
        if (s != null && !s.equals("")) {
            // Address parsing happens before the version checks, so it runs even for replies that
            // end up not cached.
            MainActivity.parseAddressJson(s);
            try {
                JSONObject jsonObject;
                jsonObject = new JSONObject(s);
                // If any of these four checks is true, the method returns without caching.
                if (jsonObject.opt("version") == JSONObject.NULL || jsonObject.isNull("version") || jsonObject.opt
                        ("addressVersion") == JSONObject.NULL || jsonObject.isNull("addressVersion")) {
                    return;
                }
                List<Area> arealist;
                String s1 = jsonObject.getString("version");
                arealist = AreaCache.getInstance(activity).getAreas();
                LogUtils.error("初始化", (new StringBuilder("arealist.size=")).append
                        (arealist.size()).toString());
                // only store the area data when this version is not cached yet
                boolean flag = true;
                // The loop keeps scanning after a match. An empty cache therefore always leads to
                // storing the reply.
                for (Area area : arealist) {
                    if (area.getVersion().equals(s1)) {
                        flag = false;
                    }
                }

                if (flag) {
                    // The whole reply text is stored, keyed by s1 as its version.
                    Area area1 = new Area(s1, s);
                    AreaCache.getInstance(activity).addArea(area1);
                    return;
                }
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
                return;
            }
        }
    }

    final MainActivity activity;
}

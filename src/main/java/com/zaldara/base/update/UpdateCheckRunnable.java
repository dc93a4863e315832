/*
 * Runs one update check. It fetches the version XML with the common request parameters, parses it,
 * and records the description as the latest version. It then does one of four things: reports an
 * error and closes the dialogs, shows a forced update dialog, shows an optional update dialog, or
 * logs that the app is current. The choice depends only on the parsed message and version-state
 * fields.
 */
package com.zaldara.base.update;

import android.content.Context;

import com.zaldara.base.network.HttpUtils;
import com.zaldara.base.update.model.VersionInfo;
import com.zaldara.infinitus.utils.LogUtils;

import java.util.Locale;

/**
 * 用于新版本检测。
 *
 */
final class UpdateCheckRunnable implements Runnable {
    private final Context context;

    UpdateCheckRunnable(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        String xml = HttpUtils.fetchWithCommonParams(UpdateManager.getUpdateUrl());

        // parse never returns null. Empty input yields an object carrying a message. A parse
        // exception yields an object with all fields null, which falls through to the
        // latest-version branch below.
        VersionInfo version = VersionInfo.parse(xml);
        UpdateManager.latestVersion = version.description;

        // A non-empty server message always means an error, whatever the other fields hold.
        if (version.message != null && !"".equals(version.message)) {
            LogUtils.error("Update", "获取update信息出错=" + version.message);
            UpdateManager.dismissDialogs();
        } else {
            boolean forced = false;
            if (version.versionStates != null) {
                // Case is folded, so "c" and "C" both mean forced. "U" means optional, and any
                // other state, or none at all, counts as up to date.
                version.versionStates = version.versionStates.toUpperCase(Locale.getDefault());
                forced = "C".equals(version.versionStates);
            }
            if (forced) {
                LogUtils.error("Update", "获取update信息：强制更新");
                UpdateManager.logUpdateMessage("Need Forced Update");
                UpdateManager.showUpdateDialog(context, true);
            } else {
                boolean optional = false;
                if (version.versionStates != null) {
                    version.versionStates = version.versionStates.toUpperCase(Locale.getDefault());
                    optional = "U".equals(version.versionStates);
                }
                if (optional) { // 可选更新
                    LogUtils.error("Update", "获取update信息：可选更新");
                    UpdateManager.logUpdateMessage("Need Optional Update");
                    UpdateManager.showUpdateDialog(context, false);
                } else { // 当前为最新版本
                    LogUtils.error("Update", "获取update信息：当前版本为最新版本");
                    UpdateManager.logUpdateMessage("Latest Version");
                }
            }
        }
    }

}

/*
 * Checks for a new app version and shows its dialogs on the screen in front. attach registers a
 * network receiver for a screen and starts a check, resume only moves host to that screen, and
 * detach unregisters the receiver and clears host if it is that screen. Each check runs on its own
 * thread and reports back through these static methods, which post most dialog work to the
 * main-thread handler. All state is static and shared by every screen.
 */
package com.zaldara.base.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.zaldara.base.network.ConnectivityReceiver;
import com.zaldara.base.util.DialogUtil;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.utils.AppUtils;
import com.zaldara.infinitus.utils.LogUtils;

import java.util.HashMap;

/**
 * 应用更新管理：随界面挂接网络变更监听，检测新版本并弹出可选或强制更新对话框。
 *
 */
public final class UpdateManager {
    /** 新版本安装包的地址。 */
    static final String APK_URL = "http://orderapp.example/download/ExampleApp.apk";

    /** 网络是否已连接。 */
    static boolean networkConnected = false;

    /** 服务器返回的最新版本（DESCRIPTION）。 */
    static String latestVersion = "";

    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * One receiver per attached activity, so that detach can unregister the one that attach
     * registered for it.
     */
    private static final HashMap<Activity, ConnectivityReceiver> receivers = new HashMap<Activity, ConnectivityReceiver>();

    /** 当前显示对话框的界面。 */
    private static Activity host = null;

    /** 手动检测时的加载对话框。 */
    private static Dialog loadingDialog = null;

    /** 手动检测中，结果为最新版本时需提示。 */
    private static volatile boolean manual = false;

    private UpdateManager() {
    }

    public static void attach(Activity activity) {
        host = activity;
        ConnectivityReceiver receiver = new ConnectivityReceiver(activity);
        receiver.setListener(new NetworkChangeListener(activity));
        receiver.register(activity);
        receivers.put(activity, receiver);
        // 已联网时接收器不会回调，首次检测在此发起。
        checkUpdate(activity);
    }

    public static void resume(Activity activity) {
        host = activity;
    }

    public static void detach(Activity activity) {
        ConnectivityReceiver receiver = receivers.remove(activity);
        if (receiver != null) {
            receiver.unregister(activity);
        }
        // host is cleared only if it is this activity, so detaching a background screen keeps the
        // front screen as host.
        if (host == activity) {
            host = null;
        }
    }

    public static void manualCheck(Activity activity) {
        // ShowUpdateRunnable runs synchronously on the calling thread here. manual is set after
        // that call because dismissLoading, which every dialog method here calls, sets it back to
        // false; it is set before checkUpdate so the new thread already sees it.
        new ShowUpdateRunnable(false, activity).run();
        manual = true;
        checkUpdate(activity);
    }

    static void checkUpdate(Context context) {
        // Each call starts a new thread, so checks started from attach and from manualCheck can
        // overlap.
        new Thread(new UpdateCheckRunnable(context)).start();
    }

    static String getUpdateUrl() {
        return "http://orderapp.example/webservice/appupdate.do?os=android";
    }

    static void logUpdateMessage(String message) {
        LogUtils.debug("Update", message);
        // Only a manual check reports being up to date; once any dialog method has cleared manual
        // through dismissLoading, a later automatic check stays silent.
        if (manual && "Latest Version".equals(message)) {
            handler.post(new ShowUpdateRunnable(true, host));
        }
    }

    /**
     * 关闭加载对话框（更新对话框由其取消按钮自行关闭）。
     */
    static void dismissDialogs() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        });
    }

    static void showUpdateDialog(final Context context, final boolean forced) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                Context ctx = dialogContext(context);
                // The listener is set on UpdateTask before show, and it chooses the forced or the
                // optional behaviour for this dialog.
                UpdateTask.setListener(forced ? new ForcedUpdateListener(ctx) : new OptionalUpdateListener(ctx));
                String installed;
                try {
                    installed = AppUtils.getVersionName();
                } catch (PackageManager.NameNotFoundException e) {
                    // If the installed version cannot be read, an empty string is passed as the
                    // installed version.
                    installed = "";
                }
                UpdateTask.show(ctx, installed, latestVersion, APK_URL,
                        Environment.getExternalStorageDirectory() + "/ExampleApp.apk");
            }
        });
    }

    /**
     * Unlike the dialog methods above, this does not post to the handler, so it has to be called
     * on the main thread.
     */
    static void showTips(Context context, String title, String content) {
        dismissLoading();
        Context ctx = dialogContext(context);
        // An empty title or content falls back to the default tip title and the up-to-date text; a
        // null value is passed on unchanged.
        DialogUtil.showTipsDialog(ctx, "".equals(title) ? ctx.getString(R.string.tip) : title,
                "".equals(content) ? ctx.getString(R.string.last_version) : content, ctx.getString(R.string.ok), null, null);
    }

    static void showLoadingDialog(Context context) {
        dismissLoading();
        loadingDialog = DialogUtil.showLoadingDialog(dialogContext(context), null);
    }

    private static void dismissLoading() {
        manual = false;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /**
     * 对话框显示在当前界面上；标签页内的界面用其最外层的父界面。
     */
    private static Context dialogContext(Context context) {
        Context ctx = host != null ? host : context;
        // Example: a screen inside a tab host has the host activity as its parent; the loop climbs
        // until getParent is null and returns that outermost activity. A context that is not an
        // Activity is returned unchanged.
        while (ctx instanceof Activity && ((Activity) ctx).getParent() != null) {
            ctx = ((Activity) ctx).getParent();
        }
        return ctx;
    }
}

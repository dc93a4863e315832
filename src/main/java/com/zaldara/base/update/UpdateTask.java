/*
 * Shows the app-update dialog, downloads the new package through a FileDownloadTask subclass, and
 * launches the package installer when the download succeeds. Its state lives in static fields
 * shared with the listener classes: the dialog, the single task instance, the cancel callback and
 * the context. setListener must be called before show, because show reads the listener to decide
 * whether the forced-update notice is visible. Confirm starts the download, progress callbacks
 * redraw a two-part bar, and any dismissal cancels the task.
 */
package com.zaldara.base.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldara.base.network.FileDownloadTask;
import com.zaldara.infinitus.R;

import java.io.File;

/**
 * 应用更新任务
 *
 */
public final class UpdateTask extends FileDownloadTask {
    /**
     * 更新回调接口
     *
     */
    public interface UpdateListener {
        /**
         * 取消。
         */
        void onCancel();
    }

    /** 更新任务dialog。 */
    static Dialog dialog = null;

    /** 更新任务实例。 */
    static UpdateTask instance = null;

    /** 更新回调。 */
    static UpdateListener listener = null;

    /** 启动该任务的Activity上下文。 */
    private static Context context = null;

    /**
     * Only show creates instances, and it keeps at most one in the static instance field.
     */
    private UpdateTask() {
    }

    /**
     * 显示更新任务窗口。
     * <ul>
     * <li>params[0]：服务器上应用新版本安装包的地址。
     * <li>params[1]：新版本安装包存放的文件路径（全路径）。
     * </ul>
     * 
     * @param context
     *            Activity上下文
     * @param installedVersion
     *            已安装版本
     * @param newVersion
     *            新版本
     * @param params
     *            下载参数
     */
    public static void show(Context context, String installedVersion, String newVersion, String... params) {
        UpdateTask.context = context;
        // Closes any earlier dialog and cancels any earlier download before the static fields are
        // replaced, so only one update dialog and task exist at a time.
        dismiss();
        instance = new UpdateTask();
        Resources res = context.getResources();
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.update_dialog);
        // Not cancelable, so the back key does not close it; only the buttons or dismiss() end it.
        dialog.setCancelable(false);
        // The notice appears only when the current listener is a ForcedUpdateListener, so the
        // listener must already be set at this point.
        dialog.findViewById(R.id.update_forced_tips).setVisibility(listener instanceof ForcedUpdateListener ? View.VISIBLE : View.GONE);
        TextView versionHintLabel = (TextView) dialog.findViewById(R.id.version_hint);
        TextView installedVersionLabel = (TextView) dialog.findViewById(R.id.update_installed_label);
        TextView uninstalledVersionLabel = (TextView) dialog.findViewById(R.id.update_uninstalled_label);
        Button updateBtn = (Button) dialog.findViewById(R.id.update_confirm);
        Button cancelBtn = (Button) dialog.findViewById(R.id.update_cancel);
        TextView installedVersionValue = (TextView) dialog.findViewById(R.id.update_installed_version);
        TextView uninstalledVersionValue = (TextView) dialog.findViewById(R.id.update_uninstalled_version);
        versionHintLabel.setText(res.getString(R.string.version_hint));
        installedVersionLabel.setText(res.getString(R.string.version_installed));
        uninstalledVersionLabel.setText(res.getString(R.string.version_updating));
        updateBtn.setText(res.getString(R.string.update));
        cancelBtn.setText(res.getString(R.string.cancel));
        installedVersionValue.setText(installedVersion);
        uninstalledVersionValue.setText(newVersion);
        // The download parameters are handed to the confirm handler; nothing is downloaded until
        // the user presses the button.
        updateBtn.setOnClickListener(new ConfirmClickListener(updateBtn, params));
        cancelBtn.setOnClickListener(new CancelClickListener());
        // Every dismissal, whether from the cancel button, dismiss() or elsewhere, runs
        // UpdateTask.dismiss and so cancels the running download.
        dialog.setOnDismissListener(new DismissListener());
        dialog.show();
    }

    /**
     * 设置更新回调。
     * 
     * @param listener
     *            更新回调
     */
    public static void setListener(UpdateListener listener) {
        UpdateTask.listener = listener;
    }

    /**
     * 释放用于更新的dialog。
     */
    public static void dismiss() {
        // The dialog field is cleared only when the dialog was showing. The instance field is
        // cleared only when the instance was not already cancelled.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        if (instance != null && !instance.isCancelled()) {
            instance.cancel(true);
            instance = null;
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final void onPostResult(String result) {
        super.onPostResult(result);
        // The dialog is closed on every result, success or not.
        dismiss();
        if ("SUCCESS".equals(result)) {
            // 安装下载的应用
            Intent intent = new Intent("android.intent.action.VIEW");
            // This flag is required when an activity is started from a context that may not be an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Opens a fixed file name at the root of external storage with the Android package
            // MIME type, which hands the file to the installer.
            intent.setDataAndType(
                    Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/ExampleApp.apk")),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    @Override
    protected final void onProgressResult(Integer... progress) {
        super.onProgressResult(progress);
        // Example: progress 30 gives a front weight of (100 - 30) / 100 = 0.7 and a back weight of
        // 0.3, and progress 100 gives 0 and 1. The float divisor keeps the fraction from
        // truncating to 0.
        float frontWeight = (100 - progress[0]) / 100f;
        float backWeight = 1 - frontWeight;
        View barFront = dialog.findViewById(R.id.update_progress1);
        View barBack = dialog.findViewById(R.id.update_progress2);
        LinearLayout.LayoutParams lpFront = (LinearLayout.LayoutParams) barFront.getLayoutParams();
        LinearLayout.LayoutParams lpBack = (LinearLayout.LayoutParams) barBack.getLayoutParams();
        // The new LayoutParams keep each bar's width and height and change only its weight, so the
        // two views split the row in proportion to those weights.
        barFront.setLayoutParams(new LinearLayout.LayoutParams(lpFront.width, lpFront.height, frontWeight));
        barBack.setLayoutParams(new LinearLayout.LayoutParams(lpBack.width, lpBack.height, backWeight));
    }

    @Override
    protected final String downloadFile(String... params) {
        // Rejects null, or any length other than two (URI and target path), before the base
        // download runs.
        if (params == null || params.length != 2) {
            throw new IllegalArgumentException("params = {URI, target file path}");
        }
        return super.downloadFile(params);
    }

}

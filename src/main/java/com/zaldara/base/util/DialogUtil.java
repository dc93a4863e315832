/*
 * Builds and shows Android dialogs in five forms: a message dialog from a string resource, a
 * two-button dialog that the caller shows itself, tips and confirm dialogs that show at once and
 * forward clicks to ActionListener callbacks, and a custom loading dialog. Only
 * createMessageDialog uses the static builder, and its button listeners read that builder back
 * when clicked. The other methods use a local builder that they pass to their listener objects.
 */
package com.zaldara.base.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.widget.TextView;

import com.zaldara.infinitus.R;
import com.zaldara.infinitus.interfaces.ActionListener;
import com.zaldara.infinitus.utils.LogUtils;

/**
 * Android对话框工具类。
 *
 */
public final class DialogUtil {
    /**
     * Shared with PositiveDismissListener and NegativeDismissListener, which read it at click
     * time. Each createMessageDialog call replaces it, so it holds the builder of the most recent
     * message dialog.
     */
    static AlertDialog.Builder dialogBuilder = null;

    /**
     * 创建消息对话框。
     * 
     * @param context
     *            上下文对象
     * @param messageId
     *            消息资源ID
     * @return 新建的对话框
     */
    public static AlertDialog createMessageDialog(Context context, int messageId) {
        Resources res = context.getResources();
        dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(res.getString(R.string.tip));
        dialogBuilder.setMessage(res.getString(messageId));
        // The OK and cancel texts come from string resources; each button is added only when its
        // lookup returns text.
        if (res.getString(R.string.ok) != null) {
            dialogBuilder.setPositiveButton(res.getString(R.string.ok), new PositiveDismissListener());
        }
        if (res.getString(R.string.cancel) != null) {
            dialogBuilder.setNegativeButton(res.getString(R.string.cancel), new NegativeDismissListener());
        }
        return dialogBuilder.create();
    }

    public static AlertDialog createTwoButtonDialog(Context context, String title, String content, String OkButton,
            String cancelButton, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        // This local builder hides the static field, so this method never touches the shared
        // builder.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        if (title != null) {
            dialogBuilder.setTitle(title);
        }
        dialogBuilder.setMessage(content);
        // A null text leaves that button out. Its listener may be null, in which case the dialog
        // simply closes on click.
        if (OkButton != null) {
            dialogBuilder.setPositiveButton(OkButton, okListener);
        }
        if (cancelButton != null) {
            dialogBuilder.setNegativeButton(cancelButton, cancelListener);
        }
        // The dialog is returned unshown; the caller must call show().
        return dialogBuilder.create();
    }

    /**
     * 显示提示对话框。
     * 
     * @param context
     *            上下文对象
     * @param title
     *            对话框标题
     * @param content
     *            对话框内容
     * @param OkButton
     *            确认按钮文本描述
     * @param cancelButton
     *            取消按钮文本描述
     * @param listener
     *            回调接口
     */
    public static void showTipsDialog(Context context, String title, String content, String OkButton,
            String cancelButton, ActionListener listener) {
        LogUtils.verbose("DialogUtils", "showTips>>" + context);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        if (title != null) {
            dialogBuilder.setTitle(title);
        }
        dialogBuilder.setMessage(content);
        // The positive button is always added. Only the negative button depends on its text being
        // non-null.
        dialogBuilder.setPositiveButton(OkButton, new TipsPositiveListener(dialogBuilder, listener));
        if (cancelButton != null) {
            // The negative button carries no callback; only a positive click runs the listener.
            dialogBuilder.setNegativeButton(cancelButton, new TipsNegativeListener(dialogBuilder));
        }
        dialogBuilder.create().show();
    }

    /**
     * 显示确认对话框。
     * 
     * @param context
     *            上下文对象
     * @param title
     *            对话框标题
     * @param content
     *            对话框内容
     * @param OkButton
     *            确认按钮文本描述
     * @param cancelButton
     *            取消按钮文本描述
     * @param callback
     *            回调接口
     * @param callbackCancel
     *            回调接口
     */
    public static void showConfirmDialog(Context context, String title, String content, String OkButton,
            String cancelButton, ActionListener callback, ActionListener callbackCancel) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        if (title != null) {
            dialogBuilder.setTitle(title);
        }
        dialogBuilder.setMessage(content);
        // Unlike showTipsDialog, both buttons carry a callback here: callback for positive and
        // callbackCancel for negative. Either may be null.
        dialogBuilder.setPositiveButton(OkButton, new ConfirmPositiveListener(dialogBuilder, callback));
        if (cancelButton != null) {
            dialogBuilder.setNegativeButton(cancelButton, new ConfirmNegativeListener(dialogBuilder, callbackCancel));
        }
        dialogBuilder.create().show();
    }

    /**
     * 创建一个加载对话框。
     * 
     * @param context
     *            上下文对象
     * @param message
     *            消息内容
     * @return 新建的对话框
     */
    public static Dialog showLoadingDialog(Context context, String message) {
        // Uses the app's own style and layout instead of an AlertDialog. The caller must keep the
        // returned dialog in order to close it later.
        Dialog dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(R.layout.dialog_layout);
        TextView messageText = (TextView) dialog.findViewById(R.id.dialog_text);
        // A null message keeps whatever text the layout defines.
        if (message != null) {
            messageText.setText(message);
        }
        dialog.show();
        return dialog;
    }

}

/*
 * Handles the update dialog's confirm button. It greys out and disables the button so it cannot be
 * pressed twice, shows an "updating" label, and starts the shared download task with the params
 * given at construction.
 */
package com.zaldara.base.update;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.zaldara.base.util.LanguageUtil;

/**
 * 点击更新按钮事件处理器。
 *
 */
final class ConfirmClickListener implements View.OnClickListener {
    private final Button button;

    private final String[] params;

    ConfirmClickListener(Button button, String[] params) {
        this.button = button;
        this.params = params;
    }

    @Override
    public final void onClick(View v) {
        button.setBackgroundColor(Color.LTGRAY);
        button.setEnabled(false);
        // Only the stored code "EN" gets English text. Any other code, including the default "CN",
        // shows the Chinese label.
        if ("EN".equals(LanguageUtil.getLanguage())) {
            button.setText("Updating...");
        } else {
            button.setText("更新中...");
        }
        // The params go unchanged to downloadFile, which accepts only exactly two entries.
        UpdateTask.instance.execute(params);
    }

}

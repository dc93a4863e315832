/*
 * Starts repeated decreasing on a long press by setting the owner's touching flag and running
 * AutoDecreaseTask on a new thread, which loops until touching is cleared.
 */
package com.zaldara.infinitus.widget;

import android.view.View;

import com.zaldara.infinitus.utils.LogUtils;

final class AddSubLongClickListener implements View.OnLongClickListener {
    final AddSubView owner;

    AddSubLongClickListener(AddSubView addSubView) {
        this.owner = addSubView;
    }

    @Override
    public final boolean onLongClick(View view) {
        LogUtils.error("AddSubView", "长按");
        this.owner.touching = true;
        new Thread(new AutoDecreaseTask(this)).start();


        return true;
    }
}

package com.zaldara.infinitus.widget;

import android.view.View;

/**
 * Single-tap decrement with the same bounds as AutoDecreaseTask.
 */
final class AddSubClickListener implements View.OnClickListener
{
    final AddSubView view;

    AddSubClickListener(AddSubView addSubView)
    {
        this.view = addSubView;
    }

    @Override
    public final void onClick(View view)
    {
        // An empty field counts as 1; text that is not an integer makes Integer.valueOf throw
        // NumberFormatException.
        if (this.view.editText.getText().toString().equals(""))
            this.view.editText.setText("1");
        this.view.count = Integer.valueOf(this.view.editText.getText().toString());
        if (this.view.count > 1 + this.view.minValue)
        {
            if (this.view.count < this.view.maxCount)
            {
                this.view.count = (-1 + this.view.count);
            }
            else
            {
                this.view.count = (-1 + this.view.maxCount);
            }
            // Sent only when the value changed; at or below minValue + 1 nothing happens.
            this.view.handler.sendEmptyMessage(2);
        }
    }
}

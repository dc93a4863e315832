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
        if (this.view.valueEdit.getText().toString().equals(""))
            this.view.valueEdit.setText("1");
        this.view.currentValue = Integer.valueOf(this.view.valueEdit.getText().toString());
        if (this.view.currentValue > 1 + this.view.minValue)
        {
            if (this.view.currentValue < this.view.maxValue)
            {
                this.view.currentValue = (-1 + this.view.currentValue);
            }
            else
            {
                this.view.currentValue = (-1 + this.view.maxValue);
            }
            // Sent only when the value changed; at or below minValue + 1 nothing happens.
            this.view.handler.sendEmptyMessage(2);
        }
    }
}

/*
 * Handles a tap by lowering the owner's count by one, read from its edit text, and posting message
 * 2 to its handler only when the count changed.
 */
package com.zaldara.infinitus.widget;

import android.view.View;

final class AddSubClickListener implements View.OnClickListener
{
    final AddSubView owner;

    AddSubClickListener(AddSubView addSubView)
    {
        this.owner = addSubView;
    }

    @Override
    public final void onClick(View view)
    {
        if (this.owner.editText.getText().toString().equals(""))
            this.owner.editText.setText("1");
        this.owner.count = Integer.valueOf(this.owner.editText.getText().toString());
        // Only counts above minValue + 1 drop: with minValue 0 and maxCount 10, 1 stays, 5 becomes
        // 4 and 12 becomes 9.
        if (this.owner.count > this.owner.minValue + 1)
        {
            if (this.owner.count < this.owner.maxCount)
            {
                this.owner.count = this.owner.count - 1;
            }
            else
            {
                this.owner.count = this.owner.maxCount - 1;
            }
            this.owner.handler.sendEmptyMessage(2);
        }
    }
}

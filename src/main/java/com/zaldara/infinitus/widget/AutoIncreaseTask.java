package com.zaldara.infinitus.widget;

/**
 * Raises the owner's value once per loop pass while longPressing stays true.
 */
final class AutoIncreaseTask implements Runnable {
    final AddSubViewLongClickListener holder;

    AutoIncreaseTask(AddSubViewLongClickListener addSubViewLongClickListener)
    {
        this.holder = addSubViewLongClickListener;
    }

    @Override
    public final void run()
    {
        // keep increasing while the button is held down
        while (this.holder.owner.longPressing)
        {
            try
            {
                // One pass about every 100 ms, so roughly ten steps a second; an interrupt is only
                // logged.
                Thread.sleep(100L);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            if (this.holder.owner.valueEdit.getText().toString().equals(""))
                this.holder.owner.valueEdit.setText("1");
            this.holder.owner.currentValue = Integer.valueOf(this.holder.owner.valueEdit.getText().toString());
            // Never goes past maxValue: with maxValue 10, a value of 10 stays 10.
            if (1 + this.holder.owner.currentValue <= this.holder.owner.maxValue)
                this.holder.owner.currentValue = (1 + this.holder.owner.currentValue);
            // Sent on every pass, even when the value did not change.
            this.holder.owner.handler.sendEmptyMessage(1);
        }
        // Sent once, after longPressing turns false.
        this.holder.owner.handler.sendEmptyMessage(2);
    }
}

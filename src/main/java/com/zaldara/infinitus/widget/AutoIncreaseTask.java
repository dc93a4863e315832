package com.zaldara.infinitus.widget;

/**
 * Raises the owner's value once per loop pass while touching stays true.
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
        while (this.holder.owner.touching)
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
            String text = this.holder.owner.editText.getText().toString();
            this.holder.owner.count = text.equals("") ? 1 : Integer.valueOf(text);
            // Never goes past maxCount: with maxCount 10, a value of 10 stays 10.
            if (1 + this.holder.owner.count <= this.holder.owner.maxCount)
                this.holder.owner.count = (1 + this.holder.owner.count);
            // Sent on every pass, even when the value did not change.
            this.holder.owner.handler.sendEmptyMessage(1);
        }
        // Sent once, after touching turns false.
        this.holder.owner.handler.sendEmptyMessage(2);
    }
}

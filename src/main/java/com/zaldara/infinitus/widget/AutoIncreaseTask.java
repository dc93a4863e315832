package com.zaldara.infinitus.widget;

/**
 * Raises the owner's value once per loop pass while touching stays true.
 */
final class AutoIncreaseTask implements Runnable {
    final AddSubViewLongClickListener listener;

    AutoIncreaseTask(AddSubViewLongClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        // keep increasing while the button is held down
        while (this.listener.owner.touching)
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
            String text = this.listener.owner.editText.getText().toString();
            this.listener.owner.count = text.equals("") ? 1 : Integer.valueOf(text);
            // Never goes past maxCount: with maxCount 10, a value of 10 stays 10.
            if (this.listener.owner.count + 1 <= this.listener.owner.maxCount)
                this.listener.owner.count = this.listener.owner.count + 1;
            // Sent on every pass, even when the value did not change.
            this.listener.owner.handler.sendEmptyMessage(1);
        }
        // Sent once, after touching turns false.
        this.listener.owner.handler.sendEmptyMessage(2);
    }
}

package com.zaldara.infinitus.widget;

/**
 * Lowers the view's value on each 100 ms pass while touching stays true.
 */
final class AutoDecreaseTask implements Runnable {
    final AddSubLongClickListener listener;

    AutoDecreaseTask(AddSubLongClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        // keep decreasing while the button is held down
        while (this.listener.owner.touching)
        {
            try
            {
                Thread.sleep(100L);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            String text = this.listener.owner.editText.getText().toString();
            this.listener.owner.count = text.equals("") ? 1 : Integer.valueOf(text);
            // The floor is minValue + 1: with minValue 0 the value stops at 1, and at the floor no
            // message is sent.
            if (this.listener.owner.count > this.listener.owner.minValue + 1)
            {
                // A value at or above maxCount drops to maxCount - 1, e.g. 12 with max 10 gives 9.
                if (this.listener.owner.count < this.listener.owner.maxCount)
                    this.listener.owner.count = this.listener.owner.count - 1;
                else
                    this.listener.owner.count = this.listener.owner.maxCount - 1;
                this.listener.owner.handler.sendEmptyMessage(1);
            }
        }
        // Sent once, after touching turns false.
        this.listener.owner.handler.sendEmptyMessage(2);
    }
}

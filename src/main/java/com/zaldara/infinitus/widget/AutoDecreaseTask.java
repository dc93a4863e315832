package com.zaldara.infinitus.widget;

/**
 * Lowers the view's value on each 100 ms pass while longPressing stays true.
 */
final class AutoDecreaseTask implements Runnable {
    final AddSubLongClickListener listener;

    AutoDecreaseTask(AddSubLongClickListener addSubLongClickListener)
    {
        this.listener = addSubLongClickListener;
    }

    @Override
    public final void run()
    {
        // keep decreasing while the button is held down
        while (this.listener.view.longPressing)
        {
            try
            {
                Thread.sleep(100L);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            if (this.listener.view.valueEdit.getText().toString().equals(""))
                this.listener.view.valueEdit.setText("1");
            this.listener.view.currentValue = Integer.valueOf(this.listener.view.valueEdit.getText().toString());
            // The floor is minValue + 1: with minValue 0 the value stops at 1, and at the floor no
            // message is sent.
            if (this.listener.view.currentValue > 1 + this.listener.view.minValue)
            {
                // A value at or above maxValue drops to maxValue - 1, e.g. 12 with max 10 gives 9.
                if (this.listener.view.currentValue < this.listener.view.maxValue)
                    this.listener.view.currentValue = (-1 + this.listener.view.currentValue);
                else
                    this.listener.view.currentValue = (-1 + this.listener.view.maxValue);
                this.listener.view.handler.sendEmptyMessage(1);
            }
        }
        // Sent once, after longPressing turns false.
        this.listener.view.handler.sendEmptyMessage(2);
    }
}

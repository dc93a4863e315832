/*
 * Stand-in for kankan.wheel.widget.WheelView, the outside wheel picker, with the members the code
 * calls under their obfuscated names. It draws the visible items around the current one
 * (highlighted), moves the current item by dragging, and tells b listeners each new current item
 * and c listeners the start and end of a drag. New items (setViewAdapter) have no current item
 * until setCurrentItem picks one, so that pick is always reported.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    private final List<b> changingListeners = new ArrayList<b>();
    private final List<c> scrollingListeners = new ArrayList<c>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private kankan.wheel.widget.a.c adapter;
    private int visibleItems = 5;
    /**
     * Starts at -1, not the library's 0, and setViewAdapter resets it, so d() is -1 until a pick.
     */
    private int current = -1;
    private float lastY;

    public WheelView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        invalidate();
    }

    public void a(b listener) {
        changingListeners.add(listener);
    }

    public void a(c listener) {
        scrollingListeners.add(listener);
    }

    public void setViewAdapter(kankan.wheel.widget.a.c adapter) {
        this.adapter = adapter;
        current = -1;
        invalidate();
    }

    /** The current item's index. */
    public int d() {
        return current;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // Clamps rather than ignoring an out-of-range index as the library's non-cyclic wheel
        // does: 7 on five items becomes 4.
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        if (index != current) {
            current = index;
            invalidate();
            for (b listener : new ArrayList<b>(changingListeners)) {
                listener.a(index);
            }
        }
    }

    private int itemHeight() {
        return Math.max(1, getHeight() / visibleItems);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastY = event.getY();
            for (c listener : scrollingListeners) {
                listener.a();
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // Steps whole items with no fling or smooth scroll, unlike the library; leftover
            // pixels stay in lastY.
            int steps = (int) ((lastY - event.getY()) / itemHeight());
            if (steps != 0) {
                lastY -= steps * itemHeight();
                setCurrentItem(current + steps);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            for (c listener : scrollingListeners) {
                listener.b();
            }
            break;
        default:
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        int height = itemHeight();
        int middle = visibleItems / 2;
        paint.setColor(0x3333B5E5);
        canvas.drawRect(0, middle * height, getWidth(), (middle + 1) * height, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(adapter.getTextSize());
        for (int row = 0; row < visibleItems; row++) {
            int index = current + row - middle;
            if (index >= 0 && index < adapter.getItemsCount()) {
                canvas.drawText(adapter.getItemText(index), getWidth() / 2f,
                        row * height + (height + adapter.getTextSize()) / 2, paint);
            }
        }
    }
}

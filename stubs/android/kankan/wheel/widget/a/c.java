/*
 * Stand-in for kankan.wheel.widget.a.c, the outside wheel library's list adapter: a WheelView
 * shows each item's toString(). a() styles the items (text size for the screen's density).
 */
package kankan.wheel.widget.a;

import android.content.Context;

import java.util.List;

public class c {
    private final Context context;
    private final List<?> items;
    float textSize = 16;

    public c(Context context, List<?> items) {
        this.context = context;
        this.items = items;
    }

    public void a() {
        textSize = 18 * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public int getItemsCount() {
        return items.size();
    }

    public String getItemText(int index) {
        return String.valueOf(items.get(index));
    }

    public float getTextSize() {
        return textSize;
    }
}

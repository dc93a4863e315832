/*
 * Tests AddSubView, which has a minus button, a number field and a plus button, through its
 * children and a QuantityListener that logs each call as text. Every test starts from count 2 with
 * the listener bound to position 7, so a logged call reads like "commit 7 3". Clicks, typing,
 * Enter and long presses go in, and the main looper is drained after each. That way the view's
 * posted work has run before the calls and the count are checked.
 */
package com.zaldara.infinitus.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.zaldara.infinitus.interfaces.QuantityListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AddSubViewTest {
    /**
     * Each listener call in order, as "edit" or "commit" followed by position and quantity; the
     * tests compare the whole list.
     */
    private final List<String> calls = new ArrayList<String>();
    private AddSubView view;
    private View minus;
    private EditText number;
    private View plus;

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        view = new AddSubView(activity, null);
        activity.setContentView(view);
        // The children are taken by index: 0 is the minus button, 1 the number field and 2 the
        // plus button.
        minus = view.getChildAt(0);
        number = (EditText) view.getChildAt(1);
        plus = view.getChildAt(2);
        // Starting at 2 leaves room in both directions. 7 is the position that each callback is
        // expected to report back.
        view.setNum(2);
        view.setListener(new QuantityListener() {
            @Override
            public void onQuantityEdited(int position, int quantity) {
                calls.add("edit " + position + " " + quantity);
            }

            @Override
            public void onQuantityCommitted(int position, int quantity) {
                calls.add("commit " + position + " " + quantity);
            }
        }, 7);
    }

    @Test
    public void clicksStayWithinOneAndMax() {
        view.setMax(3);
        plus.performClick();
        plus.performClick();
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 3; i++) {
            minus.performClick();
            ShadowLooper.idleMainLooper();
        }
        // From 2 with max 3, each plus click reports 3, and the minus clicks take the count to 2
        // and then 1. The third minus at 1 changes nothing and reports nothing, so five clicks
        // give four commits.
        assertEquals(List.of("commit 7 3", "commit 7 3", "commit 7 2", "commit 7 1"), calls);
        assertEquals("1", number.getText().toString());
    }

    @Test
    public void typingEditsAndEnterCommits() {
        // No setMax here, so 15 lies within the default max. Typing reports only an edit; the
        // commit comes with Enter.
        number.setText("15");
        ShadowLooper.idleMainLooper();
        number.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("edit 7 15", "commit 7 15"), calls);
        assertEquals(15, view.getCount());
    }

    @Test
    public void longPressRepeatsUntilReleased() throws InterruptedException {
        // Starting at 2, the repeats must add at least three steps in 900 ms for the count to
        // reach 5.
        plus.performLongClick();
        holdFor(900);
        release(plus);
        int up = view.getCount();
        assertTrue("count " + up, up >= 5);
        // The release commits the final count, so the last logged call carries it.
        assertEquals("commit 7 " + up, calls.get(calls.size() - 1));

        calls.clear();
        minus.performLongClick();
        holdFor(500);
        release(minus);
        int down = view.getCount();
        assertTrue("count " + down, down < up);
        assertEquals("commit 7 " + down, calls.get(calls.size() - 1));
        // Another 300 ms after the release with no change proves that the repeating stopped on
        // ACTION_UP.
        holdFor(300);
        assertEquals(down, view.getCount());
    }

    private static void holdFor(long ms) throws InterruptedException {
        // Sleeps in real 50 ms steps and drains the main looper after each, so 900 ms gives 18
        // rounds. Work handed to the main thread during the hold runs within about 50 ms.
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private static void release(View button) throws InterruptedException {
        // An ACTION_UP with zero times and coordinates is enough to end the press. The 300 ms hold
        // then lets its commit reach the listener.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        holdFor(300);
    }
}

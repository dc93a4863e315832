/*
 * Checks three behaviours of the base application under Robolectric: the cache lifetimes taken
 * from the server's start-up poll, the connection flag that a failing poll clears, and the
 * notification text that turns into an unread count. The tests read BaseApplication's static
 * fields, which the app's own threads set. Each test therefore waits with await until a field
 * changes instead of reading it at once.
 */
package com.zaldara.base;

import static com.zaldara.infinitus.AppDriver.await;
import static com.zaldara.infinitus.AppDriver.offline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.zaldara.infinitus.R;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Start-up poll of cache.do, a failing poll, and the unread count of the base screens' notifications. */
@RunWith(RobolectricTestRunner.class)
public class BaseServicesTest {

    @Test
    public void startUpPollSetsCacheLifetimesFromTheShopServer() throws Exception {
        // The expected lifetimes come from the same seed file the server answers from, so the test
        // follows the seed instead of repeating its numbers.
        JSONObject cache = new JSONObject(Files.readString(Paths.get("stubs/server/seed.json"))).getJSONObject("cache");
        // noticeCount stays 0 until the start-up poll has answered. await gives up after about 10
        // s without failing, and the asserts below then report the mismatch.
        await(() -> BaseApplication.noticeCount != 0);
        assertEquals(cache.getInt("notice"), BaseApplication.noticeCount);
        assertEquals(cache.getInt("product"), BaseApplication.productCount);
    }

    @Test
    public void aPollThatCannotReachTheServerReportsAnErrorAndEndsWhenCancelled() throws Exception {
        // A private single-thread executor lets the test check afterwards that the poll gave its
        // one thread back.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        NoticeCacheTask task = new NoticeCacheTask(BaseApplication.getInstance(), BaseApplication.getInstance());
        // Every HttpURLConnection now goes through a proxy on a closed port and fails. The proxy
        // properties are JVM-wide, which is why the finally block restores them even when an
        // assertion fails.
        offline(true);
        try {
            // Set to true first, so that a later false can only come from this poll's failure.
            BaseApplication.isConnected = true;
            task.startPolling();
            task.executeOnExecutor(executor, "http://orderapp.example/webservice/cache.do", "{\"appType\":\"1\"}", "UTF-8", "HTTP_POST");
            await(() -> !BaseApplication.isConnected);
            assertFalse(BaseApplication.isConnected);
            // cancel(true) interrupts the poll's thread. The empty task below can only run once
            // that thread is free, and get throws TimeoutException after 10 s if the poll never
            // ended.
            task.cancel(true);
            // the poll's thread is free again for the next task
            executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        } finally {
            offline(false);
        }
    }

    @Test
    public void secondUnreadNotificationShowsTheCountUntilAScreenResumes() {
        ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class).setup();
        NotificationManager manager = (NotificationManager) BaseApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The first click posts one notification, and its text is the item's own line.
        screen.get().findViewById(R.id.push_notification).performClick();
        assertEquals("广州-北京  8:30 A380", text(manager));
        screen.get().findViewById(R.id.push_notification).performClick();
        // A second unread notification replaces that text with the count followed by the ad_detail
        // string: two clicks give "2" and then the string.
        assertEquals("2" + screen.get().getString(R.string.ad_detail), text(manager));
        // Pausing and resuming the screen resets the unread count, so the next click shows the
        // single-item text again.
        screen.pause().resume();
        screen.get().findViewById(R.id.push_notification).performClick();
        assertEquals("广州-北京  8:30 A380", text(manager));
    }

    private static String text(NotificationManager manager) {
        // Every check reads notification id 0. Each new post under that id replaces the earlier
        // one in the shadow's record.
        Notification n = shadowOf(manager).getNotification(0);
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}

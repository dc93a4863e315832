/*
 * Follows one picture URL from a HomeNewsAdapter row to its ImageView three times. The first load
 * fetches it over the network and writes it to the disk cache, the second serves it from the
 * memory cache, and the third decodes it again from disk after memory is cleared. The application
 * creates the loader on its own thread, so the test polls for it first. shownBitmap then polls the
 * view while it lets the main looper run.
 */
package com.zaldara.base.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.zaldara.base.BaseApplication;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.adapter.HomeNewsAdapter;
import com.zaldara.infinitus.bean.ListItem;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {

    @Test
    public void pictureReachesItsViewFromTheServerThenFromTheCaches() throws InterruptedException {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Waits up to 100 × 50 ms = 5 s for BaseApplication to create its image loader.
        for (int i = 0; i < 100 && BaseApplication.getImageLoader() == null; i++) {
            Thread.sleep(50);
        }
        HomeNewsAdapter adapter = new HomeNewsAdapter(activity);
        ListItem item = new ListItem();
        item.picUrl = "http://orderapp.example/pic/info1.png";
        adapter.setNews(List.of(item));

        Bitmap fetched = shownBitmap(adapter);
        // The width checks that the served picture was decoded whole, not as a placeholder.
        assertEquals(120, fetched.getWidth());
        File diskDir = new File(activity.getCacheDir(), "images");
        // Exactly one file under cache/images shows that the fetch was written to disk once.
        assertEquals(1, diskDir.list().length);

        // Shown again at once from memory, then from disk once memory is cleared.
        ImageView again = icon(adapter);
        // assertSame proves that the second view got the very Bitmap object held in memory, not a
        // newly decoded copy.
        assertSame(fetched, ((BitmapDrawable) again.getDrawable()).getBitmap());
        BaseApplication.imageOptions.getMemoryCache().clear();
        // With the memory cache empty, the bitmap has to be decoded again, and it must still have
        // the full width.
        assertEquals(120, shownBitmap(adapter).getWidth());
    }

    private static ImageView icon(HomeNewsAdapter adapter) {
        // A null convertView makes getView inflate a fresh row, so each call returns a view that
        // has shown nothing yet.
        return (ImageView) adapter.getView(0, null, null).findViewById(R.id.icon1);
    }

    private static Bitmap shownBitmap(HomeNewsAdapter adapter) throws InterruptedException {
        ImageView icon = icon(adapter);
        // Polls for up to 200 × 50 ms = 10 s. Each round idles the main looper, so that a callback
        // the loader posted there can set the drawable.
        for (int i = 0; i < 200 && !(icon.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Fails here if the drawable is still not a bitmap after the full wait.
        assertTrue(icon.getDrawable() instanceof BitmapDrawable);
        return ((BitmapDrawable) icon.getDrawable()).getBitmap();
    }
}

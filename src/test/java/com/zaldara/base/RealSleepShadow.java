/*
 * Replaces SystemClock.sleep and decides on each call by thread: the main looper's thread keeps
 * Robolectric's paused-clock behaviour, and every other thread blocks in Thread.sleep.
 */
package com.zaldara.base;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Host set-up: SystemClock.sleep off the main thread really sleeps, as on a device, so that
 * BaseApplication's cache poll waits its 30 s between requests instead of spinning; on the main
 * thread it advances Robolectric's clock, as Robolectric's own shadow does.
 */
@Implements(SystemClock.class)
public class RealSleepShadow extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long millis) {
        // A real sleep here would stall the looper that the tests drive, so the time is only added
        // to the paused clock.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ShadowPausedSystemClock.sleep(millis);
            return;
        }
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt ends the sleep early, and the flag is set again so that the caller can
            // still see it, for example a loop in a cancelled AsyncTask.
            Thread.currentThread().interrupt();
        }
    }
}

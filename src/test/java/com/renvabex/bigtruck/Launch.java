package com.renvabex.bigtruck;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The README's start, not a test: launches AppActivity against the server that bigtruck.server
 * names and runs its main thread for three seconds, pausing it at two and resuming it at 2.5.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void run() throws Exception {
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        for (int i = 0; i < 60; i++) {
            if (i == 40) game.pause();
            if (i == 50) game.resume();
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

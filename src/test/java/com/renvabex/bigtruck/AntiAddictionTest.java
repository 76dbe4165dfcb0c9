/*
 * Checks AntiAddiction's login retry and its notice logging under Robolectric. Logins are counted
 * by the log lines starting with OnLoginNotify, and time moves only when idle advances the paused
 * main looper by whole seconds.
 */
package com.renvabex.bigtruck;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AntiAddictionTest {

    static long logins() {
        return ShadowLog.getLogs().stream().filter(l -> l.msg.startsWith("OnLoginNotify")).count();
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void failedLoginRetriesOnceAfterFiveSeconds() {
        // Flag 1 makes the first login fail; YSDKApi.login resets the flag to 0 after each use, so
        // any later login succeeds.
        YSDKApi.setNextLoginFlag(1);
        AntiAddiction antiAddiction = new AntiAddiction();
        // Runs the login posted by the constructor: it fails with flag 1, leaving passAnti false.
        idle(0);
        assertFalse(antiAddiction.passAnti());
        UserLoginRet failed = new UserLoginRet();
        failed.flag = 1;
        // A second failure delivered by hand brings the count to 2; the counts that follow show
        // one retry due 5 seconds later, still 2 at 4s and 3 at 5s, which succeeds.
        antiAddiction.new UserCallback().OnLoginNotify(failed);
        idle(4);
        assertEquals(2, logins());
        idle(1);
        assertEquals(3, logins());
        assertTrue(antiAddiction.passAnti());
        // Ten more seconds add no login: after the successful retry nothing else is scheduled.
        idle(10);
        assertEquals(3, logins());
    }

    @Test
    public void refusedLoginDoesNotRetry() {
        // Each flag from 3102 to 3105 fails once without a retry: four instances, ten seconds
        // each, four logins in all.
        for (int flag = 3102; flag <= 3105; flag++) {
            YSDKApi.setNextLoginFlag(flag);
            AntiAddiction antiAddiction = new AntiAddiction();
            idle(10);
            assertFalse(antiAddiction.passAnti());
        }
        assertEquals(4, logins());
    }

    @Test
    public void onlyNoticesWithRetZeroAreLogged() {
        AntiAddiction.AntiCallback callback = new AntiAddiction().new AntiCallback();
        AntiAddictRet notice = new AntiAddictRet();
        notice.flag = 7;
        callback.onTimeLimitNotify(notice);
        callback.onLoginLimitNotify(notice);
        // The same notice again with ret 1 and flag 8; only the ret 0 calls, logged as name:7, are
        // expected.
        notice.ret = 1;
        notice.flag = 8;
        callback.onTimeLimitNotify(notice);
        callback.onLoginLimitNotify(notice);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("onTimeLimitNotify:7")));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("onLoginLimitNotify:7")));
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.endsWith(":8")));
    }
}

/*
 * Drives AppActivity under Robolectric against a local HttpServer that plays the game server:
 * /region answers with the JSON held in region, and /matomo.php records each tracking hit's raw
 * query in hits. startServer points bigtruck.server at that server before any activity starts, and
 * clear resets the answer to the default config and empties hits before each test. The region
 * fetch and the tracking hits run on background threads, so tests poll with await, which sleeps,
 * drains the main looper and checks again until a condition holds. Assertions then read the
 * layout, ShadowLog lines, started intents and the recorded hits.
 */
package com.renvabex.bigtruck;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * The %s takes true or false for isPrivacyOptionsRequired; adIndex 1 selects the gdt banner.
     */
    static final String CONFIG = "{\"adIndex\":1,\"paraStr1\":\"a\",\"paraStr2\":\"b\",\"paraStr3\":\"c\","
            + "\"paraStr4\":\"d\",\"paraInt3\":3,\"paraInt4\":4,\"isPrivacyOptionsRequired\":%s}";
    static HttpServer server;
    /**
     * Volatile because server threads read it while test threads set it.
     */
    static volatile String region;
    /**
     * Appended to by server threads and read by tests at the same time, hence the copy-on-write
     * list.
     */
    static final List<String> hits = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port, read back below to build the property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/region", exchange -> {
            byte[] body = region.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/matomo.php", exchange -> {
            hits.add(exchange.getRequestURI().getRawQuery());
            // A length of -1 sends the 204 with no body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("bigtruck.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void clear() {
        region = String.format(CONFIG, false);
        hits.clear();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Gives up after 250 rounds of 20 ms, about 5 seconds; the main looper is drained each
        // round so callbacks posted from background threads can run.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 250);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(text));
    }

    static boolean hit(String... fields) {
        // A hit matches when its &-separated fields include every given field in any order, so a
        // test can check a subset; values stay URL-encoded, as in url=%2Fver1.0 for /ver1.0.
        return hits.stream().anyMatch(hit -> List.of(hit.split("&")).containsAll(List.of(fields)));
    }

    static ActivityController<AppActivity> launch() throws InterruptedException {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // Returns once the gdt banner is in the layout, which needs the fetched config with
        // adIndex 1.
        await(() -> controller.get().findViewById(R.id.bannerContainerGdt) != null);
        return controller;
    }

    @Test
    public void launchHidesNavigationTracksAndShowsTheConfiguredBanner() throws Exception {
        AppActivity activity = launch().get();
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertNotEquals(0, flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // The 0, 0 are paraInt1 and paraInt2, which the config doesn't carry; a, b, c, d, 3 and 4
        // come from CONFIG.
        assertTrue(logged("gdt banner, adIndex 1: a, b, c, d, 0, 0, 3, 4"));
        assertTrue(logged("10 + 20 = 30"));
        assertEquals(0, AppActivity.hasGS(0));
        assertEquals(1, AppActivity.hasGS(51));
        assertEquals(0, AppActivity.hasGS(52));
        assertEquals(1, AppActivity.hasGS(7));
        await(() -> hit("url=%2Fver1.0", "action_name=AppActivity"));
    }

    @Test
    public void gmsInstalledGivesGsCodeOne() {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // A package with this name is what isGMSInstalled looks up, so hasGS(0) turns from 0 to 1.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .installPackage(gms);
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals(1, AppActivity.hasGS(0));
    }

    @Test
    public void badRegionAnswerIsLoggedAndShowsNoAds() throws Exception {
        // Has adIndex but no other key, so the fetch throws at paraStr1, parseCallback is never
        // posted and no banner appears.
        region = "{\"adIndex\":1}";
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        await(() -> logged("region check failed"));
        assertNull(activity.findViewById(R.id.bannerContainerGdt));
    }

    @Test
    public void permissionGrantInitsAdsAndRefusalDoesNot() throws Exception {
        // An empty body makes the fetch fail, so any banner seen afterwards can only come from the
        // permission answer.
        region = "";
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        await(() -> logged("region check failed"));
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals("android.permission.READ_PHONE_STATE", asked[0]);
        // A refusal adds no bannerContainer; the grant that follows does, even though no config
        // was fetched.
        activity.onRequestPermissionsResult(WrapperActivity.PERMISSION_REQUEST, asked, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.bannerContainer));
        activity.onRequestPermissionsResult(WrapperActivity.PERMISSION_REQUEST, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.bannerContainer));
    }

    @Test
    public void lifecycleReachesAdsAndTracksAllButTheFirstResume() throws Exception {
        ActivityController<AppActivity> controller = launch();
        View banner = controller.get().findViewById(R.id.bannerContainerGdt);
        controller.pause();
        assertEquals(View.GONE, banner.getVisibility());
        await(() -> hit("e_c=System", "e_a=Handle", "e_n=onPause", "e_v=1.0"));
        // Leaves time for a stray onResume hit before checking that none came: the resume that
        // ended launch is not tracked.
        Thread.sleep(300);
        assertFalse(hit("e_n=onResume"));
        controller.resume();
        assertEquals(View.VISIBLE, banner.getVisibility());
        await(() -> hit("e_n=onResume"));
        controller.pause().stop().destroy();
        // Destroy leaves the banner detached from the layout.
        assertNull(banner.getParent());
        await(() -> hit("e_n=onDestroy"));
    }

    @Test
    public void secondLaunchFinishesQuietlyAndLeavesTheGameRunning() throws Exception {
        Field handler2 = AppActivity.class.getDeclaredField("handler2");
        handler2.setAccessible(true);
        handler2.set(null, null); // a fresh process: no game has run yet
        ActivityController<AppActivity> first = Robolectric.buildActivity(AppActivity.class);
        // Both extra instances claim not to be task root; the first, with no game yet, is created
        // and destroyed normally, while the second, created after a game launched, finishes itself
        // and logs the break line.
        shadowOf(first.get()).setIsTaskRoot(false);
        first.create().destroy();
        AppActivity game = launch().get();
        ActivityController<AppActivity> second = Robolectric.buildActivity(AppActivity.class);
        shadowOf(second.get()).setIsTaskRoot(false);
        second.create();
        assertTrue(second.get().isFinishing());
        assertTrue(logged("AppActivity onCreate break"));
        second.destroy();
        // Static, yet the chooser is started from the running game activity, as reading it from
        // game's shadow shows.
        AppActivity.shareME();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("Drive the big truck with me!  'Big Truck'", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void openUrlOpensPagesOrThePrivacyForm() throws Exception {
        // Granted up front, so launch runs with the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        AppActivity activity = launch().get();
        AppActivity.openURL("http://127.0.0.1/page");
        assertEquals("http://127.0.0.1/page", shadowOf(activity).getNextStartedActivity().getDataString());
        // With isPrivacyOptionsRequired false this name opens the policy page on the fixed site,
        // not on the local server that bigtruck.server names.
        AppActivity.openURL("exurl_privacypolicy");
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("http://www.app-site.example/privacypolicy.html", policy.getDataString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The flag is static, so this launch's fetch sets it to true for every activity; the same
        // URL then opens the privacy options form and starts no activity.
        region = String.format(CONFIG, true);
        AppActivity required = launch().get();
        AppActivity.openURL("exurl_privacypolicy");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(required).getNextStartedActivity());
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        // Dismissal reaches the listener that showUMPPrivacyOption logs.
        form.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("privacy options form dismissed"));
    }

    @Test
    public void billingAnswersNothing() {
        // Called with no activity launched, so these answers don't depend on any fetched config.
        AppActivity.iapInit();
        assertEquals(0, AppActivity.iapSupported());
        assertEquals("", AppActivity.iapGetPrice("com.renvabex.bigtruck.coinspkg1"));
        assertEquals(-1, AppActivity.iapGetNotificationType());
        assertEquals("", AppActivity.iapGetNotificationContent());
    }
}

/*
 * Runs the shared start-up of the game activity: onCreate may hide the navigation bar and asks for
 * READ_PHONE_STATE when it isn't held, and checkIpRegion fetches a JSON config on a background
 * thread, copies its fields into protected members and posts parseCallback to the main looper.
 * Every field is written before that post, so the callback sees the full config, while a failed
 * fetch posts nothing. A grant of the permission is recorded in permissionAllowedCalled. Small
 * helpers report whether Google Play services is installed and the app's version name, and show
 * the privacy options form.
 */
package com.renvabex.bigtruck;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.google.android.ump.UserMessagingPlatform;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Base of AppActivity: asks for the phone permission, reads the region config from the game's
 * server and hands it on through parseCallback.
 */
public abstract class WrapperActivity extends Activity {

    /**
     * Matched in onRequestPermissionsResult; results carrying other request codes are ignored.
     */
    static final int PERMISSION_REQUEST = 1;
    /**
     * True by default, so the navigation bar stays unless a subclass calls
     * setEnableVirtualButton(false) before this class's onCreate reads the flag.
     */
    private boolean enableVirtualButton = true;
    /**
     * Set only by a grant of PERMISSION_REQUEST; a later refusal doesn't clear it.
     */
    protected boolean permissionAllowedCalled = false;
    protected int adIndex;
    protected String paraStr1;
    protected String paraStr2;
    protected String paraStr3;
    protected String paraStr4;
    protected int paraInt3;
    protected int paraInt4;
    /**
     * Static, so it keeps the value from the latest successful fetch across activity instances.
     */
    protected static boolean isPrivacyOptionsRequired = false;

    /**
     * The game's server: the system property bigtruck.server, else the site the game names.
     */
    static String server() {
        // Read on each call; Application adds /matomo.php to the same value, so one property moves
        // both the config and the tracking endpoint.
        return System.getProperty("bigtruck.server", "http://www.app-site.example");
    }

    /**
     * Called on the main thread once the region config is set.
     */
    protected abstract void parseCallback();

    protected void setEnableVirtualButton(boolean enable) {
        enableVirtualButton = enable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!enableVirtualButton) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        // The answer arrives later in onRequestPermissionsResult; when already granted no request
        // is made.
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is cancelled, hence the length check; only
        // the first result is looked at.
        if (requestCode == PERMISSION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            permissionAllowedCalled = true;
        }
    }

    /**
     * Fetches the config off the main thread. The callback is posted to the main looper, so it
     * runs after the current onCreate has returned.
     */
    protected void checkIpRegion(String game) {
        // Bound to the main looper, so the worker thread below can post back to the UI thread.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                URL url = new URL(server() + "/region?game=" + URLEncoder.encode(game, "UTF-8"));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                JSONObject json;
                try (InputStream in = connection.getInputStream()) {
                    // The \A delimiter makes next() return the whole body as one token; an empty
                    // body throws, and the catch below logs it.
                    json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                }
                // Each getter throws on a missing key, so an answer such as {"adIndex":1} sets
                // adIndex, fails at paraStr1 and never reaches the post.
                adIndex = json.getInt("adIndex");
                paraStr1 = json.getString("paraStr1");
                paraStr2 = json.getString("paraStr2");
                paraStr3 = json.getString("paraStr3");
                paraStr4 = json.getString("paraStr4");
                paraInt3 = json.getInt("paraInt3");
                paraInt4 = json.getInt("paraInt4");
                isPrivacyOptionsRequired = json.getBoolean("isPrivacyOptionsRequired");
                main.post(this::parseCallback);
            } catch (Exception e) {
                // Network and JSON failures alike end here: nothing is posted, and fields keep
                // whatever was written before the failure.
                Log.e("WrapperActivity", "region check failed: " + e);
            }
        }).start();
    }

    /**
     * Detects Google Play services by looking up its package name; a NameNotFoundException means
     * it isn't installed.
     */
    protected boolean isGMSInstalled() {
        try {
            getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    protected String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    protected void showUMPPrivacyOption() {
        UserMessagingPlatform.showPrivacyOptionsForm(this,
                formError -> Log.d("WrapperActivity", "privacy options form dismissed"));
    }
}

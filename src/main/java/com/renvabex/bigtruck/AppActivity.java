/*
 * Main activity of the game; only the instance that is the task root sets the shared static state:
 * me, handler2, the ad manager setup and antiAddiction. The static methods post numbered messages
 * to handler2, so sharing, ad setup, the privacy dialog and Matomo tracking run on handler2's
 * thread. handler2 exists only after the task root's onCreate has run, so every static entry point
 * that uses it must be called after that. hasGS reports flags from gsCode and antiAddiction, and
 * the iap methods pass through to the BillingManager singleton.
 */
package com.renvabex.bigtruck;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import org.matomo.sdk.Tracker;
import org.matomo.sdk.extra.TrackHelper;

public class AppActivity extends WrapperActivity {

    private ADManager admanager;
    private static Activity me = null;
    private static Handler handler = null;
    /**
     * 1 when isGMSInstalled returns true, otherwise 0; returned by hasGS(0).
     */
    private static int gsCode;
    private static int gsTmp = 0;
    private static Handler handler2 = null;
    private static AntiAddiction antiAddiction = null;
    private boolean isFocus = false;
    /**
     * Makes the first onResume after creation untracked.
     */
    private boolean isFirstResume = true;

    @Override
    protected void parseCallback() {
        // Message 3 leads to handleSystemConfig, so the ad manager is set up on handler2's thread.
        handler2.sendEmptyMessage(3);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Needs both the inherited permissionAllowedCalled and an existing handler2, so an
        // instance that finished in onCreate sends nothing.
        if(permissionAllowedCalled && handler2 != null)handler2.sendEmptyMessage(3);
    }

    protected static void trackScreen(String s, String title) {
        // Case 102 reads the array in this order: screen path, then title.
        handler2.obtainMessage(102, new Object[]{s, title}).sendToTarget();
    }

    protected static void trackEvent(String cat, String act, String name, float value) {
        // value is boxed to Float here, and case 103 casts it back.
        handler2.obtainMessage(103, new Object[]{cat, act, name, value}).sendToTarget();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so it is in place when the base class's onCreate runs.
        super.setEnableVirtualButton(false);
        super.onCreate(savedInstanceState);
        // Created before the task-root check, so onPause, onResume and onDestroy always have a
        // manager to call.
        admanager = new ADManager();

        Log.w("TASKACTIVITY", "AppActivity onCreate" + android.os.Process.myPid());
        // Any other instance only finishes: its onDestroy finds an empty admanager and tracks
        // nothing. me, handlers, ads, tracking and anti-addiction are set only for the task root.
        if (!isTaskRoot()) {
            Log.w("TASKACTIVITY", "AppActivity onCreate break");
            finish();
            return;
        }
        // openURL and iapInit start activities and billing through this reference.
        me = this;

        checkIpRegion("BigTruck");

        handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
            }
        };

        gsCode = isGMSInstalled() ? 1 : 0;
        Log.w("", "gsCode = " + gsCode);
        handler2 = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch(msg.what)
                {
                    case 2:
                        //设置分享内容，跳转到分享界面
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        // Text is share_content, two spaces, then the app name in single quotes.
                        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_content) + "  '" + getString(R.string.app_name) + "'");
                        startActivity(Intent.createChooser(intent, "Share with"));
                        break;
                    case 3:
                        handleSystemConfig();
                        break;
                    case 5:
                        gsTmp = 0;
                        break;
                    case 7:
                        gsTmp = 0;
                        break;
                    case 101:
                        showUMPPrivacyOption();
                        break;
                    case 102:
                    {
                        Tracker tracker = ((Application)getApplication()).getTracker();
                        Object[] v = (Object[]) msg.obj;
                        TrackHelper.track().screen((String) v[0]).title((String) v[1]).with(tracker);
                        break;
                    }
                    case 103:
                    {
                        Tracker tracker = ((Application)getApplication()).getTracker();
                        Object[] v = (Object[]) msg.obj;
                        TrackHelper.track().event((String) v[0], (String) v[1]).name((String) v[2]).value((Float) v[3]).with(tracker);
                        break;
                    }
                }
            }
        };

        // Built with no Activity; its constructor starts the guest login at once.
        antiAddiction = new AntiAddiction();

        // For version name 2.1 the screen path is "/ver2.1".
        trackScreen("/ver" + getVersionName(), "AppActivity");

        // Logs an instance message, the sum 30 and a static message.
        KotlinTestHelper helper = new KotlinTestHelper();
        Log.d("TestKotlin", "Kotlin instance function: " + helper.getMessage());
        Log.d("TestKotlin", "10 + 20 = " + helper.addNumbers(10, 20));
        Log.d("TestKotlin", "Kotlin static function: " + KotlinTestHelper.getStaticMessage());
    }

    private void handleSystemConfig()
    {
        // Passes the inherited ad parameters, with 0 in place of two integer arguments.
        admanager.init(this, adIndex, paraStr1, paraStr2, paraStr3, paraStr4, 0, 0, paraInt3, paraInt4);
    }

    public static void shareME()
    {
        handler2.sendEmptyMessage(2);
    }

    /**
     * Type 0 gives gsCode, 51 gives 1 once passAnti is true, 52 gives the onBackPressed result,
     * and any other type, such as 7, gives 1.
     */
    public static int hasGS(int type)
    {
        switch (type) {
            case 0:
                return gsCode;
            case 51:
                return antiAddiction.passAnti() ? 1 : 0;
            case 52:
                return antiAddiction.onBackPressed() ? 1 : 0;
            default:
                return 1;
        }
    }

    @Override
    public void onDestroy() {
        admanager.onDestroy();
        // Only the task-root instance tracks its destruction.
        if (me == this) trackEvent("System", "Handle", "onDestroy", 1);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        admanager.onPause();
        trackEvent("System", "Handle", "onPause", 1);
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("", "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        antiAddiction.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        admanager.onResume();

        // The first resume is skipped, since onCreate already tracked the screen.
        if (isFirstResume)
            isFirstResume = false;
        else
            trackEvent("System", "Handle", "onResume", 1);
        super.onResume();
    }

    public static void openURL(String sURL)
    {
        // "exurl_nearme_more" goes to commonCall(1), and "exurl_privacypolicy" opens the privacy
        // options when they are required, otherwise the fixed policy page; any other string is
        // opened as a URL.
        if (sURL.equals("exurl_nearme_more")) {
            antiAddiction.commonCall(1);
            return;
        } else if (sURL.equals("exurl_privacypolicy")) {
            if (isPrivacyOptionsRequired) {
                handler2.sendEmptyMessage(101);
                return;
            }

            sURL = "http://www.app-site.example/privacypolicy.html";
        }

        // open in browser
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(sURL));
        try {
            me.startActivity(intent);
        }
        catch (ActivityNotFoundException e) {
            // Falls back to the site root when nothing can open the URL; a second
            // ActivityNotFoundException is not caught and reaches the caller.
            intent.setData(Uri.parse("http://www.app-site.example"));
            me.startActivity(intent);
        }
    }

    public static int iapSupported()
    {
        // The BillingManager shown always returns 0 here; its price and notification getters
        // return "", "" and -1, and its other methods do nothing.
        return BillingManager.getInstance().isSupported();
    }

    public static void iapInit()
    {
        // Six product ids, coinspkg1 to coinspkg6, sent to billing in this order.
        ArrayList<String> product_ids = new ArrayList<String>() {{
            add("com.renvabex.bigtruck.coinspkg1");
            add("com.renvabex.bigtruck.coinspkg2");
            add("com.renvabex.bigtruck.coinspkg3");
            add("com.renvabex.bigtruck.coinspkg4");
            add("com.renvabex.bigtruck.coinspkg5");
            add("com.renvabex.bigtruck.coinspkg6");
        }};

        BillingManager.getInstance().init(me, product_ids);
    }

    public static void iapBuy(String prodID)
    {
        BillingManager.getInstance().PurchaseProduct(prodID);
    }

    public static String iapGetPrice(String prodID)
    {
        return BillingManager.getInstance().getProductPrice(prodID);
    }

    public static void iapRestore()
    {
        BillingManager.getInstance().restorePurchases();
    }

    public static int iapGetNotificationType()
    {
        return BillingManager.getInstance().getNotificationType();
    }

    public static String iapGetNotificationContent()
    {
        return BillingManager.getInstance().getNotificationContent();
    }

}

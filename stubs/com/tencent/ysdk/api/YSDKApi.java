// Stand-in for Tencent's YSDK sign-in and anti-addiction service, which is not served.
// A guest login needs no account: it reports flag 0 to the user listener on the main thread.
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

public class YSDKApi {

    private static UserListener userListener;
    private static int nextLoginFlag = 0;

    public static void init(boolean debug) {
    }

    public static void showDebugIcon(Activity activity) {
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
    }

    /**
     * For tests only: the flag that the next login reports.
     */
    public static void setNextLoginFlag(int flag) {
        nextLoginFlag = flag;
    }

    public static void login(ePlatform platform) {
        UserLoginRet ret = new UserLoginRet();
        ret.flag = nextLoginFlag;
        nextLoginFlag = 0;
        UserListener listener = userListener;
        new Handler(Looper.getMainLooper()).post(() -> listener.OnLoginNotify(ret));
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("YSDK", "onActivityResult " + requestCode + " " + resultCode);
    }
}

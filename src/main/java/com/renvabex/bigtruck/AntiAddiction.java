/*
 * Runs a YSDK guest login as soon as the object is built and remembers whether any login reported
 * success, which passAnti then returns. Each constructor makes a Handler and calls realNameCheck,
 * which initialises YSDK, registers the login and anti-addiction listeners, and then starts the
 * login. UserCallback reads the login flag: 0 marks the user verified, flags 3102 to 3105 stop
 * further attempts, and any other flag asks realNameJob to log in again after 5000 ms. jobFlag,
 * realNameVerified and the handler are shared between the callbacks and the delayed retry.
 */
package com.renvabex.bigtruck;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

public class AntiAddiction {

    /**
     * Stays null with the no-argument constructor and is handed as it is to YSDKApi.showDebugIcon.
     */
    private Activity context = null;
    private Handler handler;
    private boolean realNameVerified = false;
    /**
     * True only while a retry is waiting, so repeated failures within the 5 s window schedule a
     * single login attempt.
     */
    private boolean jobFlag = false;

    public AntiAddiction() {
        // Messages are ignored; the handler serves postDelayed, and Handler() binds to the looper
        // of the constructing thread, so that thread must have one and runs the retry.
        handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
            }
        };

        // The login starts inside the constructor, so its callbacks can arrive any time after
        // construction.
        realNameCheck();
    }

    public AntiAddiction(Activity act) {
        context = act;

        handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
            }
        };

        realNameCheck();
    }

    /**
     * Called by UserCallback on a failing login flag; it waits 5000 ms, then logs in as guest
     * again unless a success arrived meanwhile.
     */
    public void realNameJob()
    {
        if (jobFlag)
            return;

        jobFlag = true;

        handler.postDelayed(new Runnable() {
            public void run() {
                // Cleared before the new login, so a failure from that login can schedule the next
                // retry.
                jobFlag = false;

                if (realNameVerified)
                {
                    Log.d("YSDK", "real name verified!");
                }
                else
                {
                    YSDKApi.login(ePlatform.Guest);
                }
            }
        }, 5000);
    }

    public void realNameCheck() {
        // The listeners are registered before login, so the login result reaches UserCallback.
        YSDKApi.init(false);
        YSDKApi.showDebugIcon(context);
        // 登录回调监听
        YSDKApi.setUserListener(new UserCallback());
        // 防沉迷回调监听
        YSDKApi.setAntiAddictListener(new AntiCallback());
        // 登录游戏
        YSDKApi.login(ePlatform.Guest);
    }

    // 防沉迷回调函数
    class AntiCallback implements AntiAddictListener {
        @Override
        public void onTimeLimitNotify(AntiAddictRet antiAddictRet) {
            // Only successful notifications are logged; nothing here changes state or blocks play.
            if (antiAddictRet.ret == 0) {
                // 在线时长相关通知
                Log.d("YSDK", "onTimeLimitNotify:" + antiAddictRet.flag);
            }
        }

        @Override
        public void onLoginLimitNotify(AntiAddictRet antiAddictRet) {
            if (antiAddictRet.ret == 0) {
                Log.d("YSDK", "onLoginLimitNotify:" + antiAddictRet.flag);
            }
        }
    }

    // 登录授权回调接口
    class UserCallback implements UserListener {

        // 登录回调通知
        @Override
        public void OnLoginNotify(UserLoginRet ret) {
            // 如登录失败需根据流程重新拉起登录
            Log.d("YSDK", "OnLoginNotify:" + ret.flag);

            // For example, flag 0 sets realNameVerified, flag 3104 does nothing more, and flag 1
            // schedules a guest login 5 s later.
            switch(ret.flag)
            {
                case 0:
                    // Nothing in this class sets it back to false.
                    realNameVerified = true;
                    break;

                // 这些返回码不重新拉起登录
                case 3102:
                case 3103:
                case 3104:
                case 3105:
                    break;

                default:
                    realNameJob();
                    break;
            }
        }

        @Override
        public void OnWakeupNotify(WakeupRet wakeupRet) {
        }

        @Override
        public void OnRelationNotify(UserRelationRet userRelationRet) {
        }
    }

    public boolean passAnti()
    {
        // False until some login notification carries flag 0.
        return realNameVerified;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Lets YSDK see results of activities it started; AppActivity calls this after its own
        // handling.
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }

    public void commonCall(int type)
    {
    }

    /**
     * Always false, so AppActivity.hasGS(52) returns 0.
     */
    public boolean onBackPressed()
    {
        return false;
    }

}

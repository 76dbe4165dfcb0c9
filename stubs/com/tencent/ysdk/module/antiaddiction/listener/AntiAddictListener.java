// Stand-in for Tencent's YSDK sign-in and anti-addiction service, which is not served.
package com.tencent.ysdk.module.antiaddiction.listener;

import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;

public interface AntiAddictListener {
    void onTimeLimitNotify(AntiAddictRet antiAddictRet);

    void onLoginLimitNotify(AntiAddictRet antiAddictRet);
}

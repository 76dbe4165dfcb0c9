// Stand-in for Tencent's YSDK sign-in and anti-addiction service, which is not served.
package com.tencent.ysdk.module.antiaddiction.model;

public class AntiAddictRet {
    public int ret;
    public int flag;
}

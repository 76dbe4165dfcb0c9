package com.renvabex.update;

/**
 * 模块库资源
 */

public final class R {
  private R() {}

  /**
   * 字符串资源
   */
  public static final class string {
    private string() {}
    public static int android_auto_update_channel_update = 0x7f0d0028;
    public static int android_auto_update_dialog_btn_cancel = 0x7f0d0029;
    public static int android_auto_update_dialog_btn_download = 0x7f0d002a;
    public static int android_auto_update_dialog_checking = 0x7f0d002b;
    public static int android_auto_update_dialog_title = 0x7f0d002c;
    public static int android_auto_update_download_progress = 0x7f0d002d;
    public static int android_auto_update_notify_content = 0x7f0d002e;
    public static int android_auto_update_notify_ticker = 0x7f0d002f;
    public static int android_auto_update_toast_no_new_update = 0x7f0d0030;
  }
}

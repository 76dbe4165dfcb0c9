package org.matomo.sdk;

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
    public static int app_name = 0x7f0d0032;
    public static int clear_log = 0x7f0d0033;
    public static int live = 0x7f0d0048;
    public static int log_send_no_app = 0x7f0d0049;
    public static int placeholder = 0x7f0d004d;
    public static int share = 0x7f0d0058;
  }

  /**
   * id 资源
   */
  public static final class id {
    private id() {}
    /**
     * 生命周期
     */
    public static int view_tree_lifecycle_owner = 0x7f09015d;
  }

  /**
   * xml 资源
   */
  public static final class xml {
    private xml() {}
    /**
     * 提供者路径
     */
    public static int provider_paths = 0x7f100004;
  }
}

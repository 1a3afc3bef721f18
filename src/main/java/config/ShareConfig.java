package config;

/**
 * One platform's share settings: the app id registered with its SDK and whether sharing to it is on.
 */
public class ShareConfig {
  private final String appId;
  private final boolean enabled;

  public ShareConfig(String appId, boolean enabled) {
    this.appId = appId;
    this.enabled = enabled;
  }

  public String getAppId() {
    return appId;
  }

  public boolean isEnabled() {
    return enabled;
  }
}

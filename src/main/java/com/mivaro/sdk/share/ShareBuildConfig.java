/*
 * Build constants for the share module: a release build with debugging off.
 */
package com.mivaro.sdk.share;

public final class ShareBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mivaro.sdk.share";
  public static final String BUILD_TYPE = "release";
}

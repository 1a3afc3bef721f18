/*
 * Build constants for the store flavor: a release build with debugging off, its version name and
 * code, and an empty flavor suffix.
 */
package com.mivaro.smartlife;

public final class StoreBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mivaro.store";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "store";
  public static final int VERSION_CODE = 301000007;
  public static final String VERSION_NAME = "1.0.0.7";
  public static final String FLAVOR_SUFFIX = "";
}

/*
 * Fixed build-time constants for this share SDK: release build, debug off, SDK version code 1 and
 * name 1.0, and its package name.
 */
package lark.share;

public final class ShareBuildConfig {

    public static final boolean DEBUG_ENABLED = false;

    public static final String BUILD_TYPE = "release";

    public static final String BUILD_FLAVOR = "";

    public static final int SDK_VERSION_CODE = 1;

    public static final String SDK_VERSION_NAME = "1.0";

    public static final String SHARE_PACKAGE_NAME = "com.ss.android.lark.share";
}

/*
 * Holds constant settings for the release build: its type, a false debug flag and a package name.
 */
package app.config.photo;

public final class PhotoManagerConfig {
    // Fields from build type: release
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.flutterandies.photo_manager";
}

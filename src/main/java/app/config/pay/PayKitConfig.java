package app.config.pay;

public final class PayKitConfig {
    // Fields from build type: release
    public static final String BUILD_TYPE = "release";
    /**
     * These constants hold release values, so DEBUG is always false here.
     */
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.example.pay_kit";
}

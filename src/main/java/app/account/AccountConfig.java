/*
 * Compile-time account settings: release build, store channel, debug off, fixed account package
 * name.
 */
package app.account;

public final class AccountConfig {
    public static final String storeChannel = "store";
    public static final String accountPackage = "com.example.home.account";
    public static final boolean debug = false;
    public static final String buildType = "release";
}

// Stand-in for the Xiaohongshu share SDK (com.xingin.xhssharesdk), which no registry serves: written from its callers.
package com.xingin.xhssharesdk;

import android.content.Context;
import android.content.pm.PackageManager;

public final class XhsShareSdkTools {
    private static final String XHS_PACKAGE_NAME = "com.xingin.xhs";

    public static String getXhsPackageName() {
        return XHS_PACKAGE_NAME;
    }

    public static boolean isXhsInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(XHS_PACKAGE_NAME, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

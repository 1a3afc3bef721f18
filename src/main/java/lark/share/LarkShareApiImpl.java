/*
 * Implements ShareApi on top of PackageManager: the target package (the given name, or
 * ShareConstants.LARK_PACKAGE_NAME when null) is looked up to learn whether it is installed and
 * what its version code is, with 0 meaning not found. That code is judged against a floor that
 * depends on the version scheme. share then also applies the request's own minSupportVersion and
 * checkArgs before filling a Bundle and handing it to RequestSender. Failed checks toast, log or
 * both, and return false. handleIntent wraps a returned intent's extras as a response for the
 * listener.
 */
package lark.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.ss.android.lark.share.message.BaseRequest;
import com.ss.android.lark.share.message.RequestSender;
import com.ss.android.lark.share.message.SendMessage;

/**
 * Checks the installed target app's version before handing a request to RequestSender.
 */
public class LarkShareApiImpl implements ShareApi {

    private static final String LOG_TAG = "LarkShareApi";

    private final Context context;

    private final String packageName;

    /**
     * -1 means unknown; resolveVersionCode returns any other value unchanged and queries the
     * package manager only on -1.
     */
    private volatile long cachedVersionCode = -1;

    public LarkShareApiImpl(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    public LarkShareApiImpl(Context context) {
        this.context = context;
        this.packageName = null;
    }


    private static long getLarkVersionCode(Context context, String larkPkg, long cachedVersionCode) {

        return resolveVersionCode(context, larkPkg, cachedVersionCode);
    }


    /**
     * Picks the floor by scheme: 1000700 is above VERSION_BASE, so it is checked against 1000685
     * and passes, while 600 is checked against 685 and fails; 0, the not-found result, also fails.
     */
    private static boolean isVersionAtLeastMin(long versionCode) {

        boolean isNewVersionScheme = isNewVersionScheme(versionCode);
        int minVersionCode = isNewVersionScheme ? ShareConstants.MIN_VERSION_CODE_1000685 : ShareConstants.MIN_VERSION_CODE_685;
        return versionCode >= minVersionCode;
    }

    private static PackageInfo getLarkPackageInfo(Context context, String larkPkg) {
        int pkgFlag;
        // API 28 and up ask for signing certificates; older releases only offer the deprecated
        // signatures flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            pkgFlag = PackageManager.GET_SIGNING_CERTIFICATES;
        } else {
            @SuppressWarnings("deprecation")
            int deprecatedPkgFlag = PackageManager.GET_SIGNATURES;
            pkgFlag = deprecatedPkgFlag;
        }
        try {
            // A null package falls back to the default name; a missing package is logged and
            // yields null rather than throwing.
            return context.getPackageManager().getPackageInfo(larkPkg == null ? ShareConstants.LARK_PACKAGE_NAME : larkPkg, pkgFlag);
        } catch (PackageManager.NameNotFoundException t) {
            t.printStackTrace();
        }
        return null;
    }

    private boolean isLarkInstalledAt(Context context, String larkPkg) {
        return getLarkPackageInfo(context, larkPkg) != null;
    }

    private boolean checkVersionOrToast(Context context, BaseRequest shareRequest, String larkPkg, long cachedVersionCode) {
        long larkVersionCode = getLarkVersionCode(context, larkPkg, cachedVersionCode);
        if (!isVersionAtLeastMin(larkVersionCode)) {
            // 0 is what resolveVersionCode returns when the package can't be found, so it gets the
            // not-installed toast instead of the upgrade one.
            if (larkVersionCode == 0) {
                Toast.makeText(context, "飞书未安装", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "飞书版本太低，请升级到最新版本", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        // Strips the offset so minSupportVersion is compared on the old numbering, e.g. 1000700
        // becomes 700.
        larkVersionCode = isNewVersionScheme(larkVersionCode) ? larkVersionCode - ShareConstants.VERSION_BASE : larkVersionCode;
        if (shareRequest.minSupportVersion() > larkVersionCode) {
            Toast.makeText(context, "飞书版本太低，请升级到最新版本", Toast.LENGTH_SHORT).show();
            // The logged version is fetched again and is the raw code, not the normalized one.
            Log.e(LOG_TAG, "sendReq failed for lark not supported baseRequest,"
                    + "minSupportVersion:" + shareRequest.minSupportVersion()
                    + ",larktalkSupportSdkVersion:" + getLarkVersionCode(context, larkPkg, cachedVersionCode));
            return false;
        } else {
            return true;
        }
    }

    private boolean sendRequest(Context context, BaseRequest baseRequest, String larkPkg, long cachedVersionCode) {

        // Checks run in this order, so arguments are never examined when the version is too low,
        // and nothing is sent unless both pass.
        if (!checkVersionOrToast(context, baseRequest, larkPkg, cachedVersionCode)) {
            Log.e(LOG_TAG, "sharing is not supported in the current version");
            return false;
        }
        if (!baseRequest.checkArgs()) {
            Log.e(LOG_TAG, "sendReq checkArgs fail");
            return false;
        }

        Bundle data = new Bundle();
        // The source name is added only when the package lookup succeeds again; the request then
        // writes its own fields into the same Bundle.
        boolean isLarkInstalled = getLarkPackageInfo(context, larkPkg) != null;
        if (isLarkInstalled) {
            data.putString(ShareConstants.EXTRA_SOURCE_NAME, getAppLabel(context));
        }
        baseRequest.write(data);

        RequestSender.send(context, data, larkPkg);
        return true;
    }


    /**
     * Falls back to an empty string for a null context or any failure, so the source-name extra is
     * never null.
     */
    private String getAppLabel(Context context) {
        String appLabel = "";
        if (context == null) {
            return appLabel;
        }
        try {
            CharSequence charSequence = context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
            if (charSequence != null) {
                appLabel = charSequence.toString();
            }
        } catch (Throwable e) {
        }
        return appLabel;
    }


    // Version codes above the base value carry a 1000000 offset
    private static boolean isNewVersionScheme(long versionCode) {
        // Strictly greater, so a code of exactly 1000000 follows the old scheme.
        return versionCode > ShareConstants.VERSION_BASE;
    }

    @Override
    public boolean isLarkInstalled() {
        return isLarkInstalledAt(context, packageName);
    }

    @Override
    public long getLarkVersion() {
        return resolveVersionCode(context, packageName, cachedVersionCode);
    }

    private static long resolveVersionCode(Context context, String larkPkg, long versionCode) {
        if (versionCode != -1) {
            return versionCode;
        }

        PackageInfo larkPackageInfo = getLarkPackageInfo(context, larkPkg);
        if (larkPackageInfo == null) {
            return 0L;
        }

        // getLongVersionCode exists from API 28; earlier releases expose only the int versionCode
        // field.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                ? larkPackageInfo.getLongVersionCode()
                : larkPackageInfo.versionCode;
    }

    @Override
    public boolean isSupported() {
        return isVersionSupported(context, packageName, cachedVersionCode);
    }

    private static boolean isVersionSupported(Context context, String larkPkg, long cachedVersionCode) {
        return isVersionAtLeastMin(getLarkVersionCode(context, larkPkg, cachedVersionCode));
    }

    @Override
    public boolean share(BaseRequest shareRequest) {
        return sendRequest(this.context, shareRequest, packageName, cachedVersionCode);
    }

    @Override
    public boolean handleIntent(Intent intent, ShareResponseListener response) {
        // Extras go to the response unread, and the result is true whatever the intent holds.
        Bundle data = intent.getExtras();
        response.onResponse(new SendMessage.Response(data));
        return true;
    }
}

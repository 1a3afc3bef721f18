/*
 * Describes an installed host app that can take open-platform requests. of walks the hosts for a
 * mode in order and asks the package manager for each package with its meta-data. It keeps one
 * entry per installed app, with the declared version or 0. Callers then check supports for an api
 * type and a minimum version, and use getComponent to build the activity class name inside that
 * package.
 */
package com.bytedance.sdk.open.tt;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 宿主 App 入口：an installed host app, its package, the activity that takes each api type and the
 * open-platform version it declares as the int meta-data "open_sdk_version" of its application.
 */
public class ApiEntry {
    static final String VERSION_META = "open_sdk_version";
    /**
     * HOST_NAMES and PACKAGES are parallel arrays, so index i names the same host in both. hosts
     * returns indexes into them.
     */
    private static final String[] HOST_NAMES = {"douyin", "douyinLite", "hotsoon", "search", "select", "maya"};
    private static final String[] PACKAGES = {"com.ss.android.ugc.aweme", "com.ss.android.ugc.aweme.lite",
            "com.ss.android.ugc.live", "com.ss.android.ugc.aweme.search", "com.ss.android.yumme.video", "my.maya.android"};
    /** Indexed by api type: 1 auth, 2 share, 3 im, 4 open record, 5 common. */
    private static final String[] COMPONENTS = {null, "openapi.AuthorizeActivity", "openapi.ShareActivity",
            "openapi.ImActivity", "openapi.RecordActivity", "openapi.CommonActivity"};

    private final String hostName;
    private final String packageName;
    private final int version;

    private ApiEntry(String hostName, String packageName, int version) {
        this.hostName = hostName;
        this.packageName = packageName;
        this.version = version;
    }

    /**
     * The installed host apps for the mode, in order (indexes into HOST_NAMES). AUTO tries Douyin,
     * then Lite, then Hotsoon.
     */
    private static int[] hosts(ApiListener.OpenSdkConstants.AuthHostMode mode) {
        switch (mode) {
            case DOUYIN_ONLY: return new int[]{0};
            case LITE_ONLY: return new int[]{1};
            case HOTSOON_ONLY: return new int[]{2};
            case LITE_AND_HOTSOON: return new int[]{1, 2};
            case DOUYIN_AND_HOTSOON: return new int[]{0, 2};
            case DOUYIN_AND_LITE: return new int[]{0, 1};
            case SEARCH_ONLY: return new int[]{3};
            case SELECT_ONLY: return new int[]{4};
            case MAYA_ONLY: return new int[]{5};
            // Every mode not listed above takes this three-host order.
            default: return new int[]{0, 1, 2};
        }
    }

    public static List<ApiEntry> of(Activity activity, ApiListener.OpenSdkConstants.AuthHostMode mode) {
        List<ApiEntry> entries = new ArrayList<>();
        if (activity == null) {
            return entries;
        }
        PackageManager pm = activity.getPackageManager();
        for (int i : hosts(mode)) {
            try {
                ApplicationInfo info = pm.getApplicationInfo(PACKAGES[i], PackageManager.GET_META_DATA);
                // A host with no meta-data, or without the key, counts as version 0. It then
                // supports only requests that need version 0 or less.
                int version = info.metaData == null ? 0 : info.metaData.getInt(VERSION_META);
                entries.add(new ApiEntry(HOST_NAMES[i], PACKAGES[i], version));
            } catch (PackageManager.NameNotFoundException e) {
                // 未安装
            }
        }
        return entries;
    }

    public boolean supports(int apiType, int version) {
        // Valid api types are 1 to 5, since index 0 is null. For example, type 2 with a required
        // version of 3 passes for a host that declares 4 but not for one that declares 2.
        return apiType >= 1 && apiType < COMPONENTS.length && this.version >= version;
    }

    public String getHostName() {
        return hostName;
    }

    public String getPackage() {
        return packageName;
    }

    public String getComponent(int apiType) {
        // This expects a type that supports accepts. Type 0 yields a name ending in ".null", and a
        // type above 5 throws ArrayIndexOutOfBoundsException.
        return packageName + "." + COMPONENTS[apiType];
    }
}

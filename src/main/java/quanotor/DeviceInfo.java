/*
 * Snapshot of device details: the four final fields are filled in the constructor from Build and
 * DeviceUtil, while the public mutable fields start null and are left for other code to set.
 */
package quanotor;

import android.os.Build;

public class DeviceInfo {
    public final String osVersion;
    public final String deviceModel;
    public final String androidId;
    public final String language;

    public String screenSize;
    public String resolution;
    public String carrier;
    public String networkName;
    public String uuid;
    public String channel;

    public DeviceInfo(){
        // Brand and model joined by one space, so brand "B" and model "M" give "B M".
        deviceModel = Build.BRAND + " " + Build.MODEL;
        androidId = DeviceUtil.getAndroidId();
        language = DeviceUtil.getLanguage();
        osVersion = Build.VERSION.RELEASE;
    }
}

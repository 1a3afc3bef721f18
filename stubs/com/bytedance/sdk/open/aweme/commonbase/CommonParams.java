// Stand-in for the Douyin open SDK (not served): who calls, the host component a request goes to and
// the extra data sent with it; send writes them into a Bundle and starts that component.
package com.bytedance.sdk.open.aweme.commonbase;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.utils.LogUtils;
import com.bytedance.sdk.open.tt.BaseModel;

import java.util.HashMap;
import java.util.Map;

public class CommonParams {
    public static final String KEY_SDK_NAME = "_bytedance_params_sdk_name";
    public static final String KEY_SDK_VERSION = "_bytedance_params_sdk_version";
    public static final String KEY_CALLER_PACKAGE = "_bytedance_params_caller_package";
    public static final String KEY_CALLER_ENTRY = "_bytedance_params_caller_entry";

    private final String clientKey;
    private final String sdkName;
    private final String sdkVersion;
    private final String callerLocalEntry;
    private final Map<String, String> extraData = new HashMap<>();
    public String targetPackage;
    public String targetComponent;

    public CommonParams(String clientKey, String sdkName, String sdkVersion, String callerLocalEntry) {
        this.clientKey = clientKey;
        this.sdkName = sdkName;
        this.sdkVersion = sdkVersion;
        this.callerLocalEntry = callerLocalEntry;
    }

    public Map<String, String> getExtraData() {
        return extraData;
    }

    /** Starts the target component with the request and these params; false if it can't start. */
    public boolean send(Activity activity, BaseModel.Request request) {
        if (activity == null) {
            return false;
        }
        Bundle bundle = new Bundle();
        request.toBundle(bundle);
        bundle.putString(BaseModel.KEY_CLIENT_KEY, clientKey);
        bundle.putString(KEY_SDK_NAME, sdkName);
        bundle.putString(KEY_SDK_VERSION, sdkVersion);
        bundle.putString(KEY_CALLER_PACKAGE, activity.getPackageName());
        bundle.putString(KEY_CALLER_ENTRY, activity.getPackageName() + "." + callerLocalEntry);
        bundle.putBundle(BaseModel.KEY_EXTRA, BaseModel.toBundle(extraData));
        Intent intent = new Intent().setComponent(new ComponentName(targetPackage, targetComponent)).putExtras(bundle);
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtils.w("CommonParams", "send: " + e);
            return false;
        }
    }
}

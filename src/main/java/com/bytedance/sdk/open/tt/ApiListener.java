package com.bytedance.sdk.open.tt;

/**
 * Open SDK 回调与常量入口；OpenSdkConstants 即 app.share.OpenSdkConstants，其 AuthHostMode 由此可见。
 */
public interface ApiListener {
    interface OpenSdkConstants extends app.share.OpenSdkConstants {
    }
}

/*
 * Declares the calls an app makes to the open platform: five outbound requests and a capability
 * check, each taking a host mode, plus handleIntent for results coming back; each returns whether
 * the call was handled.
 */
package com.bytedance.sdk.open.tt;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.model.OpenRecord;

public interface OpenApi {
    boolean authorize(Authorization.Request req, ApiListener.OpenSdkConstants.AuthHostMode authHostMode);

    boolean share(Share.Request request, ApiListener.OpenSdkConstants.AuthHostMode authHostMode);

    boolean common(CommonApi.Base.Request request, ApiListener.OpenSdkConstants.AuthHostMode authHostMode);

    boolean sendMessage(MessageApi.Message.Request request, ApiListener.OpenSdkConstants.AuthHostMode authHostMode);

    /**
     * apiType uses the same ids 1 to 5 as the outbound calls in DouYinOpenApiImpl.
     */
    boolean isSupported(int apiType, int openSdkVersion, ApiListener.OpenSdkConstants.AuthHostMode authHostMode);

    boolean openRecord(OpenRecord.Request record, ApiListener.OpenSdkConstants.AuthHostMode authHostMode);

    boolean handleIntent(Intent intent, ApiHandler.Callback callback);
}

/*
 * Sends an app's authorize, share, common, message and open-record calls to the first installed
 * entry that supports the needed api type and version, and routes returning intents by their
 * params type. Each outbound call builds a fresh CommonParams and tags its extra data with an api
 * name. It then asks ApiEntry.of for candidate entries and, on the first match, stores that
 * entry's component, package and host name. Everything then goes to the matching handler built in
 * the constructor. Only authorization has fallbacks: an overridable hook, then a web page. The
 * activity is held weakly and read again on every call.
 */
package com.bytedance.sdk.open.tt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.authorize.AuthorizeImpl;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.commonbase.CommonParams;
import com.bytedance.sdk.open.aweme.commonbase.extradata.ExtraDataUtils;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.aweme.share.ShareImpl;
import com.bytedance.sdk.open.aweme.share.ShareIntentHandler;
import com.bytedance.sdk.open.aweme.utils.LogUtils;
import com.bytedance.sdk.open.douyin.model.OpenRecord;
import com.bytedance.sdk.open.douyin.ui.DouYinWebAuthorizeActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class DouYinOpenApiImpl implements OpenApi {
    private static final String TAG = "DouYinOpenBaseApiImpl";
    /**
     * Relative entry activity name passed as the last CommonParams argument on every outbound
     * call; protected so subclasses can use it.
     */
    protected static final String ENTRY_ACTIVITY = "douyinapi.DouYinEntryActivity";
    /**
     * Keys into handlers for the three shared inbound handlers; message and open-record intents
     * use fresh handlers instead.
     */
    private static final int LOCAL_KEY = 1;
    private static final int SHARE_KEY = 2;
    private static final int COMMON_KEY = 3;

    /**
     * Held weakly so this object does not keep the activity alive; get() returns null once the
     * activity has been collected.
     */
    protected final WeakReference<Activity> activityRef;
    protected final String clientKey;
    protected final AuthorizeImpl authHandler;
    protected final ShareImpl shareHandler;
    protected final MessageApi.ImHandler imHandler;
    protected final MessageApi.PageHandler pageHandler;
    protected final CommonApi.CommonHandler commonHandler;
    /**
     * Filled once in the constructor with three entries and afterwards only read, by handleIntent.
     */
    private Map<Integer, ApiHandler.TypeHandler> handlers = new HashMap<>(4);

    public DouYinOpenApiImpl(Activity activity, String clientKey) {
        activityRef = new WeakReference<>(activity);
        this.clientKey = clientKey;

        authHandler = new AuthorizeImpl(clientKey);
        // Share and common handlers get the application context, which outlives the activity,
        // while the auth, message and page handlers get only the client key and receive the
        // activity on each call.
        shareHandler = new ShareImpl(activity.getApplicationContext(), clientKey);
        imHandler = new MessageApi.ImHandler(clientKey);
        pageHandler = new MessageApi.PageHandler(clientKey);
        commonHandler = new CommonApi.CommonHandler(activity.getApplicationContext(), clientKey);
        handlers.put(LOCAL_KEY, new LocalApiHandler.Handler());
        handlers.put(SHARE_KEY, new ShareIntentHandler());
        handlers.put(COMMON_KEY, new CommonApi.Handler());
    }

    @Override
    public boolean authorize(Authorization.Request req, ApiListener.OpenSdkConstants.AuthHostMode authHostMode) {
        Logger.Log.d("auth");
        // A null request is rejected before any entry lookup or parameter building.
        if (req == null) {
            return false;
        }

        CommonParams commonParams = new CommonParams(clientKey, "opensdk-china-external", "0.2.0.9", ENTRY_ACTIVITY);
        ExtraDataUtils.setApiName(commonParams.getExtraData(), "auth");
        // Order matters: an installed host app is tried first, then the fallback hook, then the
        // web page, and the first success ends the chain.
        if (authorizeByHandler(commonParams, req, authHostMode)) {
            return true;
        }

        // Overwrites any host name that authorizeByHandler stored before its handler failed, so
        // the later paths report the call as coming from the sdk.
        commonParams.getExtraData().put("call_host_name", "sdk");
        boolean fromFallback = authorizeByFallback(req, commonParams);
        if (fromFallback) {
            return fromFallback;
        }

        return authorizeInWeb(req, commonParams);
    }

    /**
     * Returns false here, so authorize goes straight to the web page unless a subclass overrides
     * this to try another route first.
     */
    protected boolean authorizeByFallback(Authorization.Request req, CommonParams commonParams) {
        return false;
    }

    /**
     * 跳转抖音授权页
     */
    protected boolean authorizeByHandler(CommonParams commonParams,
                                         Authorization.Request req, ApiListener.OpenSdkConstants.AuthHostMode authHostMode) {
        // Entries are tried in the order ApiEntry.of returns them; the first that passes the lite
        // filter and supports type 1 at version 1 wins, and its handler's result is returned even
        // if false, with no later entry tried.
        for (ApiEntry s : ApiEntry.of(activityRef.get(), authHostMode)) {
            boolean isSupported = s.supports(1, 1);
            // A host named douyinLite is skipped before its support is even used unless the
            // request sets isSupportLite, so a lite entry never wins for a request without that
            // flag.
            boolean isLite = TextUtils.equals(s.getHostName(), "douyinLite");
            if (isLite && !req.isSupportLite) {
                continue;
            }
            if (isSupported) {
                // 此时已确定唯一入口包
                commonParams.targetComponent = s.getComponent(1);
                commonParams.targetPackage = s.getPackage();
                commonParams.getExtraData().put("call_host_name", s.getHostName());
                return authHandler.handle(activityRef.get(), req, commonParams);
            }
        }

        return false;
    }

    /**
     * 跳转抖音分享页
     */
    @Override
    public boolean share(Share.Request request,
                         ApiListener.OpenSdkConstants.AuthHostMode authHostMode) {
        Logger.Log.d("share");
        if (request == null) {
            return false;
        }

        CommonParams commonParams = new CommonParams(clientKey, "opensdk-china-external", "0.2.0.9", ENTRY_ACTIVITY);
        ExtraDataUtils.setApiName(commonParams.getExtraData(), "share");
        // The request's requireApi is the version passed to supports, so a higher requirement can
        // reject entries that a lower one would match, moving on to the next entry.
        for (ApiEntry s : ApiEntry.of(activityRef.get(), authHostMode)) {
            if (s.supports(2, request.requireApi)) {
                // 此时已确定唯一入口包
                commonParams.targetComponent = s.getComponent(2);
                commonParams.targetPackage = s.getPackage();
                commonParams.getExtraData().put("call_host_name", s.getHostName());
                return shareHandler.share(activityRef.get(), request, commonParams);
            }
        }
        return false;
    }

    /**
     * 通用能力接口
     */
    @Override
    public boolean common(CommonApi.Base.Request request,
                          ApiListener.OpenSdkConstants.AuthHostMode authHostMode) {
        Logger.Log.d("common");
        if (request == null) {
            return false;
        }

        CommonParams commonParams = new CommonParams(clientKey, "opensdk-china-external", "0.2.0.9", ENTRY_ACTIVITY);
        ExtraDataUtils.setApiName(commonParams.getExtraData(), "common");
        int apiType = request.apiType;

        for (ApiEntry s : ApiEntry.of(activityRef.get(), authHostMode)) {
            // The required version is the larger of the api type's minimum and the request's own
            // need; if minVersion gave 3 and requireApi were 1, entries are checked against 3.
            if (s.supports(5, Math.max(CommonApi.Base.minVersion(apiType), request.requireApi))) {
                commonParams.targetComponent = s.getComponent(5);
                commonParams.targetPackage = s.getPackage();
                commonParams.getExtraData().put("call_host_name", s.getHostName());
                return commonHandler.handle(activityRef.get(), request, commonParams);
            }
        }
        return false;
    }

    /**
     * 跳转抖音消息页
     */
    @Override
    public boolean sendMessage(MessageApi.Message.Request request,
                               ApiListener.OpenSdkConstants.AuthHostMode authHostMode) {
        Logger.Log.d("im");
        CommonParams commonParams = new CommonParams(clientKey, "opensdk-china-external", "0.2.0.9", ENTRY_ACTIVITY);
        ExtraDataUtils.setApiName(commonParams.getExtraData(), "im");

        for (ApiEntry s : ApiEntry.of(activityRef.get(), authHostMode)) {
            // Message lookup passes a fixed version of 1 rather than a value taken from the
            // request.
            if (s.supports(3, 1)) {
                // 此时已确定唯一入口包
                commonParams.targetComponent = s.getComponent(3);
                commonParams.targetPackage = s.getPackage();
                commonParams.getExtraData().put("call_host_name", s.getHostName());
                return imHandler.handle(activityRef.get(), request, commonParams);
            }
        }
        return false;
    }

    /**
     * 是否有入口支持指定接口及版本
     *
     * @param apiType        接口类型，取值 1 到 5
     * @param openSdkVersion 期望支持版本号
     * @return 是否支持
     */
    @Override
    public boolean isSupported(int apiType, int openSdkVersion, ApiListener.OpenSdkConstants.AuthHostMode authHostMode) {
        // Only api types 1 to 5 are known; any other value returns false without looking at the
        // installed entries.
        if (apiType != 1
                && apiType != 2
                && apiType != 3
                && apiType != 4
                && apiType != 5) {
            return false;
        }

        boolean isSupported = false;
        // Stops at the first supporting entry; with no entries the result stays false.
        for (ApiEntry s : ApiEntry.of(activityRef.get(), authHostMode)) {
            if (s.supports(apiType, openSdkVersion)) {
                isSupported = true;
                break;
            }
        }

        return isSupported;
    }

    @Override
    public boolean handleIntent(Intent intent, ApiHandler.Callback callback) {
        // Without a callback nothing can be reported, so the intent is ignored and onIntent is not
        // called.
        if (callback == null) {
            return false;
        }

        if (intent == null) {
            // A null intent still reaches onIntent so the caller learns it was not handled.
            callback.onIntent(intent);
            return false;
        }

        Bundle extras = intent.getExtras();
        if (extras == null) {
            callback.onIntent(intent);
            return false;
        }

        // Bundle.getInt yields 0 for a missing key, so 0 means the newer key is absent and the
        // older key is read instead, which also defaults to 0.
        int type = extras.getInt("_bytedance_params_type", 0);
        if (type == 0) {
            type = extras.getInt("_aweme_open_sdk_params_type");
        }
        // Types come in pairs, as OpenRecordHandler shows with 7 for a request and 8 for a
        // response; both types of a pair go to the same handler, which tells them apart.
        switch (type) {
            case 1:
            case 2:
                return handlers.get(LOCAL_KEY).handle(type, extras, callback);
            case 3:
            case 4:
                return handlers.get(SHARE_KEY).handle(type, extras, callback);
            case 5:
            case 6:
                // Message and open-record types get a new handler on each call rather than one
                // from handlers.
                return new MessageHandler().handle(type, extras, callback);
            case 7:
            case 8:
                return new OpenRecordHandler().handle(type, extras, callback);
            case 9:
            case 10:
                return handlers.get(COMMON_KEY).handle(type, extras, callback);
            default:
                // Unknown types, including 0 when neither key is set, are logged and still handed
                // to the local handler, whose result is returned.
                LogUtils.w(TAG, "handleIntent: unknown type " + type);
                return handlers.get(LOCAL_KEY).handle(type, extras, callback);
        }
    }

    /**
     * 打开抖音录屏功能
     */
    @Override
    public boolean openRecord(OpenRecord.Request request, ApiListener.OpenSdkConstants.AuthHostMode authHostMode) {
        Logger.Log.d("open_record");

        CommonParams commonParams = new CommonParams(clientKey, "opensdk-china-external", "0.2.0.9", ENTRY_ACTIVITY);
        ExtraDataUtils.setApiName(commonParams.getExtraData(), "open_record");
        for (ApiEntry s : ApiEntry.of(activityRef.get(), authHostMode)) {
            // Open-record lookup uses api type 4 and dispatches through pageHandler.
            if (s.supports(4, request.requireApi)) {
                // 此时已确定唯一入口包
                commonParams.targetPackage = s.getPackage();
                commonParams.targetComponent = s.getComponent(4);
                commonParams.getExtraData().put("call_host_name", s.getHostName());
                return pageHandler.handle(activityRef.get(), request, commonParams);
            }
        }
        return false;
    }

    /**
     * 非宿主App 弹出 WebView 授权
     */
    protected boolean authorizeInWeb(Authorization.Request req, CommonParams params) {
        // Attaches the accumulated extra data, including the api name and the call_host_name that
        // authorize set, so the web page gets the same tags as an app call.
        req.openExtraData = params.getExtraData();
        return authHandler.authorizeWeb(activityRef.get(), DouYinWebAuthorizeActivity.class, req);
    }
}

package com.bytedance.sdk.open.tt;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests and responses as they travel between this app and a host app in an intent's Bundle.
 * Odd types are requests and the next even type is their response: 1 auth, 3 share, 5 im, 7 open
 * record, 9 common.
 */
public class BaseModel {
    public static final String KEY_TYPE = "_bytedance_params_type";
    public static final String KEY_CLIENT_KEY = "_bytedance_params_client_key";
    public static final String KEY_REQUIRE_API = "_bytedance_params_require_api";
    public static final String KEY_ERROR_CODE = "_bytedance_params_error_code";
    public static final String KEY_ERROR_MSG = "_bytedance_params_error_msg";
    public static final String KEY_EXTRA = "_bytedance_params_extra";

    public static class Request {
        public final int type;
        /** 宿主需支持的最低版本 */
        public int requireApi = 1;
        /** Set when the request is read from a Bundle: the client that sent it. */
        public String clientKey;

        public Request(int type) {
            this.type = type;
        }

        public Request(int type, Bundle bundle) {
            this.type = type;
            requireApi = bundle.getInt(KEY_REQUIRE_API, 1);
            clientKey = bundle.getString(KEY_CLIENT_KEY);
        }

        public boolean checkArgs() {
            return true;
        }

        public void toBundle(Bundle bundle) {
            bundle.putInt(KEY_TYPE, type);
            bundle.putInt(KEY_REQUIRE_API, requireApi);
        }
    }

    public static class Response {
        public final int type;
        public int errorCode;
        public String errorMsg;
        /** The extra data the host hands back; ExtraDataUtils.processResponse reads it. */
        public final Map<String, String> extraData;
        /** The api the response answers, once processed. */
        public String apiName;

        public Response(int type, Bundle bundle) {
            this.type = type;
            errorCode = bundle.getInt(KEY_ERROR_CODE);
            errorMsg = bundle.getString(KEY_ERROR_MSG);
            extraData = toMap(bundle.getBundle(KEY_EXTRA));
        }

        public boolean checkArgs() {
            return true;
        }
    }

    public static Bundle toBundle(Map<String, String> data) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> e : data.entrySet()) {
            bundle.putString(e.getKey(), e.getValue());
        }
        return bundle;
    }

    static Map<String, String> toMap(Bundle bundle) {
        Map<String, String> data = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                data.put(key, bundle.getString(key));
            }
        }
        return data;
    }
}

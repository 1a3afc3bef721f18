package com.bytedance.sdk.open.tt;

import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.commonbase.extradata.ExtraDataUtils;

/**
 * 处理宿主返回的 Intent
 */
public interface ApiHandler {

    interface TypeHandler {
        boolean handle(int type, Bundle data, Callback callback);
    }

    interface Callback {
        void onRequest(BaseModel.Request request);

        void onResponse(BaseModel.Response response);

        void onIntent(Intent intent);
    }

    /**
     * Reads a request of requestType, or its response (requestType + 1), from data and reports it;
     * any other type is not handled.
     */
    static boolean handle(int requestType, int type, Bundle data, Callback callback) {
        if (type == requestType) {
            callback.onRequest(new BaseModel.Request(type, data));
            return true;
        }
        if (type == requestType + 1) {
            BaseModel.Response response = new BaseModel.Response(type, data);
            ExtraDataUtils.processResponse(response);
            callback.onResponse(response);
            return true;
        }
        return false;
    }
}

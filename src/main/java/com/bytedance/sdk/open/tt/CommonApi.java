package com.bytedance.sdk.open.tt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.commonbase.CommonParams;

/**
 * 通用能力：api type 5，请求类型 9，响应类型 10
 */
public class CommonApi {

    public static class Base {
        /**
         * The least host version a common api type needs: type n came with host version n, and
         * no type needs less than 1.
         */
        public static int minVersion(int apiType) {
            return Math.max(1, apiType);
        }

        public static class Request extends BaseModel.Request {
            /** 通用能力类型 */
            public int apiType;

            public Request() {
                super(9);
            }

            @Override
            public void toBundle(Bundle bundle) {
                super.toBundle(bundle);
                bundle.putInt("_bytedance_params_common_api_type", apiType);
            }
        }
    }

    public static class CommonHandler {
        public CommonHandler(Context context, String clientKey) {
        }

        public boolean handle(Activity activity, Base.Request request, CommonParams params) {
            return params.send(activity, request);
        }
    }

    public static class Handler implements ApiHandler.TypeHandler {
        @Override
        public boolean handle(int type, Bundle data, ApiHandler.Callback callback) {
            return ApiHandler.handle(9, type, data, callback);
        }
    }
}

/*
 * Routes type 1 as an auth request and type 2 as its response through ApiHandler.handle; other
 * types return false.
 */
package com.bytedance.sdk.open.tt;

import android.os.Bundle;

/**
 * 处理授权请求与响应
 */
public class LocalApiHandler {

    public static class Handler implements ApiHandler.TypeHandler {
        @Override
        public boolean handle(int type, Bundle data, ApiHandler.Callback callback) {
            return ApiHandler.handle(1, type, data, callback);
        }
    }
}

/*
 * Claims type 5 as a message request and type 6 as its response; other types fall through.
 */
package com.bytedance.sdk.open.tt;

import android.os.Bundle;

/**
 * 处理消息请求与响应
 */
public class MessageHandler implements ApiHandler.TypeHandler {

    @Override
    public boolean handle(int type, Bundle data, ApiHandler.Callback callback) {
        return ApiHandler.handle(5, type, data, callback);
    }
}

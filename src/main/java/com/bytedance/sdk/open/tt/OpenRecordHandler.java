/*
 * Turns an inbound bundle of type 7 into an open-record request and type 8 into a response, and
 * passes each to the callback only when its checkArgs passes.
 */
package com.bytedance.sdk.open.tt;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.commonbase.extradata.ExtraDataUtils;
import com.bytedance.sdk.open.douyin.model.OpenRecord;

/**
 * 处理录屏请求与响应
 */
public class OpenRecordHandler implements ApiHandler.TypeHandler {

    /**
     * Returns false for null data or callback, for any other type and when checkArgs fails, so
     * true means the callback was invoked.
     */
    @Override
    public boolean handle(int type, Bundle data, ApiHandler.Callback callback) {
        if (data == null || callback == null) {
            return false;
        }

        if (type == 7) {
            OpenRecord.Request request = new OpenRecord.Request(data);
            if (request.checkArgs()) {
                callback.onRequest(request);
                return true;
            }
            return false;
        }
        if (type == 8) {
            BaseModel.Response response = new OpenRecord.Response(data);
            // Runs before checkArgs, so the check sees the processed response.
            ExtraDataUtils.processResponse(response);
            if (response.checkArgs()) {
                callback.onResponse(response);
                return true;
            }
        }

        return false;
    }
}

/*
 * Builds message requests of type 5 and hands message and record-page requests to
 * CommonParams.send, returning its result unchanged.
 */
package com.bytedance.sdk.open.tt;

import android.app.Activity;

import com.bytedance.sdk.open.aweme.commonbase.CommonParams;
import com.bytedance.sdk.open.douyin.model.OpenRecord;

/**
 * 消息（api type 3）与录屏页（api type 4）
 */
public class MessageApi {

    public static class Message {
        public static class Request extends BaseModel.Request {
            public Request() {
                // Type 5 makes MessageHandler read it back as a request, and type 6 as its
                // response.
                super(5);
            }
        }
    }

    public static class ImHandler {
        public ImHandler(String clientKey) {
        }

        public boolean handle(Activity activity, Message.Request request, CommonParams params) {
            return params.send(activity, request);
        }
    }

    public static class PageHandler {
        public PageHandler(String clientKey) {
        }

        /**
         * Same path as ImHandler, so the result is whatever send reports for the record request.
         */
        public boolean handle(Activity activity, OpenRecord.Request request, CommonParams params) {
            return params.send(activity, request);
        }
    }
}

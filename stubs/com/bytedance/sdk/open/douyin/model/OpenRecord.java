// Stand-in for the Douyin open SDK's open-record model (not served): request 7 and response 8.
package com.bytedance.sdk.open.douyin.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.open.tt.BaseModel;

public class OpenRecord {
    public static class Request extends BaseModel.Request {
        public Request(Bundle bundle) {
            super(7, bundle);
        }

        /** Valid when it names the client that sent it. */
        @Override
        public boolean checkArgs() {
            return !TextUtils.isEmpty(clientKey);
        }
    }

    public static class Response extends BaseModel.Response {
        public Response(Bundle bundle) {
            super(8, bundle);
        }

        /** Valid when the processed extra data names the open_record api. */
        @Override
        public boolean checkArgs() {
            return "open_record".equals(apiName);
        }
    }
}

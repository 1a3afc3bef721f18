// Stand-in for the Douyin open SDK's authorization model (not served): a sign-in request (type 1).
package com.bytedance.sdk.open.aweme.authorize.model;

import android.os.Bundle;

import com.bytedance.sdk.open.tt.BaseModel;

import java.util.Map;

public class Authorization {
    public static class Request extends BaseModel.Request {
        /** Whether the lite host may take the request. */
        public boolean isSupportLite;
        /** Extra data for the web flow, which gets no CommonParams. */
        public Map<String, String> openExtraData;

        public Request() {
            super(1);
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            if (openExtraData != null) {
                bundle.putBundle(BaseModel.KEY_EXTRA, BaseModel.toBundle(openExtraData));
            }
        }
    }
}

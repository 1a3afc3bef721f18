// Stand-in for the Douyin open SDK's returned-share handler (not served): share request 3, response 4.
package com.bytedance.sdk.open.aweme.share;

import android.os.Bundle;

import com.bytedance.sdk.open.tt.ApiHandler;

public class ShareIntentHandler implements ApiHandler.TypeHandler {
    @Override
    public boolean handle(int type, Bundle data, ApiHandler.Callback callback) {
        return ApiHandler.handle(3, type, data, callback);
    }
}

// Stand-in for the Douyin open SDK's share entry (not served): sends the request to the host app.
package com.bytedance.sdk.open.aweme.share;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.open.aweme.commonbase.CommonParams;

public class ShareImpl {
    public ShareImpl(Context context, String clientKey) {
    }

    public boolean share(Activity activity, Share.Request request, CommonParams params) {
        return params.send(activity, request);
    }
}

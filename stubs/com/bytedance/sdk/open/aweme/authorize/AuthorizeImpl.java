// Stand-in for the Douyin open SDK's authorize entry (a sign-in service, not served): sends the
// request to the host app, or starts the web authorize activity with it.
package com.bytedance.sdk.open.aweme.authorize;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.commonbase.CommonParams;
import com.bytedance.sdk.open.tt.BaseModel;

public class AuthorizeImpl {
    private final String clientKey;

    public AuthorizeImpl(String clientKey) {
        this.clientKey = clientKey;
    }

    public boolean handle(Activity activity, Authorization.Request req, CommonParams params) {
        return params.send(activity, req);
    }

    public boolean authorizeWeb(Activity activity, Class<?> webActivity, Authorization.Request req) {
        if (activity == null) {
            return false;
        }
        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        bundle.putString(BaseModel.KEY_CLIENT_KEY, clientKey);
        activity.startActivity(new Intent(activity, webActivity).putExtras(bundle));
        return true;
    }
}

// Stand-in for the Douyin open SDK's share model (not served): a share request (type 3).
package com.bytedance.sdk.open.aweme.share;

import com.bytedance.sdk.open.tt.BaseModel;

public class Share {
    public static class Request extends BaseModel.Request {
        public Request() {
            super(3);
        }
    }
}

/*
 * Callback for a share's outcome: a parsed response, or the request that failed.
 */
package lark.share;

import com.ss.android.lark.share.message.BaseRequest;
import com.ss.android.lark.share.message.BaseResponse;

public interface ShareResponseListener {
    void onResponse(BaseResponse response);

    void onError(BaseRequest request);
}

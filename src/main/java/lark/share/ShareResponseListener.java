package lark.share;

import com.ss.android.lark.share.message.s888_2;
import com.ss.android.lark.share.message.sSss8_2;

/**
 * handleIntent calls only onResponse; onError is never called there.
 */
public interface ShareResponseListener {
    void onResponse(sSss8_2 response);

    void onError(s888_2 request);
}

package lark.share;

import android.content.Intent;

import com.ss.android.lark.share.message.s888_2;

/**
 * Detection, version lookup, sharing and result handling for the target app.
 */
public interface ShareApi {

    boolean isLarkInstalled();

    long getLarkVersion();

    boolean isSupported();

    boolean share(s888_2 shareRequest);

    boolean handleIntent(Intent intent, ShareResponseListener response);

}

/*
 * Contract for checking the target app's presence and version, sending a share request and
 * handling the returned intent.
 */
package lark.share;

import android.content.Intent;

import com.ss.android.lark.share.message.BaseRequest;

public interface ShareApi {

    boolean isLarkInstalled();

    long getLarkVersion();

    boolean isSupported();

    boolean share(BaseRequest shareRequest);

    boolean handleIntent(Intent intent, ShareResponseListener response);

}

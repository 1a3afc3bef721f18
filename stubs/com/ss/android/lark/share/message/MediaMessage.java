// Stand-in for the Lark share SDK's message types (com.ss.android.lark.share.message), which no registry serves: written from its callers.
package com.ss.android.lark.share.message;

import android.os.Bundle;

/**
 * A message: the one media object (text, image or web page) it carries.
 */
public class MediaMessage {
    public MediaObject mediaObject;

    boolean checkArgs() {
        return mediaObject != null && mediaObject.checkArgs();
    }

    public interface MediaObject {
        boolean checkArgs();

        void write(Bundle data);
    }
}

// Stand-in for the Lark share SDK's message types (com.ss.android.lark.share.message), which no registry serves: written from its callers.
package com.ss.android.lark.share.message;

import android.os.Bundle;
import android.text.TextUtils;

import lark.share.ShareConstants;

/** A text message. */
public class TextObject implements MediaMessage.MediaObject {
    public String text;

    @Override
    public boolean checkArgs() {
        return !TextUtils.isEmpty(text);
    }

    @Override
    public void write(Bundle data) {
        data.putString(ShareConstants.EXTRA_TEXT, text);
    }
}

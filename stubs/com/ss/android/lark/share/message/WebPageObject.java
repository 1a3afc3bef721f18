// Stand-in for the Lark share SDK's message types (com.ss.android.lark.share.message), which no registry serves: written from its callers.
package com.ss.android.lark.share.message;

import android.os.Bundle;
import android.text.TextUtils;

import lark.share.ShareConstants;

/** A web page message: url, title, description and an optional thumbnail. */
public class WebPageObject implements MediaMessage.MediaObject {
    public String url;
    public String title;
    public String description;
    public byte[] thumbData;

    @Override
    public boolean checkArgs() {
        return !TextUtils.isEmpty(url);
    }

    @Override
    public void write(Bundle data) {
        data.putString(ShareConstants.EXTRA_WEB_PAGE_URL, url);
        data.putString(ShareConstants.EXTRA_WEB_PAGE_TITLE, title);
        data.putString(ShareConstants.EXTRA_WEB_PAGE_CONTENT, description);
        data.putByteArray(ShareConstants.EXTRA_WEB_PAGE_ICON, thumbData);
    }
}

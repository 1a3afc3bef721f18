// Stand-in for the Lark share SDK's message types (com.ss.android.lark.share.message), which no registry serves: written from its callers.
package com.ss.android.lark.share.message;

import android.os.Bundle;
import android.text.TextUtils;

import lark.share.ShareConstants;

/** A web page message: url, title, description and an optional thumbnail. */
public class sSS8SS8Ss_2 implements s8sS8SSSS_2.sSss8_2 {
    public String sSs8;
    public String s88SsS88SSSs;
    public String sSS8ssSs;
    public byte[] sSS8SS8Ss;

    @Override
    public boolean checkArgs() {
        return !TextUtils.isEmpty(sSs8);
    }

    @Override
    public void write(Bundle data) {
        data.putString(ShareConstants.EXTRA_WEB_PAGE_URL, sSs8);
        data.putString(ShareConstants.EXTRA_WEB_PAGE_TITLE, s88SsS88SSSs);
        data.putString(ShareConstants.EXTRA_WEB_PAGE_CONTENT, sSS8ssSs);
        data.putByteArray(ShareConstants.EXTRA_WEB_PAGE_ICON, sSS8SS8Ss);
    }
}

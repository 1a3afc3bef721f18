// Stand-in for the Lark share SDK's message types (com.ss.android.lark.share.message), which no registry serves: written from its callers.
package com.ss.android.lark.share.message;

import android.os.Bundle;
import android.text.TextUtils;

import lark.share.ShareConstants;

/** A text message. */
public class sSS8ssSs implements s8sS8SSSS_2.sSss8_2 {
    public String sSs8;

    @Override
    public boolean checkArgs() {
        return !TextUtils.isEmpty(sSs8);
    }

    @Override
    public void write(Bundle data) {
        data.putString(ShareConstants.EXTRA_TEXT, sSs8);
    }
}

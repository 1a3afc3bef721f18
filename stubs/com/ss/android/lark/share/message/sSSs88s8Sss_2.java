// Stand-in for the Lark share SDK's message types (com.ss.android.lark.share.message), which no registry serves: written from its callers.
package com.ss.android.lark.share.message;

import android.os.Bundle;

import lark.share.ShareConstants;

/** An image message: the encoded image bytes. */
public class sSSs88s8Sss_2 implements s8sS8SSSS_2.sSss8_2 {
    public byte[] sSs8;

    @Override
    public boolean checkArgs() {
        return sSs8 != null && sSs8.length > 0;
    }

    @Override
    public void write(Bundle data) {
        data.putByteArray(ShareConstants.EXTRA_IMAGE_DATA, sSs8);
    }
}

// Stand-in for the Lark share SDK's message types (com.ss.android.lark.share.message), which no registry serves: written from its callers.
package com.ss.android.lark.share.message;

import android.os.Bundle;

import lark.share.ShareConstants;

/** An image message: the encoded image bytes. */
public class ImageObject implements MediaMessage.MediaObject {
    public byte[] imageData;

    @Override
    public boolean checkArgs() {
        return imageData != null && imageData.length > 0;
    }

    @Override
    public void write(Bundle data) {
        data.putByteArray(ShareConstants.EXTRA_IMAGE_DATA, imageData);
    }
}

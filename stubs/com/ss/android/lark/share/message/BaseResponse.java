// Stand-in for the Lark share SDK's message types (com.ss.android.lark.share.message), which no registry serves: written from its callers.
package com.ss.android.lark.share.message;

import android.os.Bundle;

import lark.share.ShareConstants;

/**
 * The Lark app's answer to a request, read from the Bundle it sends back; 0 is success.
 */
public class BaseResponse {
    public int errorCode;
    public String errorMessage;
    public String transaction;

    public BaseResponse(Bundle data) {
        if (data == null) return;
        errorCode = data.getInt(ShareConstants.EXTRA_ERROR_CODE);
        errorMessage = data.getString(ShareConstants.EXTRA_ERROR_MESSAGE);
        transaction = data.getString(ShareConstants.EXTRA_TRANSACTION);
    }
}

// Stand-in for the Lark share SDK's message types (com.ss.android.lark.share.message), which no registry serves: written from its callers.
package com.ss.android.lark.share.message;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import lark.share.ShareConstants;

/** Hands a written request to the Lark app by intent. */
public final class RequestSender {

    public static void send(Context context, Bundle data, String larkPkg) {
        data.putString(ShareConstants.EXTRA_APP_PACKAGE_NAME, context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(larkPkg == null ? ShareConstants.LARK_PACKAGE_NAME : larkPkg);
        intent.putExtras(data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("LarkShare", "no Lark activity takes the request", e);
        }
    }
}

// Stand-in for the Xiaohongshu share SDK (com.xingin.xhssharesdk), which no registry serves: written from its callers.
package com.xingin.xhssharesdk.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.xingin.xhssharesdk.XhsShareSdkTools;
import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback;
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig;
import com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean;
import com.xingin.xhssharesdk.model.sharedata.XhsNote;

import java.io.File;
import java.util.ArrayList;

/**
 * Registration keeps the app id and settings; shareNote hands the note's title, text and images
 * (as content URIs granted for reading) to the Xiaohongshu app by intent.
 */
public final class XhsShareSdk {
    private static final String TAG = "XhsShareSdk";
    static String appId;
    static XhsShareGlobalConfig config;

    public static void registerApp(Context context, String appId, XhsShareGlobalConfig config,
                                   XhsShareRegisterCallback callback) {
        if (TextUtils.isEmpty(appId)) {
            if (callback != null) callback.onError(-1, "appId is empty", null);
            return;
        }
        XhsShareSdk.appId = appId;
        XhsShareSdk.config = config;
        if (callback != null) callback.onSuccess();
    }

    public static void shareNote(Context context, XhsNote note) {
        if (appId == null) {
            Log.e(TAG, "shareNote before registerApp");
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        if (note.imageInfo != null) {
            for (XhsImageResourceBean bean : note.imageInfo.images) {
                uris.add(toUri(context, bean));
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setPackage(XhsShareSdkTools.getXhsPackageName());
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TITLE, note.title);
        intent.putExtra(Intent.EXTRA_TEXT, note.content);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (config != null && config.enableLog) Log.d(TAG, "shareNote " + note.title + " " + uris);
        context.startActivity(intent);
    }

    private static Uri toUri(Context context, XhsImageResourceBean bean) {
        if (bean.file == null && Uri.parse(bean.url).getScheme() != null) return Uri.parse(bean.url);
        File file = bean.file != null ? bean.file : new File(bean.url);
        return FileProvider.getUriForFile(context, config.fileProviderAuthority, file);
    }
}

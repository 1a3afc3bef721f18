// Stand-in for the Xiaohongshu share SDK (com.xingin.xhssharesdk), which no registry serves: written from its callers.
package com.xingin.xhssharesdk.callback;

public interface XhsShareRegisterCallback {
    void onSuccess();

    void onError(int errorCode, String errorMessage, Exception e);
}

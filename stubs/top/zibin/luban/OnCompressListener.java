// Stand-in for Luban's (top.zibin.luban) compression listener; Luban is not served. Written from its callers.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}

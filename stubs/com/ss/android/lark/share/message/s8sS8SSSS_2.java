// Stand-in for the Lark share SDK's message types (com.ss.android.lark.share.message), which no registry serves: written from its callers.
package com.ss.android.lark.share.message;

import android.os.Bundle;

/**
 * A message: the one media object (text, image or web page) it carries.
 */
public class s8sS8SSSS_2 {
    public sSss8_2 sSS8ssSs;

    boolean checkArgs() {
        return sSS8ssSs != null && sSS8ssSs.checkArgs();
    }

    public interface sSss8_2 {
        boolean checkArgs();

        void write(Bundle data);
    }
}

// Stand-in for the Lark share SDK's message types (com.ss.android.lark.share.message), which no registry serves: written from its callers.
package com.ss.android.lark.share.message;

import android.os.Bundle;

import lark.share.ShareConstants;

/**
 * Sending a message to Lark: the request that carries it and the response to it.
 */
public final class S888Ss_2 {
    static final int COMMAND_SEND_MESSAGE = 1;

    public static class s888_2 extends com.ss.android.lark.share.message.s888_2 {
        public s8sS8SSSS_2 sSss8;

        @Override
        protected int commandType() {
            return COMMAND_SEND_MESSAGE;
        }

        @Override
        public int sSSs88s8Sss() {
            return ShareConstants.MIN_VERSION_CODE_685;
        }

        @Override
        public boolean s888() {
            return sSss8 != null && sSss8.checkArgs();
        }

        @Override
        public void sSs8(Bundle data) {
            super.sSs8(data);
            sSss8.sSS8ssSs.write(data);
        }
    }

    public static class sSss8_2 extends com.ss.android.lark.share.message.sSss8_2 {
        public sSss8_2(Bundle data) {
            super(data);
        }
    }
}

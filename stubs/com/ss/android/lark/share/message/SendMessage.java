// Stand-in for the Lark share SDK's message types (com.ss.android.lark.share.message), which no registry serves: written from its callers.
package com.ss.android.lark.share.message;

import android.os.Bundle;

import lark.share.ShareConstants;

/**
 * Sending a message to Lark: the request that carries it and the response to it.
 */
public final class SendMessage {
    static final int COMMAND_SEND_MESSAGE = 1;

    public static class Request extends BaseRequest {
        public MediaMessage message;

        @Override
        protected int commandType() {
            return COMMAND_SEND_MESSAGE;
        }

        @Override
        public int minSupportVersion() {
            return ShareConstants.MIN_VERSION_CODE_685;
        }

        @Override
        public boolean checkArgs() {
            return message != null && message.checkArgs();
        }

        @Override
        public void write(Bundle data) {
            super.write(data);
            message.mediaObject.write(data);
        }
    }

    public static class Response extends BaseResponse {
        public Response(Bundle data) {
            super(data);
        }
    }
}

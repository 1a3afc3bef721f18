// Stand-in for the Lark share SDK's message types (com.ss.android.lark.share.message), which no registry serves: written from its callers.
package com.ss.android.lark.share.message;

import android.os.Bundle;

import lark.share.ShareConstants;

/**
 * A request to the Lark app: it checks its arguments and writes itself into the Bundle sent by intent.
 */
public abstract class BaseRequest {
    public String transaction;

    /** Command written under EXTRA_COMMAND_TYPE. */
    protected abstract int commandType();

    /** The lowest Lark version (without the new scheme's offset) that takes this request. */
    public abstract int minSupportVersion();

    /** True when the request holds what it needs to be sent. */
    public abstract boolean checkArgs();

    /** Writes the request into data. */
    public void write(Bundle data) {
        if (transaction == null) transaction = String.valueOf(System.currentTimeMillis());
        data.putInt(ShareConstants.EXTRA_COMMAND_TYPE, commandType());
        data.putString(ShareConstants.EXTRA_TRANSACTION, transaction);
    }
}

/*
 * Builds ShareApi instances, bound either to a given package name or, by passing null, to the
 * default package from ShareConstants.
 */
package lark.share;

import android.content.Context;

public class ShareApiFactory {

    public static ShareApi createWithPackage(Context context, String larkPkg) {
        return new LarkShareApiImpl(context, larkPkg);
    }

    public static ShareApi createDefault(Context context) {
        return new LarkShareApiImpl(context);
    }
}

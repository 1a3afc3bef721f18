package app.identity;

import android.content.Context;

/**
 * Gives an id from another app, when that app is there to ask.
 */
public interface IdProvider {

    boolean isAvailable(Context context);

    Result getId(Context context);

    class Result {
        public String id;
    }
}

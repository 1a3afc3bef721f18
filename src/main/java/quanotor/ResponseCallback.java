/*
 * The callback contract for an HTTP request. Subclasses parse the response into T and handle
 * success or error, while onBefore and onAfter are optional hooks that do nothing by default.
 */
package quanotor;

import java.io.IOException;

/**
 * 请求回调类：用于处理和解析HTTP回调数据
 */
public abstract class ResponseCallback<T> {
    public ResponseCallback() {


    }

    public void onBefore(okhttp3.Request request, int id) {
    }

    public void onAfter(int id) {
    }

    public abstract void onError(okhttp3.Call call, Exception e, int id);

    public abstract void onSuccess(T response, int id);

    /**
     * By default, success means okhttp's 2xx status check; override this to apply a different
     * rule.
     */
    public boolean isSuccessful(okhttp3.Response response, int id) {
        return response.isSuccessful();
    }


    public abstract T parseResponse(okhttp3.Response response, int id) throws IOException;




    /**
     * A shared no-op callback whose parseResponse returns null and whose other methods ignore
     * their input.
     */
    public static ResponseCallback EMPTY_CALLBACK = new ResponseCallback() {

        @Override
        public void onError(okhttp3.Call call, Exception e, int id) {
        }

        @Override
        public void onSuccess(Object response, int id) {
        }

        @Override
        public Object parseResponse(okhttp3.Response response, int id) {
            return null;
        }
    };
}

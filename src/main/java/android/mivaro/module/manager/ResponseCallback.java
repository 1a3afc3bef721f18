package android.mivaro.module.manager;

import app.status.StatusCodes;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A request's answer as HttpRequestHelper hands it back: the body, a failure before or from the
 * bridge, or an error while reading the answer.
 */
public abstract class ResponseCallback {

    /**
     * A failure without a code reads as an error with code -1 unless a caller wants it apart.
     */
    public void onFailure(String message) {
        onError(StatusCodes.INVALID_CODE, message);
    }

    /**
     * Hands the body on as UTF-8 text; a missing body is null.
     */
    public void onSuccess(byte[] data, int statusCode, String contentType, Map<String, String> headers) {
        onSuccess(data == null ? null : new String(data, StandardCharsets.UTF_8));
    }

    public abstract void onSuccess(String response);

    public abstract void onError(int errorCode, String errorMsg);
}

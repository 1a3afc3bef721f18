/*
 * One shared instance. reportError logs code and message as a warning under the logger's type,
 * then hands the throwable to ThrowableReporter.
 */
package quanotor;

import android.util.Log;

/**
 * 错误上报：记录错误码与描述，异常交给ThrowableReporter
 */
public class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    private final BaseLogger logger = new ThrowableReporter("error");

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void reportError(String code, String message, Throwable throwable) {
        Log.w(logger.type, code + ": " + message);
        logger.reportThrowable(throwable);
    }
}

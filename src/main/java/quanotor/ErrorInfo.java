/*
 * Immutable pair of an error code and a user-facing message, as NetworkUtil.parseError builds it.
 */
package quanotor;

/**
 * 错误信息：错误码与错误描述
 */
public class ErrorInfo {
    private final String errorCode;
    private final String message;

    public ErrorInfo(String errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}

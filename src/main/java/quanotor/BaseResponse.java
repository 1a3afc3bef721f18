/*
 * Holds the fields of a server response (result code, error code, message and a DataPayload) as a
 * serializable bean. It counts as successful only when the result code equals "0".
 */
package quanotor;

import java.io.Serializable;

/**
 * 基础数据传递类
 */
public class BaseResponse implements Serializable {

    private final String SUCCESS = "0";

    private String resultCode;

    private String errorCode;

    private String resultMsg;

    private DataPayload resultData;

    public BaseResponse() {
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getResultCode() {
        return resultCode;
    }

    public DataPayload getResultData() {
        return resultData;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    /**
     * The constant is on the left of equals, so a null resultCode gives false instead of throwing.
     * Any other code, even "00", is also a failure.
     */
    public boolean isSuccessful() {
        if (SUCCESS.equals(resultCode)) {
            return true;
        }
        return false;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultData(DataPayload resultData) {
        this.resultData = resultData;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}

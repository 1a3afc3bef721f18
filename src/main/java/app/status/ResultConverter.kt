/*
 * Converts an HttpResult into a Result. Success wraps the data, two server codes map to
 * INVALID_CODE with localized text, and any other code keeps the server's code and msg.
 */
package app.status

import android.dreame.module.R
import android.dreame.module.data.Result
import android.dreame.module.data.network.HttpResult
import android.dreame.module.exception.DreameException
import resource.getString

/**
 * 将接口返回结果转换为 Result，部分错误码使用统一的提示文案。
 */
fun <T> HttpResult<T>.toResult(): Result<T> {
    if (success) {
        return Result.Success(data)
    }
    return when (code) {
        // For example, CODE_10500 yields DreameException(INVALID_CODE, server-error text), so the
        // caller no longer sees the original code.
        StatusCodes.CODE_10500 -> Result.Error(
            DreameException(
                StatusCodes.INVALID_CODE, getString(R.string.toast_server_error)
            )
        )

        StatusCodes.CODE_10013 -> Result.Error(
            DreameException(
                StatusCodes.INVALID_CODE, getString(R.string.operate_failed)
            )
        )

        else -> Result.Error(
            DreameException(
                code, msg
            )
        )
    }
}

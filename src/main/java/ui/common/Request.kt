/*
 * Runs a request and turns its outcome into a Result. A returned HttpResult goes through toResult,
 * and any Exception becomes Result.Error with a localized message.
 */
package ui.common

import android.dreame.module.data.Result
import android.dreame.module.data.network.HttpResult
import android.dreame.module.exception.DreameException
import app.status.StatusCodes
import app.status.toResult
import functions.Invoker
import resource.getString
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * 安全的执行接口请求，统一处理异常。
 */
inline fun <R> safeRequest(request: Invoker<HttpResult<R>>): Result<R> {
    return try {
        request.invoke().toResult()
    } catch (e: UnknownHostException) {
        e.printStackTrace()
        Result.Error(
            DreameException(StatusCodes.INVALID_CODE, getString(android.dreame.module.R.string.toast_net_error))
        )
    } catch (e: SocketTimeoutException) {
        e.printStackTrace()
        Result.Error(
            DreameException(StatusCodes.INVALID_CODE, getString(android.dreame.module.R.string.toast_net_error))
        )
    } catch (e: IOException) {
        e.printStackTrace()
        Result.Error(
            DreameException(StatusCodes.INVALID_CODE, getString(android.dreame.module.R.string.toast_net_error))
        )
    } catch (e: HttpException) {
        // The HTTP status is kept as the error code. For example, a 503 response gives
        // DreameException(503, server-error text).
        e.printStackTrace()
        Result.Error(
            DreameException(e.code(), getString(android.dreame.module.R.string.toast_server_error))
        )
    } catch (e: Exception) {
        // Any other Exception falls back to INVALID_CODE. Throwables that are not Exceptions still
        // propagate to the caller.
        e.printStackTrace()
        Result.Error(
            DreameException(StatusCodes.INVALID_CODE, getString(android.dreame.module.R.string.toast_server_error))
        )
    }
}

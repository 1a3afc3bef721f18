/*
 * Turns the callback-based HttpRequestHelper.upload into a suspending call that returns a Result.
 * The request map goes to upload, and its ResponseCallback gets either a raw response string or an
 * error code. A successful string is parsed with Gson into HttpResult<T> and passed to toResult.
 * Every failure becomes Result.Error wrapping a DreameException. Callbacks that arrive after the
 * coroutine stops being active are logged and dropped.
 */
package android.dreame.module.manager

import android.dreame.module.data.Result
import android.dreame.module.data.network.HttpResult
import android.dreame.module.exception.DreameException
import android.mivaro.module.util.LogUtil
import android.mivaro.module.manager.ResponseCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import android.mivaro.module.manager.HttpRequestHelper
import app.status.StatusCodes
import app.status.toResult
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object RequestManagerExt {
    /**
     * Suspends until the upload calls back. Every handled path resumes with a Result instead of
     * throwing, so callers check for Error.
     */
    suspend inline fun <reified T> request(map: Map<String, Any?>): Result<T> = suspendCancellableCoroutine { continuation ->
        HttpRequestHelper.upload(map, object : ResponseCallback() {
            override fun onSuccess(response: String?) {
                // Once the caller is cancelled, the callback returns without resuming.
                if (!continuation.isActive) {
                    LogUtil.log("suspendCancellableCoroutine is active")
                    return
                }

                try {
                    // A non-null string of only whitespace is rejected before parsing with
                    // INVALID_CODE.
                    if (response != null && response.isBlank()) {
                        continuation.resume(Result.Error(DreameException(StatusCodes.INVALID_CODE, "response is null or empty")))
                        return
                    }

                    // This works only because the function is inline with reified T, so the real
                    // type argument survives erasure for Gson.
                    val type = object : TypeToken<HttpResult<T>>() {}.type
                    // A null response fails here and is reported as a parse error
                    val httpResult: HttpResult<T> = Gson().fromJson(response!!, type)
                    // Both checks must pass. For example, code 0 with success false still yields
                    // an Error carrying code 0 and msg.
                    if (httpResult.code == 0 && httpResult.success) {
                        continuation.resume(httpResult.toResult())
                    } else {
                        continuation.resume(Result.Error(DreameException(httpResult.code, httpResult.msg)))
                    }
                } catch (e: Exception) {
                    continuation.resume(Result.Error(DreameException(StatusCodes.INVALID_CODE, "response data parse error, ${e.message}")))
                }
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                if (!continuation.isActive) {
                    LogUtil.log("suspendCancellableCoroutine is active and on error, error is $errorMsg")
                    return
                }
                // The transport's own code and message are passed through unchanged.
                continuation.resume(Result.Error(DreameException(errorCode, errorMsg)))
            }
        })
    }
}

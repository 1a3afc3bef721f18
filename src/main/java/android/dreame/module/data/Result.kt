package android.dreame.module.data

import android.dreame.module.exception.DreameException

/**
 * A request's outcome: the data on success, or the failure with its code and message.
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: DreameException) : Result<Nothing>()
}

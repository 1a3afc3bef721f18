package android.dreame.module.data.network

/**
 * The backend's envelope around every answer: success is set only when code is 0.
 */
data class HttpResult<T>(
    val code: Int,
    val msg: String?,
    val success: Boolean,
    val data: T
)

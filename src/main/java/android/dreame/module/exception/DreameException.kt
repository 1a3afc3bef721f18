package android.dreame.module.exception

/**
 * A failed request: the server's or the app's error code with its message.
 */
class DreameException(val code: Int, val msg: String?) : Exception(msg)

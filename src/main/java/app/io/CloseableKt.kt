@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.io

import kotlin.internal.InlineOnly

/**
 * Closes this [AutoCloseable]. When [cause] is given, an exception thrown by [AutoCloseable.close]
 * is added to [cause] as a suppressed exception instead of being thrown.
 */
@SinceKotlin("1.2")
@PublishedApi
internal fun AutoCloseable?.closeFinally(cause: Throwable?): Unit = when {
    this == null -> {}
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
}

/**
 * Runs [block] on this resource and closes it afterwards, whether [block] returns or throws.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun <T : AutoCloseable?, R> T.use(block: (T) -> R): R {
    val result = try {
        block(this)
    } catch (e: Throwable) {
        // Close before rethrowing. A failure from close is added to e as suppressed, so the
        // block's exception is the one that propagates.
        closeFinally(e)
        throw e
    }
    // This runs outside the try, so an exception from close after a successful block reaches the
    // caller.
    closeFinally(null)
    return result
}

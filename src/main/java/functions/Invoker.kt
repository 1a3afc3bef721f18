package functions

/**
 * A call that returns a value; Kotlin's Function0, so inline callers take lambdas.
 */
typealias Invoker<R> = () -> R

package _COROUTINE

/**
 * Renaming this class changes the simple name that s888_2.sSss8 passes on.
 */
internal class s8sS8SSSS_2 // used as a marker when building a stack trace element

package _COROUTINE

/**
 * Renaming this class changes the simple name that MarkerFrames.secondMarkerFrame passes on.
 */
internal class s8sS8SSSS_2 // used as a marker when building a stack trace element

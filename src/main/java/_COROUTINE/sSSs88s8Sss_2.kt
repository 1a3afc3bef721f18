package _COROUTINE

/**
 * Renaming this class changes the simple name that MarkerFrames.firstMarkerFrame passes on.
 */
internal class sSSs88s8Sss_2 // used as a marker when building a stack trace element

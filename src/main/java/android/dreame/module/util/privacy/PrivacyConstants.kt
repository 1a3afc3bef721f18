/*
 * Integer constants for a privacy limit and privacy levels numbered from 1 (low) to 5 (max).
 */
package android.dreame.module.util.privacy

object PrivacyConstants {
    const val PRIVACY_LIMIT = 100
    const val PRIVACY_LEVEL_MAX = 5
    const val PRIVACY_LEVEL_MEDIUM = 2
    const val PRIVACY_LEVEL_HIGH = 3
    const val PRIVACY_LEVEL_LOW = 1
}

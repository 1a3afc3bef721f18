package android.dreame.module.data.entry

/**
 * Sets a first password for a user who has none.
 */
data class SettingPassword(val password: String)

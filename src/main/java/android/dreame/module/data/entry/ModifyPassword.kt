package android.dreame.module.data.entry

/**
 * Changes the password; the server checks oldPassword first.
 */
data class ModifyPassword(val oldPassword: String, val newPassword: String)

package android.dreame.module.data.entry

/**
 * The signed-in user; hasPassword tells whether a password was set or only another sign-in exists.
 */
data class UserInfo(
    val uid: String?,
    val name: String?,
    val phone: String?,
    val email: String?,
    val hasPassword: Boolean
)

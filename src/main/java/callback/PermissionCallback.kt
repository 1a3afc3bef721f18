/*
 * Declares a single-method callback that a lambda can implement directly.
 */
package callback

/**
 * 权限弹窗按钮点击回调
 */
fun interface PermissionCallback {
    fun onClick()
}

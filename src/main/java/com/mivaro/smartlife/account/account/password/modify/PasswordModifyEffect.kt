/*
 * One-off password-screen effects: a toast with a possibly null message, or idle.
 */
package com.mivaro.smartlife.account.account.password.modify

import com.mivaro.module.base.mvi.MviEffect

sealed class PasswordModifyEffect : MviEffect {
    data class ShowToast(val message: String?) : PasswordModifyEffect()
    object IdleEffect : PasswordModifyEffect()
}

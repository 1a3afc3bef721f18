/*
 * Intents for the password modification screen: each typing action carries the current text of one
 * field, and IdleIntent carries nothing.
 */
package com.mivaro.smartlife.account.account.password.modify

import com.mivaro.module.base.mvi.MviIntent

sealed class PasswordInputIntent : MviIntent {
    data class InputPasswordAction(val password: String) : PasswordInputIntent()
    data class InputNewPasswordAction(val newPassword: String) : PasswordInputIntent()
    data class InputConfirmPasswordAction(val confirmPassword: String) : PasswordInputIntent()
    object IdleIntent: PasswordInputIntent()
}

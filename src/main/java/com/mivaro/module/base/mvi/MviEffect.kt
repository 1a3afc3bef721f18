package com.mivaro.module.base.mvi

/**
 * A one-off effect a screen's view model emits, such as a toast.
 */
interface MviEffect

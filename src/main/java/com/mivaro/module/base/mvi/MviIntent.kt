package com.mivaro.module.base.mvi

/**
 * A user's action that a screen's view model handles.
 */
interface MviIntent

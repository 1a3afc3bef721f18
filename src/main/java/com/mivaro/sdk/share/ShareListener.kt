package com.mivaro.sdk.share

/**
 * Receives the outcome of a share from the platform handlers.
 */
interface ShareListener {

    fun onStart(platform: SharePlatform)

    fun onSuccess(platform: SharePlatform)

    fun onShareCompleted(platform: SharePlatform)

    /**
     * appUnavailable is true when the target app is missing, too old, or could not be started.
     */
    fun onError(platform: SharePlatform, throwable: Throwable, appUnavailable: Boolean = false)
}

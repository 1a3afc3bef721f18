/*
 * Progress states shared by both image loaders, plus the scaling pixel limit.
 */
package com.mivaro.sdk.share.utils

object ImageLoadCodes {
    const val STATE_LOADING = 0x01
    const val STATE_FAILED = 0x02
    const val STATE_SUCCESS = 0x03

    const val MAX_IMAGE_SIZE = 700
}

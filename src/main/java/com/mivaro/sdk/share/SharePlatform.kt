package com.mivaro.sdk.share

/**
 * The apps a share can go to.
 */
enum class SharePlatform {
    FEISHU, DINGTALK, REDBOOK
}

/**
 * The Feishu and DingTalk handlers' name for the same enum.
 */
typealias ShareMedia = SharePlatform

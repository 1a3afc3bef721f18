package android.dreame.module.data.entry

/**
 * An app config fetched by its URL: its key, version and values.
 */
data class AppConfigRes(
    val key: String?,
    val version: Int,
    val content: Map<String, String>?
)

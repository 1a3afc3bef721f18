/*
 * One tracked event; Gson serializes these properties into the JSON string that trackEvent sends.
 */
package event.tracker

data class DefaultEvent(
    val modelCode: Int,
    val eventCode: Int,
    var currentSecond: Long =
        0L,
    var remainSecond: Long =
        0L,
    val pageId: Int,
    val pluginVer: Int,
    val did: String? = "",
    val model: String? = "",
    val int1: Int = 0,
    val int2: Int = 0,
    val int3: Int = 0,
    val int4: Int = 0,
    val int5: Int = 0,
    val str1: String? = "",
    val str2: String? = "",
    val str3: String? = "",
    val rawStr: String? = ""
) : BaseEvent()

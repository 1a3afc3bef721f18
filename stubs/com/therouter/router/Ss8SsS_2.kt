// Stand-in for TheRouter's object map (not served): values the router hands between its parts.
package com.therouter.router

import java.util.concurrent.ConcurrentHashMap

object Ss8SsS_2 {
    const val KEY_CURRENT_ACTIVITY = "therouter_object_current_activity"

    private val objects = ConcurrentHashMap<String, Any>()

    @JvmStatic
    fun s888Sss8ssS8(): MutableMap<String, Any> = objects
}

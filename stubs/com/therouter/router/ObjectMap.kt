// Stand-in for TheRouter's object map (not served): values the router hands between its parts.
package com.therouter.router

import java.util.concurrent.ConcurrentHashMap

object ObjectMap {
    const val KEY_CURRENT_ACTIVITY = "therouter_object_current_activity"

    private val objects = ConcurrentHashMap<String, Any>()

    @JvmStatic
    fun objects(): MutableMap<String, Any> = objects
}

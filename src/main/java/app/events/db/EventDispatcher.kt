/*
 * Keeps a weakly referenced listener list and a dispatch entry point for named events.
 */
package app.events.db

import java.lang.ref.WeakReference

object EventDispatcher {

    private val listeners: ArrayList<WeakReference<Any>> =
        arrayListOf<WeakReference<Any>>()

    fun dispatch(event: String, data: Any) {
    }
}

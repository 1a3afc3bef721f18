/*
 * Forwards tracking commands and events from native code to Dart over a MethodChannel. Each public
 * method posts its work to the main looper, so the channel stack is read and changed only on the
 * main thread, in posting order. Commands go to the channel on top of the stack. If no channel has
 * been pushed, they are dropped without error.
 */
package event.tracker

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.gson.Gson
import io.flutter.plugin.common.MethodChannel
import java.util.Stack

class EventTracker {

    companion object {

        /**
         * Shared tracker, created lazily by getInstance.
         */
        private var instance: EventTracker? = null

        @JvmStatic
        fun getInstance(): EventTracker {
            val eventTracker = instance
            if (eventTracker != null) {
                return eventTracker
            }
            // Checks again under the class lock so that two threads passing the first check
            // together create only one tracker.
            synchronized(EventTracker::class.java) {
                val current = instance
                if (current != null) {
                    return current
                }

                val created = EventTracker()
                instance = created
                return created
            }
        }
    }

    /**
     * Bound to the main looper, so every block touching channelStack runs on that thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val gson = Gson()
    /**
     * The top entry is the most recently pushed channel still present, and each command goes to
     * it.
     */
    private val channelStack = Stack<MethodChannel>()

    fun enableUpload() {
        // The try covers only posting. An exception thrown later inside the posted block is not
        // caught here.
        try {
            handler.post {
                if (channelStack.isNotEmpty()) {
                    val channel = channelStack.peek()
                    channel?.invokeMethod("enableUpload", null)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun destroy() {
        try {
            handler.post {
                if (channelStack.isNotEmpty()) {
                    val channel = channelStack.peek()
                    channel?.invokeMethod("destroy", null)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun forceUpload() {
        try {
            handler.post {
                if (channelStack.isNotEmpty()) {
                    val channel = channelStack.peek()
                    channel?.invokeMethod("forceUpload", null)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun disableUpload() {
        try {
            handler.post {
                if (channelStack.isNotEmpty()) {
                    val channel = channelStack.peek()
                    channel?.invokeMethod("disableUpload", null)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackEvent(event: BaseEvent) {
        try {
            handler.post {
                if (channelStack.isNotEmpty()) {
                    val channel = channelStack.peek()
                    Log.i("EventTracker", "trackEvent: $channel")
                    // Gson builds the JSON from the event's runtime class, so a DefaultEvent
                    // becomes an object keyed by its property names.
                    channel?.invokeMethod("trackEvent", gson.toJson(event))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun pushChannel(channel: MethodChannel) {
        handler.post {
            Log.i("EventTracker", "pushChannel: $channel")
            // Posted like the commands, so any command posted after this push reaches the new
            // channel.
            channelStack.push(channel)
        }
    }

    /**
     * Queued behind commands already posted, so those still reach this channel before it is
     * removed.
     */
    fun popChannel(channel: MethodChannel) {
        handler.post {
            // Removes this channel wherever it sits, so another engine's channel stays in place.
            channelStack.remove(channel)
        }
    }
}

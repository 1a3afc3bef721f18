/*
 * Declares the operations a host app uses to open Flutter screens, exchange messages over named
 * channels, and register or remove channel handlers. Every method is abstract, so the behavior
 * comes from the implementing class.
 */
package app.flutter.bridge

interface FlutterBridge {
    fun init(context: android.content.Context)
    fun setCallback(callback: () -> Unit)
    fun isReady(): Boolean
    fun setPreference(key: String, value: String)
    fun validateArgs(args: Map<String, String>): Boolean
    /**
     * The params default is a new empty map built for each call that omits it, so separate calls
     * never share one map.
     */
    fun openSubFlutter(context: android.content.Context, route: String, params: MutableMap<String, Any> = mutableMapOf()): android.content.Intent
    fun openMainFlutter(context: android.content.Context, route: String, params: MutableMap<String, Any> = mutableMapOf()): android.content.Intent
    fun sendMessage(channel: String, message: Map<String, Any>? = null, callback: ((String) -> Unit)? = null)
    fun sendMessageMain(channel: String, message: Map<String, Any>? = null, callback: ((Any?) -> Unit)? = null)
    fun callRequest(message: Map<String, Any>? = null, callback: ((Any?) -> Unit)? = null)
    fun sendEvent(methodName: String, channel: String, message: String)
    fun registerChannel(channel: String, handler: (String) -> Unit)
    fun unregister(channel: String)
    fun registerHandler(channel: String, handler: (String) -> Unit)
    fun dispose()
}

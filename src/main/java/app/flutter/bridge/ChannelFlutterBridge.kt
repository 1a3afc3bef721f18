/*
 * Implements the Flutter bridge on method channels that exist only while the engine is attached.
 * onAttachedToEngine stores the messenger and main channel and fires the ready callback. dispose,
 * which also runs on detach, clears every channel handler it set and then clears both fields.
 * Outgoing calls build a fresh MethodChannel per call on the stored messenger. A call made while
 * detached is dropped, or answered with a failure map when it expects a result.
 */
package app.flutter.bridge

import android.content.Context
import android.content.Intent
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

/**
 * The FlutterBridge over the engine's method channels: the app's start registers one, and the
 * engine attaches it like a plugin. Until then it is not ready and requests fail with code "-1".
 */
class ChannelFlutterBridge : FlutterBridge, FlutterPlugin {
    private var messenger: BinaryMessenger? = null
    private var channel: MethodChannel? = null
    /**
     * The callback is kept after it fires, so each later attach runs it again.
     */
    private var readyCallback: (() -> Unit)? = null
    /**
     * These are the channels whose handlers registerChannel set, so that dispose can clear each
     * one.
     */
    private val registered = mutableSetOf<String>()

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        messenger = binding.binaryMessenger
        channel = MethodChannel(binding.binaryMessenger, CHANNEL)
        readyCallback?.invoke()
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) = dispose()

    /**
     * Nothing to start here: the engine, a host, attaches the bridge itself.
     */
    override fun init(context: Context) {}

    /**
     * The callback runs at once when the bridge is already attached, otherwise on the next attach.
     * A second call replaces the first callback.
     */
    override fun setCallback(callback: () -> Unit) {
        readyCallback = callback
        if (isReady()) callback()
    }

    /**
     * Readiness follows the main channel only. The messenger and the channel are set and cleared
     * together.
     */
    override fun isReady(): Boolean = channel != null

    override fun setPreference(key: String, value: String) {
        channel?.invokeMethod("setPreference", mapOf(key to value))
    }

    /**
     * An empty map fails, as does any blank key or value. For example, mapOf("a" to " ") is
     * rejected.
     */
    override fun validateArgs(args: Map<String, String>): Boolean =
        args.isNotEmpty() && args.all { it.key.isNotBlank() && it.value.isNotBlank() }

    override fun openSubFlutter(context: Context, route: String, params: MutableMap<String, Any>): Intent =
        flutterIntent(context, route, params, false)

    override fun openMainFlutter(context: Context, route: String, params: MutableMap<String, Any>): Intent =
        flutterIntent(context, route, params, true)

    /**
     * The answer goes through toString, so a null answer arrives as the text "null" and a failure
     * map arrives in its string form.
     */
    override fun sendMessage(channel: String, message: Map<String, Any>?, callback: ((String) -> Unit)?) =
        invoke(channel, "sendMessage", message) { callback?.invoke(it.toString()) }

    override fun sendMessageMain(channel: String, message: Map<String, Any>?, callback: ((Any?) -> Unit)?) =
        invoke(channel, "sendMessage", message) { callback?.invoke(it) }

    override fun callRequest(message: Map<String, Any>?, callback: ((Any?) -> Unit)?) =
        invoke(CHANNEL, "callRequest", message) { callback?.invoke(it) }

    override fun sendEvent(methodName: String, channel: String, message: String) {
        messenger?.let { MethodChannel(it, channel).invokeMethod(methodName, message) }
    }

    /**
     * Before attach this returns without setting the handler or recording the channel, and nothing
     * sets it up later.
     */
    override fun registerChannel(channel: String, handler: (String) -> Unit) {
        val messenger = messenger ?: return
        // Arguments are handed on in their toString form. The call is answered with success(null)
        // after the handler returns.
        MethodChannel(messenger, channel).setMethodCallHandler { call, result ->
            handler(call.arguments.toString())
            result.success(null)
        }
        registered += channel
    }

    override fun unregister(channel: String) {
        messenger?.let { MethodChannel(it, channel).setMethodCallHandler(null) }
        registered -= channel
    }

    override fun registerHandler(channel: String, handler: (String) -> Unit) = registerChannel(channel, handler)

    override fun dispose() {
        // This iterates over a copy because unregister removes entries from the set being walked.
        registered.toList().forEach(::unregister)
        channel = null
        messenger = null
    }

    /**
     * Dart's answer goes to onAnswer; an error, a missing handler or no engine arrive as a map
     * with code "-1" and a message, as HttpRequestHelper reads failures.
     */
    private fun invoke(name: String, method: String, message: Map<String, Any>?, onAnswer: (Any?) -> Unit) {
        // With no messenger, the failure map is delivered at once on the calling thread.
        val messenger = messenger ?: return onAnswer(failure("flutter engine not attached"))
        MethodChannel(messenger, name).invokeMethod(method, message, object : MethodChannel.Result {
            override fun success(result: Any?) = onAnswer(result)
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) =
                onAnswer(failure(errorMessage ?: errorCode))
            override fun notImplemented() = onAnswer(failure("$method not implemented on $name"))
        })
    }

    private fun failure(message: String) = mapOf("code" to "-1", "message" to message)

    /**
     * The class is named by string and resolved inside the caller's package. params is copied into
     * a HashMap, so the extra is Serializable.
     */
    private fun flutterIntent(context: Context, route: String, params: MutableMap<String, Any>, main: Boolean) =
        Intent().setClassName(context, FLUTTER_ACTIVITY)
            .putExtra("route", route)
            .putExtra("main", main)
            .putExtra("params", HashMap(params))

    companion object {
        const val CHANNEL = "mivaro_flutter_bridge"
        private const val FLUTTER_ACTIVITY = "io.flutter.embedding.android.FlutterActivity"
    }
}

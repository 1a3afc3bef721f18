package event.tracker

import android.util.Log
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/** EventTrackerPlugin */
class EventTrackerPlugin : FlutterPlugin, MethodCallHandler {
    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private lateinit var channel: MethodChannel

    /**
     * Each engine attach pushes its channel, so tracker calls go to the most recently attached
     * engine.
     */
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "mivaro_flutter_base_event_tracker")
        channel.setMethodCallHandler(this)
        Log.i("EventTrackerPlugin", "onAttachedToEngine: $channel")
        EventTracker.getInstance().pushChannel(channel)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Removes this engine's channel from the tracker, pairing with the push made on attach.
        EventTracker.getInstance().popChannel(channel)
        channel.setMethodCallHandler(null)
    }
}

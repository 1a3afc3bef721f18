/*
 * Registers a Flutter plugin with two channels. Its own channel answers only getPlatformVersion,
 * and a second channel is handed to a JdPayHandler that starts payments. The Activity lifecycle
 * callbacks keep the handler's Activity current and register this plugin as an activity-result
 * listener. onActivityResult then forwards a result string from the returned Intent to Dart
 * through the handler. sendPayResult needs the channel attached in onAttachedToEngine.
 */
package app.config.pay

import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding as ActivityBinding
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.util.Log
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.PluginRegistry
import io.flutter.embedding.engine.plugins.FlutterPlugin

/**
 * 自定义实现 payKit。
 */
class PayKitPlugin : FlutterPlugin, MethodCallHandler, ActivityAware,
    PluginRegistry.ActivityResultListener {

    private var activity: Activity? = null
    private var activityBinding: ActivityBinding? = null
    private lateinit var channel: MethodChannel
    /**
     * One handler instance lives as long as the plugin and is reused across Activity attach and
     * detach cycles.
     */
    private val payHandler = JdPayHandler()

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean {
        // Only result code 1024 counts as a payment reply. Returning true marks the result as
        // consumed, and any other code returns false so other listeners can handle it.
        if (1024 == resultCode) {
            // A missing extra becomes an empty string, which is still forwarded to Dart.
            val result = data!!.getStringExtra("jdpay_Result") ?: ""
            Log.d("Pay kit result", "jd pay result data  = $result")
            payHandler.sendPayResult(result)
            return true
        }
        return false
    }

    override fun onAttachedToActivity(binding: ActivityBinding) {
        activity = binding.activity
        activityBinding = binding
        payHandler.setActivity(activity!!)
        binding.addActivityResultListener(this)
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        // Created in onAttachedToEngine, so any call before it would hit the uninitialized
        // lateinit field.
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "pay_kit")
        channel.setMethodCallHandler(this)
        payHandler.attachChannel(
            MethodChannel(
                flutterPluginBinding.binaryMessenger, "jd_pay_kit"
            )
        )
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
        payHandler.dispose()
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "getPlatformVersion") {
            result.success("Android " + Build.VERSION.RELEASE)
        } else {
            result.notImplemented()
        }
    }

    override fun onDetachedFromActivity() {
        activity = null
        activityBinding?.removeActivityResultListener(this)
        activityBinding = null
        payHandler.setActivity(null)
    }

    /**
     * A configuration change reuses the full detach and attach path, so the listener is removed
     * from the old binding and added to the new one.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity()
    }

    override fun onReattachedToActivityForConfigChanges(
        binding: ActivityBinding
    ) {
        onAttachedToActivity(binding)
    }
}

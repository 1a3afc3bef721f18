/*
 * Simulates the engine side of Flutter plugins with a LocalMessenger pair. The platform end goes
 * to the plugins through a FlutterPluginBinding, while the dart end registers handlers that print
 * and answer what the plugins send, and invokes methods as Dart would. The handlers are registered
 * before the plugins attach, so calls the plugins send find a handler. The pay flow attaches the
 * plugin to an activity, invokes "pay", and replays the result of the started PayStandInActivity
 * through the ActivityPluginBinding. The event tracker and HttpRequestHelper calls then exercise
 * the other channels.
 */
package example

import android.app.Activity
import android.mivaro.module.ServiceLocator
import android.mivaro.module.manager.HttpRequestHelper
import android.mivaro.module.manager.ResponseCallback
import android.os.Looper
import app.config.pay.PayKitPlugin
import app.flutter.bridge.ChannelFlutterBridge
import app.flutter.bridge.FlutterBridge
import com.quanotor.author.PayStandInActivity
import event.tracker.DefaultEvent
import event.tracker.EventTracker
import event.tracker.EventTrackerPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.LocalMessenger
import io.flutter.plugin.common.MethodChannel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Plays the Flutter engine's part: attaches the plugins and the app's bridge to the engine
 * stand-in, plays Dart's side of the channels and prints what came back.
 */
@RunWith(RobolectricTestRunner::class)
class FlutterExample {
    @Test
    fun run() {
        val (platform, dart) = LocalMessenger.pair()
        val engine = FlutterPluginBinding(platform)
        val printing = object : MethodChannel.Result {
            override fun success(result: Any?) = println("flutter: success $result")
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = println("flutter: error $errorCode")
            override fun notImplemented() = println("flutter: not implemented")
        }
        MethodChannel(dart, "jd_pay_kit").setMethodCallHandler { call, r -> println("flutter: Dart got ${call.method} ${call.arguments}"); r.success(null) }
        MethodChannel(dart, "mivaro_flutter_base_event_tracker").setMethodCallHandler { call, r -> println("flutter: Dart got ${call.method} ${call.arguments}"); r.success(null) }
        MethodChannel(dart, ChannelFlutterBridge.CHANNEL).setMethodCallHandler { call, r ->
            println("flutter: Dart got ${call.method} ${call.arguments}")
            // Every call on the bridge channel gets statusCode 200 and the bytes of {"code":0} as
            // its response.
            r.success(mapOf("statusCode" to 200, "response" to "{\"code\":0}".toByteArray()))
        }

        val payKit = PayKitPlugin().apply { onAttachedToEngine(engine) }
        EventTrackerPlugin().onAttachedToEngine(engine)
        (ServiceLocator.resolve(FlutterBridge::class.java) as ChannelFlutterBridge).onAttachedToEngine(engine)

        MethodChannel(dart, "pay_kit").invokeMethod("getPlatformVersion", null, printing)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val host = ActivityPluginBinding(activity)
        payKit.onAttachedToActivity(host)
        MethodChannel(dart, "jd_pay_kit").invokeMethod("pay", mapOf("orderId" to "order-1", "merchant" to "m1"), printing)
        // The started intent and request code are what the pay plugin launched; PayStandInActivity
        // is built from that intent, and its result code and intent are handed back through host
        // as the engine would deliver them.
        val started = shadowOf(activity).nextStartedActivityForResult
        val pay = Robolectric.buildActivity(PayStandInActivity::class.java, started.intent).create().get()
        host.onActivityResult(started.requestCode, shadowOf(pay).resultCode, shadowOf(pay).resultIntent)

        EventTracker.getInstance().trackEvent(DefaultEvent(modelCode = 1, eventCode = 7, pageId = 2, pluginVer = 1))
        // Idling the main looper runs anything trackEvent posted to it before the request below is
        // made.
        shadowOf(Looper.getMainLooper()).idle()

        HttpRequestHelper.request("/user/info", HttpRequestHelper.HttpMethod.GET, "", object : ResponseCallback() {
            override fun onSuccess(response: String?) = println("flutter: request answered $response")
            override fun onError(errorCode: Int, errorMsg: String?) = println("flutter: request error $errorCode $errorMsg")
        })
    }
}

/*
 * Tests the Flutter plugins and the Flutter bridge through two linked local messengers. `platform`
 * is where plugins and the bridge register their handlers, and `dart` plays the Dart side: it
 * makes calls through `call` and records calls coming from the platform through `dartHandler`. The
 * pay test follows PayKitPlugin's two channels through attaching an activity, delivering a result,
 * reattaching after a configuration change, and detaching from the engine. The tracker tests check
 * that EventTracker calls reach only the most recently attached engine. The bridge tests check how
 * Dart's replies to HttpRequestHelper and RequestManagerExt turn into callbacks and Result values.
 */
package app.flutter

import android.app.Activity
import android.content.Intent
import android.dreame.module.data.Result
import android.dreame.module.manager.RequestManagerExt
import android.mivaro.module.ServiceLocator
import android.mivaro.module.manager.HttpRequestHelper
import android.mivaro.module.manager.ResponseCallback
import android.os.Build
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
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FlutterPluginsTest {
    /**
     * JUnit builds a new test instance for each test, so every test gets its own messenger pair;
     * singletons such as EventTracker and ServiceLocator still carry over between tests.
     */
    private val messengers = LocalMessenger.pair()
    private val platform = messengers[0]
    private val dart = messengers[1]

    /** Dart's side of a call: what came back, as one word and its value. */
    private fun call(channel: String, method: String, args: Any? = null): String {
        // The asserts read the answer right after invokeMethod returns, so they hold only if the
        // reply is delivered synchronously; if no reply arrives, the empty string is returned.
        var answer = ""
        MethodChannel(dart, channel).invokeMethod(method, args, object : MethodChannel.Result {
            // Each outcome becomes one string: a null success reads "success:null", and an error
            // keeps only its code.
            override fun success(result: Any?) { answer = "success:$result" }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answer = "error:$errorCode" }
            override fun notImplemented() { answer = "notImplemented" }
        })
        return answer
    }

    /** Dart's handler on a channel, recording each call. */
    private fun dartHandler(channel: String, answer: (MethodCall) -> Any? = { null }): MutableList<String> {
        val calls = mutableListOf<String>()
        // Each call is stored as "method:arguments" and answered with success(answer(c)); the
        // default lambda answers success(null).
        MethodChannel(dart, channel).setMethodCallHandler { c, r -> calls += "${c.method}:${c.arguments}"; r.success(answer(c)) }
        return calls
    }

    @Test
    fun payKitAnswersAndPaysThroughTheStandIn() {
        val plugin = PayKitPlugin()
        val engine = FlutterPluginBinding(platform)
        // Attaching registers handlers on both "pay_kit" and "jd_pay_kit"; methods that neither
        // channel knows answer notImplemented.
        plugin.onAttachedToEngine(engine)
        assertEquals("success:Android ${Build.VERSION.RELEASE}", call("pay_kit", "getPlatformVersion"))
        assertEquals("notImplemented", call("pay_kit", "other"))
        assertEquals("notImplemented", call("jd_pay_kit", "other"))

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // With no activity bound, pay still answers success(null), but nothing is started.
        assertEquals("success:null", call("jd_pay_kit", "pay", mapOf("orderId" to "o1")))
        assertEquals("without an activity nothing starts", null, shadowOf(activity).nextStartedActivityForResult)

        val host = ActivityPluginBinding(activity)
        plugin.onAttachedToActivity(host)
        // Once the binding is attached, pay starts an activity for result with the orderId as an
        // extra; an appId missing from the arguments arrives as an empty string extra rather than
        // being left out.
        assertEquals("success:null", call("jd_pay_kit", "pay", mapOf("orderId" to "o1", "merchant" to "m")))
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("o1", started.intent.getStringExtra("orderId"))
        assertEquals("", started.intent.getStringExtra("appId"))

        // The pay screen answers unpaid; the host hands its result to the binding (the engine's part).
        val pay = Robolectric.buildActivity(PayStandInActivity::class.java, started.intent).create().get()
        // The Dart handler must be in place before the result is handed over, or the onPayResp
        // call would have nowhere to land.
        val payResults = dartHandler("jd_pay_kit")
        assertTrue(host.onActivityResult(started.requestCode, shadowOf(pay).resultCode, shadowOf(pay).resultIntent))
        assertEquals("onPayResp", payResults.single().substringBefore(':'))
        // The payment response reaches Dart as a JSON string that holds the pay status.
        assertTrue(payResults.single().contains("\"payStatus\":\"UNPAID\""))
        assertFalse("other codes are left to others", host.onActivityResult(1, Activity.RESULT_OK, null))

        // After a rotation the new activity starts payments and its binding gets the result.
        plugin.onDetachedFromActivityForConfigChanges()
        val rotated = Robolectric.buildActivity(Activity::class.java).setup().get()
        val newHost = ActivityPluginBinding(rotated)
        plugin.onReattachedToActivityForConfigChanges(newHost)
        call("jd_pay_kit", "pay", mapOf("orderId" to "o2"))
        val again = shadowOf(rotated).nextStartedActivityForResult
        assertEquals("o2", again.intent.getStringExtra("orderId"))
        // The new binding accepts the request code even with an unrecognised result code and an
        // empty intent, which shows the result listener moved to `newHost`.
        assertTrue(newHost.onActivityResult(again.requestCode, 1024, Intent()))

        // Detaching from the engine removes the handlers from both channels.
        plugin.onDetachedFromEngine(engine)
        assertFalse(platform.hasHandler("pay_kit"))
        assertFalse(platform.hasHandler("jd_pay_kit"))
    }

    @Test
    fun eventTrackerForwardsToTheTopChannelOnly() {
        // The Dart handler is set before the plugin attaches, so anything the tracker forwards is
        // recorded from the start.
        val calls = dartHandler("mivaro_flutter_base_event_tracker")
        val tracker = EventTracker.getInstance()
        val idle = { shadowOf(Looper.getMainLooper()).idle() }
        // This upload happens before attach and must not reach Dart: the final list begins with
        // trackEvent, not forceUpload.
        tracker.forceUpload()
        idle()
        val plugin = EventTrackerPlugin()
        val engine = FlutterPluginBinding(platform)
        plugin.onAttachedToEngine(engine)
        tracker.trackEvent(DefaultEvent(modelCode = 1, eventCode = 2, pageId = 3, pluginVer = 4))
        // `destroy` is also forwarded; the later forceUpload still works on the same singleton
        // instance.
        tracker.enableUpload(); tracker.disableUpload(); tracker.forceUpload(); tracker.destroy()
        idle()
        plugin.onDetachedFromEngine(engine)
        // After detach this call must not arrive, which the exact four-item tail checks.
        tracker.forceUpload()
        idle()
        // The event is sent as a JSON object whose first fields are modelCode and eventCode.
        assertTrue(calls[0], calls[0].startsWith("trackEvent:{\"modelCode\":1,\"eventCode\":2,"))
        assertEquals(listOf("enableUpload:null", "disableUpload:null", "forceUpload:null", "destroy:null"), calls.drop(1))
    }

    @Test
    fun eventTrackerKeepsTheLiveEngineWhenAnOlderOneDetaches() {
        val second = LocalMessenger.pair()
        val calls = mutableListOf<String>()
        // Only the second pair's Dart side has a handler, so any call routed to the older engine
        // is not recorded.
        MethodChannel(second[1], "mivaro_flutter_base_event_tracker").setMethodCallHandler { c, r -> calls += c.method; r.success(null) }
        val older = EventTrackerPlugin()
        val olderEngine = FlutterPluginBinding(platform)
        older.onAttachedToEngine(olderEngine)
        val live = EventTrackerPlugin()
        val liveEngine = FlutterPluginBinding(second[0])
        live.onAttachedToEngine(liveEngine)
        // The older plugin detaches after the newer one attached; this must not clear the live
        // engine as the forwarding target.
        older.onDetachedFromEngine(olderEngine)
        EventTracker.getInstance().forceUpload()
        // The looper is idled only after `live` has also detached, yet forceUpload still arrives
        // on the second pair's channel.
        live.onDetachedFromEngine(liveEngine)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("forceUpload"), calls)
    }

    /**
     * Records each ResponseCallback outcome as one string, in order, for comparison as a list.
     */
    private class Recorder : ResponseCallback() {
        val got = mutableListOf<String>()
        override fun onFailure(message: String?) { got += "failure:$message" }
        override fun onSuccess(response: String?) { got += "success:$response" }
        override fun onError(errorCode: Int, errorMsg: String?) { got += "error:$errorCode" }
    }

    /**
     * Attaches the ServiceLocator's ChannelFlutterBridge to `platform` and installs a Dart handler
     * on its channel that records each call's arguments and replies with `answer`.
     */
    private fun attachBridge(answer: (MethodCall) -> Any?): MutableList<Any?> {
        (ServiceLocator.resolve(FlutterBridge::class.java) as ChannelFlutterBridge).onAttachedToEngine(FlutterPluginBinding(platform))
        val sent = mutableListOf<Any?>()
        MethodChannel(dart, ChannelFlutterBridge.CHANNEL).setMethodCallHandler { c, r -> sent += c.arguments; r.success(answer(c)) }
        return sent
    }

    @Test
    fun httpRequestsGoThroughTheBridge() {
        val callback = Recorder()
        // Before the bridge is attached, the request fails at once with "flutter engine not
        // attached".
        HttpRequestHelper.request("/user", HttpRequestHelper.HttpMethod.GET, "", callback)
        // `answer` is a var captured by the lambda, so each later reassignment changes what Dart
        // replies to the next request.
        var answer: Any? = mapOf("statusCode" to 200, "response" to "ok".toByteArray())
        val sent = attachBridge { answer }
        // An empty path fails locally and is never sent, so the POST below becomes sent[0].
        HttpRequestHelper.request("", HttpRequestHelper.HttpMethod.GET, "", callback)
        HttpRequestHelper.requestWithHeaders("/user", HttpRequestHelper.HttpMethod.POST, "a=1", "h=1", callback)
        HttpRequestHelper.upload(mapOf("file" to "/tmp/f"), callback)
        // A map with "code" and "message" is reported through onFailure with the message text.
        answer = mapOf("code" to "-1", "message" to "offline")
        HttpRequestHelper.request("/user", HttpRequestHelper.HttpMethod.GET, "", callback)
        // A reply that is not a map ends in onError with code -1.
        answer = "not a map"
        HttpRequestHelper.request("/user", HttpRequestHelper.HttpMethod.GET, "", callback)
        assertEquals(listOf("failure:flutter engine not attached", "failure:service or interfaceName is null or empty",
            "success:ok", "success:ok", "failure:offline", "error:-1"), callback.got)
        // The headers variant sends isForm false, the method name as requestType, and the headers
        // and body strings unchanged.
        assertEquals(mapOf("messageName" to "request", "requestParams" to mapOf("url" to "/user", "isForm" to false,
            "requestType" to "POST", "headers" to "h=1", "data" to "a=1")), sent[0])
        assertEquals(mapOf("messageName" to "upload", "requestParams" to mapOf("file" to "/tmp/f")), sent[1])
    }

    @Test
    fun requestManagerResumesWithResults() = runBlocking {
        // `body` is read by the bridge lambda on every request, so each reassignment below drives
        // the next case.
        var body = "{\"code\":0,\"success\":true,\"msg\":\"\",\"data\":\"v\"}"
        attachBridge { mapOf("statusCode" to 200, "response" to body.toByteArray()) }
        // A code of 0 with success true unwraps `data` into Result.Success.
        assertEquals(Result.Success("v"), RequestManagerExt.request<String>(emptyMap()))
        body = "{\"code\":10001,\"success\":false,\"msg\":\"bad\"}"
        // A failing envelope keeps the server's code on the exception.
        assertEquals(10001, (RequestManagerExt.request<String>(emptyMap()) as Result.Error).exception.code)
        body = "  "
        // A body of only whitespace counts as empty.
        assertEquals("response is null or empty", (RequestManagerExt.request<String>(emptyMap()) as Result.Error).exception.message)
        body = "{\"code\":0,\"success\":true,\"msg\":\"\",\"data\":[1]}"
        // The reified type argument drives parsing, so the JSON array becomes List<Int> [1].
        assertEquals(Result.Success(listOf(1)), RequestManagerExt.request<List<Int>>(emptyMap()))
        body = "nope"
        // A body that is not JSON gives an error whose message starts with "response data parse
        // error".
        assertTrue((RequestManagerExt.request<String>(emptyMap()) as Result.Error).exception.message!!.startsWith("response data parse error"))
    }
}

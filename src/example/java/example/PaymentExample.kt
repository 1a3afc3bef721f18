/*
 * Runs the payment SDK's network jobs against a MockWebServer, enqueuing before each job the
 * response it should read, because MockWebServer serves queued answers in order. The event config
 * URL is pointed at the server before ReportClient.init. Screen metrics are then captured by
 * launching SizeCaptureActivity, an app key is verified, a POST is sent, the event config is
 * fetched, and an event and an exception are reported. The lines logged under DeviceUtil.TAG are
 * printed. Asynchronous calls store their answer in a local variable that waitFor polls.
 */
package example

import android.app.Activity
import android.os.Looper
import com.quanotor.author.ScreenMetrics
import com.quanotor.author.SdkConfig
import okhttp3.Call
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import quanotor.AppKeyVerifier
import quanotor.DeviceUtil
import quanotor.EventConfigRequester
import quanotor.DeviceInfo
import quanotor.HttpCallback
import quanotor.ReportClient
import quanotor.PostParamsBuilder
import quanotor.RequestCallback
import quanotor.SizeCaptureActivity

/**
 * The payment SDK layer: each job against a server on this machine, printing what it returned.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentExample {
    /**
     * Polls done for up to 5000 ms, idling the main looper on each turn so callbacks posted to it
     * run, and sleeping 10 ms between turns; on timeout it returns silently and the following
     * print shows null.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun run() {
        val server = MockWebServer().apply { start() }
        SdkConfig.eventConfigUrl = server.url("/event/config").toString()
        ReportClient.init(RuntimeEnvironment.getApplication())

        val activity = Robolectric.buildActivity(SizeCaptureActivity::class.java).setup().get()
        println("payment: screen ${ScreenMetrics.screenWidth}x${ScreenMetrics.screenHeight} ${ScreenMetrics.densityDpi}dpi")

        server.enqueue(MockResponse().setBody("{\"resultCode\":\"0\"}"))
        var verified: String? = null
        // Of the four callback methods, only the two a overloads with arguments record anything:
        // the result on success, or "code message" on failure.
        AppKeyVerifier().verify(activity, server.url("/verify").toString(), "{\"appKey\":\"demo\"}", object : RequestCallback {
            override fun a() {}
            override fun b() {}
            override fun a(result: String) { verified = result }
            override fun a(errorCode: String, errorMsg: String) { verified = "$errorCode $errorMsg" }
        })
        waitFor { verified != null }
        println("payment: verify -> $verified")

        server.enqueue(MockResponse().setBody("order accepted"))
        var answer: String? = null
        PostParamsBuilder().url(server.url("/api").toString()).setUrl("/order").params(mapOf("orderId" to "42")).build()
            .enqueue(object : HttpCallback() {
                override fun onResponse(response: String, id: Int) { answer = response }
                override fun onError(call: Call, e: Exception, id: Int) { answer = "error $e" }
            })
        waitFor { answer != null }
        println("payment: request -> $answer")

        server.enqueue(MockResponse().setBody("{\"needLog\":true,\"logLevel\":0}"))
        // request() returns its outcome directly, so no waitFor is needed; the print shows only
        // whether a non-null value came back.
        println("payment: event config -> reporter ${EventConfigRequester(DeviceInfo(), "trace-1").request() != null}")

        val client = ReportClient.builder().setSdkName("pay").setSdkVersion("1.0").build()
        client.trackEvent("checkout", "payButton", true)
        client.sendException("checkout", "payButton", IllegalStateException("declined"))
        ShadowLog.getLogsForTag(DeviceUtil.TAG).forEach { println("payment: event -> ${it.msg}") }
        server.shutdown()
    }
}

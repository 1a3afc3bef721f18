/*
 * Tests the HTTP helpers against a local MockWebServer: AppKeyVerifier posting a JSON body, the
 * request builder with its enqueued call, and whether a call reuses the shared client. Callbacks
 * arrive on the main looper. Each test therefore queues a response, starts the call, and runs
 * awaitMain until the final "after" event appears. Only then does it compare the recorded order in
 * events.
 */
package quanotor

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.internal.connection.RealCall
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Runs the main looper until [done] holds: callbacks come back through ThreadRunner. */
internal fun awaitMain(done: () -> Boolean) {
    // Five seconds in all; past that, check throws IllegalStateException with "timed out".
    val end = System.currentTimeMillis() + 5000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // Runs the tasks queued on the main looper, such as posted callbacks; the sleep gives the
        // network thread time to post more.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

@RunWith(RobolectricTestRunner::class)
class HttpJobsTest {
    private val server = MockWebServer().apply { start() }
    private val events = mutableListOf<String>()

    @After
    fun tearDown() = server.shutdown()

    /**
     * Each callback overload records its own event: b the start, a() the end, a(result) success,
     * and a(errorCode, errorMsg) failure.
     */
    private fun verify(activity: Activity) = AppKeyVerifier().verify(activity, server.url("/verify").toString(), "{\"appKey\":\"k\"}",
        object : RequestCallback {
            override fun a() { events += "after" }
            override fun b() { events += "before" }
            override fun a(result: String) { events += "ok $result" }
            override fun a(errorCode: String, errorMsg: String) { events += "fail $errorCode $errorMsg" }
        })

    @Test
    fun verifyPostsOnlineAndFailsOffline() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        server.enqueue(MockResponse().setBody("{\"resultCode\":\"0\"}"))
        verify(activity)
        awaitMain { "after" in events }
        assertEquals(listOf("before", "ok {\"resultCode\":\"0\"}", "after"), events)
        val request = server.takeRequest()
        assertEquals("/verify", request.path)
        assertEquals("{\"appKey\":\"k\"}", request.body.readUtf8())
        assertEquals("application/json; charset=utf-8", request.getHeader("Content-Type"))

        events.clear()
        // A 500 response goes to the failure callback with code 1000 and also writes an error log
        // entry.
        server.enqueue(MockResponse().setResponseCode(500))
        verify(activity)
        awaitMain { "after" in events }
        assertEquals(listOf("before", "fail 1000 The request failed, please try again", "after"), events)
        assert(ShadowLog.getLogsForTag("error").any { it.msg.startsWith("NET_CLIENT_POST_STRING_ON_ERROR_EX") })

        events.clear()
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the verifier fails at once without contacting the server.
        // "after" comes before the failure, there is no "before", and the request count stays at
        // 2.
        shadowOf(cm).setActiveNetworkInfo(null)
        verify(activity)
        assertEquals(listOf("after", "fail 1009 No network connection, please check your network settings"), events)
        assertEquals(2, server.requestCount)
    }

    /**
     * url sets the base and setUrl the path appended to it, giving /api/pay. params go out as a
     * JSON body with the given media type, and id 7 comes back in each callback.
     */
    private fun call(url: String) = PostParamsBuilder().url(url).setUrl("/pay").tag("t1")
        .headers(mapOf("X-Token" to "abc")).params(mapOf("k" to "v")).id(7)
        .setMediaType("application/json".toMediaType()).build()

    /**
     * Records each event with the request tag or id, so the order of before, response or error,
     * and after can be checked.
     */
    private val callback = object : HttpCallback() {
        override fun onBefore(request: Request, id: Int) { events += "before ${request.tag()} $id" }
        override fun onResponse(response: String, id: Int) { events += "ok $response $id" }
        override fun onError(call: Call, e: Exception, id: Int) { events += "error ${e.javaClass.simpleName}" }
        override fun onAfter(id: Int) { events += "after $id" }
    }

    @Test
    fun requestCallSendsAndReportsErrors() {
        server.enqueue(MockResponse().setBody("paid"))
        call(server.url("/api").toString()).enqueue(callback)
        awaitMain { "after 7" in events }
        assertEquals(listOf("before t1 7", "ok paid 7", "after 7"), events)
        val request = server.takeRequest()
        assertEquals("/api/pay", request.path)
        assertEquals("abc", request.getHeader("X-Token"))
        assertEquals("{\"k\":\"v\"}", request.body.readUtf8())

        events.clear()
        // A 404 reaches onError as an IOException, not onResponse.
        server.enqueue(MockResponse().setResponseCode(404))
        call(server.url("/api").toString()).enqueue(callback)
        awaitMain { "after 7" in events }
        assertEquals(listOf("before t1 7", "error IOException", "after 7"), events)

        events.clear()
        // Started and shut down at once, so its port refuses connections and the call fails with
        // ConnectException.
        val dead = MockWebServer().apply { start(); shutdown() }
        call(dead.url("/api").toString()).enqueue(callback)
        awaitMain { "after 7" in events }
        assertEquals(listOf("before t1 7", "error ConnectException", "after 7"), events)

        // build() without a url throws with this message.
        val e = runCatching { PostParamsBuilder().build() }.exceptionOrNull()
        assertEquals("url can not be null.", e?.message)
    }

    @Test
    fun timeoutBuildsOwnClient() {
        val shared = call(server.url("/").toString())
        // With no timeout set, the call runs on the provider's shared client.
        assertSame(HttpClientProvider.getInstance().client, (shared.executeCall(null) as RealCall).client)

        val timed = call(server.url("/").toString())
        // Setting the private readTimeoutMillis by reflection makes executeCall build its own
        // client: 30 s read, 10 s write and 10 s connect timeouts.
        RequestCall::class.java.getDeclaredField("readTimeoutMillis").apply { isAccessible = true }.setLong(timed, 30000L)
        val client = (timed.executeCall(null) as RealCall).client
        assertEquals(listOf(30000, 10000, 10000), listOf(client.readTimeoutMillis, client.writeTimeoutMillis, client.connectTimeoutMillis))
    }
}

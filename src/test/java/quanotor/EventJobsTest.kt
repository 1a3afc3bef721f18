/*
 * Tests event config loading and event reporting against a local MockWebServer, using Robolectric
 * logs. setUp points SdkConfig.eventConfigUrl at the server and resets ReportClient, the app
 * context holder and the stored log config, because these are shared statics that other tests
 * change. Fail-fast dispatching answers any unqueued request with an error instead of blocking.
 * Reported events are read back as JSON objects from the log under DeviceUtil.TAG.
 */
package quanotor

import android.app.Application
import android.content.Context
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quanotor.author.SdkConfig
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.QueueDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class EventJobsTest {
    /**
     * Started at construction so its URL exists in setUp; each test instance gets its own server,
     * shut down in tearDown.
     */
    private val server = MockWebServer().apply { start() }
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The singleton's shared store; tests write logConfig directly to steer what gets submitted.
     */
    private val store = HttpRequests.InstanceHolder.instance.logConfigStore
    private val prefs get() = app.getSharedPreferences(LogConfigStore.PREFS_NAME, Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        (server.dispatcher as QueueDispatcher).setFailFast(true)
        SdkConfig.eventConfigUrl = server.url("/event/config").toString()
        ReportClient.initialized = false
        AppContextHolder.contextRef = null
        store.logConfig = null
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Each log message under the tag is parsed as one JSON event object.
     */
    private fun logged(): List<JsonObject> =
        ShadowLog.getLogsForTag(DeviceUtil.TAG).map { JsonParser.parseString(it.msg).asJsonObject }

    @Test
    fun requesterLoadsConfigAndRequestsOnce() {
        ReportClient.init(app)
        // Saved prefs say false/5 and the server answers true/2, so the two sources can be told
        // apart in the store and the prefs.
        prefs.edit().putBoolean("needLog", false).putInt("logLevel", 5).commit()
        server.enqueue(MockResponse().setBody("{\"needLog\":true,\"logLevel\":2}"))
        val requester = EventConfigRequester(DeviceInfo(), null)
        val first = requester.request()
        // Right after request(), the store already holds the saved prefs, before the server's
        // answer is applied.
        assertEquals(false to 5, store.logConfig!!.let { it.isNeedLog to it.logLevel })
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("1.0.0", request.getHeader("version"))
        assertEquals("1", JsonParser.parseString(request.body.readUtf8()).asJsonObject["version"].asString)
        // A second request() returns a different object but sends no second HTTP request, as the
        // empty 300 ms wait shows.
        assertNotSame(first, requester.request())
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS))

        // The server's config is saved through a main-looper callback, so the looper is run until
        // logLevel becomes 2.
        awaitMain { prefs.getInt("logLevel", 5) == 2 }
        assertTrue(prefs.getBoolean("needLog", false))
        // Loading a null config leaves the saved values unchanged.
        ConfigSaver(HttpRequests.InstanceHolder.instance).onConfigLoaded(null)
        assertEquals(2, prefs.getInt("logLevel", 0))
    }

    @Test
    fun reportClientEventsReachSubmit() {
        // Built before init, this client has no tracker until init attaches one. Its later event
        // still carries its own sdkVersion.
        val early = ReportClient.builder().setSdkName("pay").setSdkVersion("1.0").build()
        assertNull(early.tracker)
        ReportClient.init(app)
        assertNotNull(early.tracker)
        val client = ReportClient.builder().setSdkName("pay").setSdkBuild("b7").build()

        client.sendPayload(client.newEvent().put("mode", "H5").put("sessionKey", "sk"))
        client.trackEvent("payPage", "payBtn", true)
        client.trackSimpleEvent("p2", "e2")
        client.sendTypedEvent("p3", "e3", true)
        client.trackTypedEvent("p4", "e4")
        client.sendException("p5", "e5", RuntimeException("boom"))
        // Rows are name, page, success and level. Track and simple calls log level 0, while typed
        // and exception calls log level 3. Success is true only where true was passed.
        val rows = logged().map {
            listOf(it["name"].asString, it["page"].asString, it["success"].asBoolean, it["level"].asInt)
        }
        assertEquals(listOf(listOf("payPage", "payBtn", true, 0), listOf("p2", "e2", false, 0),
            listOf("p3", "e3", true, 3), listOf("p4", "e4", false, 3), listOf("p5", "e5", false, 3)), rows)
        // The payload's sessionKey is reported as ptKey, and sessionKey and mode themselves are
        // dropped. Builder values appear as sdkName and sdkBuild.
        val params = logged()[0]["params"].asJsonObject
        assertEquals("sk", params["ptKey"].asString)
        assertFalse(params.has("sessionKey") || params.has("mode"))
        assertEquals("pay" to "b7", params["sdkName"].asString to params["sdkBuild"].asString)
        val exception = logged()[4]
        assertEquals("exception", exception["properties"].asJsonObject["eventType"].asString)
        assertTrue(exception["error"].asString.contains("boom"))

        early.trackEvent("early", "page", true)
        assertEquals("1.0", logged().last()["params"].asJsonObject["sdkVersion"].asString)
    }

    @Test
    fun submitFollowsStoredLogConfig() {
        ReportClient.init(app)
        val client = ReportClient.builder().build()
        client.trackEvent("first", "page", true)
        // The first event went out with no stored config. With logging on at level 3, the level-0
        // event is dropped and the level-3 one kept. With logging off, nothing is logged.
        store.logConfig = ConfigState(true, 3)
        client.trackEvent("low", "page", true)
        client.sendTypedEvent("high", "page", true)
        store.logConfig = ConfigState(false, 0)
        client.sendTypedEvent("off", "page", true)
        assertEquals(listOf("first", "high"), logged().map { it["name"].asString })
    }

    @Test
    fun entriesMadeOnSeveralThreadsKeepTheirTimestamps() {
        // Four threads each make 20000 entries and rebuild the timestamp from timeMillis with
        // their own formatter. Any mismatch means entries made on different threads disturbed each
        // other's formatting.
        val context = RequestContext(DeviceInfo(), "t")
        val wrong = AtomicInteger()
        val threads = List(4) { Thread {
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA)
            repeat(20000) { LogEntry(context).run { if (timestamp != format.format(Date(timeMillis))) wrong.incrementAndGet() } }
        } }
        threads.forEach { it.start() }
        threads.forEach { it.join() }
        assertEquals(0, wrong.get())
    }
}

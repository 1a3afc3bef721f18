/*
 * Tests DouYinOpenApiImpl against host packages installed in Robolectric's package manager, each
 * with an "open_sdk_version" meta-data value. The tests cover which host and component authorize,
 * share, sendMessage, common and openRecord choose, the web authorize fallback, the range
 * isSupported accepts, and how handleIntent dispatches incoming intents by their type key.
 * Requests are started from one activity and read back in order through nextStartedActivity. The
 * `douyin`, `lite` and `hotsoon` package names are the hosts the API chooses among.
 */
package com.bytedance.sdk.open.tt

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import app.share.OpenSdkConstants.AuthHostMode
import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.bytedance.sdk.open.aweme.share.Share
import com.bytedance.sdk.open.douyin.model.OpenRecord
import com.bytedance.sdk.open.douyin.ui.DouYinWebAuthorizeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DouYinOpenApiImplTest {
    private val douyin = "com.ss.android.ugc.aweme"
    private val lite = "com.ss.android.ugc.aweme.lite"
    private val hotsoon = "com.ss.android.ugc.live"
    private val auto = AuthHostMode.AUTO
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * The client key "key1" given here comes back as the KEY_CLIENT_KEY extra on every started
     * intent.
     */
    private val api = DouYinOpenApiImpl(activity, "key1")

    /**
     * The version goes into the application's meta-data, where the API compares it with what a
     * request needs.
     */
    private fun install(pkg: String, version: Int) = shadowOf(activity.packageManager).installPackage(PackageInfo().apply {
        packageName = pkg
        applicationInfo = ApplicationInfo().apply {
            packageName = pkg
            metaData = Bundle().apply { putInt("open_sdk_version", version) }
        }
    })

    /**
     * nextStartedActivity removes the intent it returns, so each call yields the next intent that
     * was started.
     */
    private fun started(): Intent = shadowOf(activity).nextStartedActivity
    /**
     * Reads a string from the KEY_EXTRA bundle; the `!!` fails if the bundle is missing.
     */
    private fun Intent.extra(key: String) = getBundleExtra(BaseModel.KEY_EXTRA)!!.getString(key)

    @Test
    fun authorizeSendsToInstalledHostComponent() {
        install(douyin, 1)
        assertTrue(api.authorize(Authorization.Request(), auto))
        val intent = started()
        // The component is the host package plus ".openapi.AuthorizeActivity".
        assertEquals(ComponentName(douyin, "$douyin.openapi.AuthorizeActivity"), intent.component)
        assertEquals("key1", intent.getStringExtra(BaseModel.KEY_CLIENT_KEY))
        assertEquals("auth", intent.extra("api_name"))
        assertEquals("douyin", intent.extra("call_host_name"))
    }

    @Test
    fun authorizeSkipsLiteUnlessAllowedAndElseOpensWeb() {
        // A null request is refused, and nothing is started.
        assertFalse(api.authorize(null, auto))
        // Only `lite` is installed, and a default request skips it, so authorization opens the web
        // activity with "sdk" as the host name.
        install(lite, 1)
        assertTrue(api.authorize(Authorization.Request(), auto))
        val web = started()
        assertEquals(DouYinWebAuthorizeActivity::class.java.name, web.component!!.className)
        assertEquals("key1", web.getStringExtra(BaseModel.KEY_CLIENT_KEY))
        assertEquals("sdk", web.extra("call_host_name"))
        assertEquals("auth", web.extra("api_name"))

        // With isSupportLite set, the same request goes to `lite` and is tagged "douyinLite".
        assertTrue(api.authorize(Authorization.Request().apply { isSupportLite = true }, auto))
        assertEquals("douyinLite", started().extra("call_host_name"))
    }

    @Test
    fun requestsGoToFirstHostMeetingTheVersion() {
        // With nothing installed, share is refused.
        assertFalse(api.share(Share.Request(), auto))
        install(hotsoon, 3)
        install(douyin, 1)
        // Douyin comes first in AUTO but only Hotsoon meets version 2.
        assertTrue(api.share(Share.Request().apply { requireApi = 2 }, auto))
        assertEquals(ComponentName(hotsoon, "$hotsoon.openapi.ShareActivity"), started().component)
        // With no version requirement, the first host in AUTO order, `douyin`, gets the message at
        // its ImActivity.
        assertTrue(api.sendMessage(MessageApi.Message.Request(), auto))
        assertEquals(ComponentName(douyin, "$douyin.openapi.ImActivity"), started().component)
        // Common type 3 needs version 3 although the request asks for 1; type 4 needs 4.
        assertTrue(api.common(CommonApi.Base.Request().apply { apiType = 3 }, auto))
        assertEquals(hotsoon, started().component!!.packageName)
        // No installed host reaches version 4, so type 4 fails, and so do an explicit requireApi
        // of 4 and an openRecord that needs 4.
        assertFalse(api.common(CommonApi.Base.Request().apply { apiType = 4 }, auto))
        assertFalse(api.common(CommonApi.Base.Request().apply { apiType = 1; requireApi = 4 }, auto))
        assertFalse(api.openRecord(OpenRecord.Request(Bundle()).apply { requireApi = 4 }, auto))
        assertTrue(api.openRecord(OpenRecord.Request(Bundle()), auto))
        assertEquals("open_record", started().extra("api_name"))
        // LITE_ONLY considers only `lite`, which is not installed here.
        assertFalse(api.share(Share.Request(), AuthHostMode.LITE_ONLY))
    }

    @Test
    fun isSupportedOnlyForApiTypesOneToFive() {
        // With the host at version 2, a second argument of 1 or 2 passes and 3 fails; the types 0
        // and 6 fail whatever the version.
        install(douyin, 2)
        assertTrue(api.isSupported(1, 2, auto))
        assertTrue(api.isSupported(5, 1, auto))
        assertFalse(api.isSupported(5, 3, auto))
        assertFalse(api.isSupported(0, 1, auto))
        assertFalse(api.isSupported(6, 1, auto))
    }

    /**
     * Stores requests and responses as they are and records "intent" for each onIntent call, so
     * the order of callbacks can be checked.
     */
    private class Recorder : ApiHandler.Callback {
        val got = mutableListOf<Any?>()
        override fun onRequest(request: BaseModel.Request) { got += request }
        override fun onResponse(response: BaseModel.Response) { got += response }
        override fun onIntent(intent: Intent?) { got += "intent" }
    }

    /**
     * Builds an incoming intent with the type under the given key, an optional client key, and an
     * extra bundle holding api_name.
     */
    private fun returned(typeKey: String, type: Int, apiName: String? = null, clientKey: String? = null) = Intent()
        .putExtra(typeKey, type)
        .putExtra(BaseModel.KEY_CLIENT_KEY, clientKey)
        .putExtra(BaseModel.KEY_EXTRA, Bundle().apply { putString("api_name", apiName) })

    @Test
    fun handleIntentDispatchesByType() {
        val cb = Recorder()
        // Null and empty intents return false, and each still reaches onIntent.
        assertFalse(api.handleIntent(null, cb))
        assertFalse(api.handleIntent(Intent(), cb))
        assertEquals(listOf("intent", "intent"), cb.got)
        cb.got.clear()

        // A request as this app sends it reads back as that request.
        install(douyin, 1)
        // The share intent this app starts is read back as a request of type 3 that carries its
        // client key.
        api.share(Share.Request(), auto)
        assertTrue(api.handleIntent(started(), cb))
        val request = cb.got.single() as BaseModel.Request
        assertEquals(3 to "key1", request.type to request.clientKey)

        // Two type keys are recognised; "_aweme_open_sdk_params_type" with 4 and
        // "_bytedance_params_type" with 2, 6 and 10 each give a response carrying its api name.
        assertTrue(api.handleIntent(returned("_aweme_open_sdk_params_type", 4, "share"), cb))
        assertTrue(api.handleIntent(returned("_bytedance_params_type", 2, "auth"), cb))
        assertTrue(api.handleIntent(returned("_bytedance_params_type", 6, "im"), cb))
        assertTrue(api.handleIntent(returned("_bytedance_params_type", 10, "common"), cb))
        assertEquals(listOf(4 to "share", 2 to "auth", 6 to "im", 10 to "common"),
            cb.got.drop(1).map { (it as BaseModel.Response).type to it.apiName })
        // An unknown type is refused, and a null intent with a null callback returns false without
        // throwing.
        assertFalse(api.handleIntent(returned("_bytedance_params_type", 99), cb))
        assertFalse(api.handleIntent(null, null))
    }

    @Test
    fun openRecordPassesOnlyWithValidArguments() {
        val cb = Recorder()
        // Type 7 without a client key and type 8 with the wrong api_name are both refused before
        // any callback runs.
        assertFalse(api.handleIntent(returned("_bytedance_params_type", 7), cb))
        assertFalse(api.handleIntent(returned("_bytedance_params_type", 8, "share"), cb))
        assertNull(cb.got.firstOrNull())
        // With the client key, type 7 is accepted as a request; type 8 with "open_record" is
        // accepted as a response.
        assertTrue(api.handleIntent(returned("_bytedance_params_type", 7, clientKey = "key1"), cb))
        assertTrue(api.handleIntent(returned("_bytedance_params_type", 8, "open_record"), cb))
        assertEquals(listOf(7, 8), cb.got.map { (it as? BaseModel.Request)?.type ?: (it as BaseModel.Response).type })
    }
}

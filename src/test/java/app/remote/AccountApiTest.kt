/*
 * Runs AccountApi against a local AccountBackend server. The tests cover signing in through the
 * OAuth token endpoint, user info with the headers the interceptors add, setting and changing a
 * password, fetching app config by path, and switching the base URL. The class shares one server,
 * started lazily, whose URL is published as a system property. AuthInterceptor.accessToken is
 * static state, and each test sets it before it makes authenticated calls.
 */
package app.remote

import android.dreame.module.data.entry.ModifyPassword
import android.dreame.module.data.entry.SettingPassword
import android.dreame.module.data.network.interceptor.AuthInterceptor
import android.dreame.module.task.BaseUrlProvider
import backend.AccountBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AccountApiTest {
    companion object {
        // One server for the class: AccountApi builds its service once, from the setting.
        val backend by lazy {
            // The first read of `backend` starts the server and stores its baseUrl under
            // BASE_URL_KEY, where AccountApi reads it when it builds its service.
            AccountBackend().start().also { System.setProperty(BaseUrlProvider.BASE_URL_KEY, it.baseUrl) }
        }
    }

    /**
     * Sends a password grant and runs it synchronously with execute, returning the raw Response so
     * tests can check the HTTP status.
     */
    private fun signIn(name: String, password: String) =
        AccountApi.fetchOAuthToken("000000", mapOf("grant_type" to "password", "username" to name, "password" to password))
            .execute()

    @Test
    fun signInAndUserInfoCarryTheInterceptorsHeaders() = runBlocking {
        val uid = backend.addUser("000000", "ann", "pw1", phone = "13800000000")
        // A wrong password is refused with HTTP 400.
        assertEquals(400, signIn("ann", "wrong").code())
        val token = signIn("ann", "pw1").body()!!
        assertEquals(uid, token.uid)
        // lastRequest gives the latest request the server recorded for that path; the token call
        // carries a Platform header but no Sign header.
        val oauth = backend.lastRequest("/vendor-auth/oauth/token")!!
        assertEquals("android", oauth.header("Platform"))
        assertNull(oauth.header("Sign"))

        // Setting the static token is what puts the Bearer header on the next call.
        AuthInterceptor.accessToken = token.accessToken
        val info = AccountApi.getUserInfo()
        assertTrue(info.success)
        assertEquals("13800000000", info.data.phone)
        assertTrue(info.data.hasPassword)
        val request = backend.lastRequest("/vendor-user/v1/info")!!
        assertEquals("Bearer ${token.accessToken}", request.header("Authorization"))
        // These headers are checked only for presence, because their values change between runs.
        for (name in listOf("Sign", "Timestamp", "Accept-Language", "Region", "App-Version")) {
            assertNotNull(name, request.header(name))
        }
        assertTrue(request.header("User-Agent")!!.startsWith("Mivaro/"))
    }

    @Test
    fun setAndModifyPasswordCheckTheOldOne() = runBlocking {
        // A null password creates a user who has none; the first setPassword succeeds, and the
        // second fails because a password is already set.
        val uid = backend.addUser("000000", "bob", null)
        AuthInterceptor.accessToken = backend.issueToken(uid)
        assertTrue(AccountApi.setPassword(SettingPassword("first")).data)
        assertFalse(AccountApi.setPassword(SettingPassword("again")).success)

        val wrong = AccountApi.modifyPassword(ModifyPassword("nope", "second"))
        // The server answers a wrong old password with code 10002 and success false.
        assertEquals(10002, wrong.code)
        assertFalse(wrong.success)
        assertTrue(AccountApi.modifyPassword(ModifyPassword("first", "second")).data)
        // After the change, the old password no longer signs in.
        assertEquals(400, signIn("bob", "first").code())
        assertTrue(signIn("bob", "second").isSuccessful)
    }

    @Test
    fun appConfigIsFetchedByItsUrl() = runBlocking {
        backend.putConfig("/app-config/home.json", "home", 3, mapOf("banner" to "on"))
        // The path is passed without a leading slash and still reaches the entry stored under
        // "/app-config/home.json".
        val config = AccountApi.getAppConfig("app-config/home.json")
        assertEquals(3, config.version)
        assertEquals("on", config.content!!["banner"])
    }

    @Test
    fun setBaseUrlSwitchesTheServer() = runBlocking {
        val other = AccountBackend().start()
        try {
            AuthInterceptor.accessToken = other.issueToken(other.addUser("000000", "cid", "pw"))
            // The finally block points AccountApi back at the shared backend, so later tests in
            // the class still reach it, and then stops the extra server.
            AccountApi.setBaseUrl(other.baseUrl)
            assertEquals("cid", AccountApi.getUserInfo().data.name)
        } finally {
            AccountApi.setBaseUrl(backend.baseUrl)
            other.stop()
        }
    }
}

/*
 * Drives the account API end to end against a local AccountBackend: it starts the backend, points
 * both the base-URL system property and AccountApi at it, seeds a user, gets an OAuth token and
 * stores it in AuthInterceptor, then calls the user, password, config and log-upload endpoints and
 * prints each result. The order matters. The token must be set before the calls that need it, and
 * the config must be put before getAppConfig reads it. The signed URL from requestSignUrl feeds
 * both the PUT upload and, through its ossId, the callback. The backend is stopped at the end.
 */
package example

import android.dreame.module.data.entry.ModifyPassword
import android.dreame.module.data.entry.SettingPassword
import android.dreame.module.data.entry.oss.VacuumLogOssIdReq
import android.dreame.module.data.entry.oss.VacuumLogOssIdUpdateReq
import android.dreame.module.data.network.interceptor.AuthInterceptor
import android.dreame.module.task.BaseUrlProvider
import app.network.api.UserApi
import app.remote.AccountApi
import app.remote.RetrofitFactory
import backend.AccountBackend
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ui.common.safeRequest

/**
 * Starts the replacement account backend on this machine, points the base-URL setting at it and
 * prints what each account call returned.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AccountExample {
    @Test
    fun run() = runBlocking {
        val backend = AccountBackend().start()
        // Both settings get the URL so that code reading either one reaches the local backend
        // rather than a remote host.
        System.setProperty(BaseUrlProvider.BASE_URL_KEY, backend.baseUrl)
        AccountApi.setBaseUrl(backend.baseUrl)
        println("account: backend at ${backend.baseUrl}")
        val uid = backend.addUser("000000", "demo", "secret", phone = "13800000000")
        val form = mapOf("grant_type" to "password", "username" to "demo", "password" to "secret")
        // body()!! throws if the token call returns no body; the accessToken of the returned
        // OAuthBean is what later calls carry once it is stored in AuthInterceptor.
        val token = AccountApi.fetchOAuthToken("000000", form).execute().body()!!
        println("account: fetchOAuthToken -> $token")
        AuthInterceptor.accessToken = token.accessToken
        println("account: getUserInfo -> ${safeRequest { AccountApi.getUserInfo() }}")
        println("account: setPassword -> ${safeRequest { AccountApi.setPassword(SettingPassword("again")) }}")
        // The old password "x" differs from "secret" given at addUser, so the server's
        // old-password check rejects this call.
        println("account: modifyPassword(wrong old) -> ${safeRequest { AccountApi.modifyPassword(ModifyPassword("x", "new")) }}")
        println("account: modifyPassword -> ${safeRequest { AccountApi.modifyPassword(ModifyPassword("secret", "new")) }}")
        backend.putConfig("/app-config/home.json", "home", 1, mapOf("banner" to "on"))
        println("account: getAppConfig -> ${AccountApi.getAppConfig("app-config/home.json")}")
        val api = RetrofitFactory.createService(UserApi::class.java, backend.baseUrl)
        println("account: findAliRegion -> ${api.findAliRegion(JsonObject().apply { addProperty("uid", uid) }).body()}")
        val sign = api.requestSignUrl(VacuumLogOssIdReq("robot-1", "log.zip")).data
        // signUrl!! here and ossId!! below throw if the server left either field null.
        val put = Request.Builder().url(sign.signUrl!!).put("log bytes".toByteArray().toRequestBody()).build()
        println("account: upload to signUrl -> HTTP ${OkHttpClient().newCall(put).execute().use { it.code }}")
        println("account: updateSignUrlCallback -> ${safeRequest { api.updateSignUrlCallback(VacuumLogOssIdUpdateReq(sign.ossId!!)) }}")
        backend.stop()
    }
}

/*
 * Exposes account calls (app config, password set and change, user info, reverse geocoding) as
 * suspend functions that pass straight through to a single stored `UserApi` service built by
 * `RetrofitFactory` with its default client. `setBaseUrl` swaps that stored service, so every
 * later suspend call goes to the new host. `fetchOAuthToken` is separate: it builds its own client
 * and service on each call and hands back an unexecuted `Call` that the caller must execute or
 * enqueue.
 */
package app.remote

import ssl.HostnameVerifierHolder
import ssl.SslSetup
import android.mivaro.module.LocalApplication
import android.dreame.module.bean.OAuthBean
import android.dreame.module.data.entry.AppConfigRes
import android.dreame.module.data.entry.ModifyPassword
import android.dreame.module.data.entry.SettingPassword
import android.dreame.module.data.entry.TencentMapGeocoderRes
import android.dreame.module.data.entry.UserInfo
import android.dreame.module.data.network.HttpResult
import android.dreame.module.data.network.interceptor.HeaderInterceptor
import android.dreame.module.task.BaseUrlProvider
import app.network.api.UserApi
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import java.net.Proxy
import java.util.concurrent.TimeUnit

object AccountApi {

    /**
     * Built once, when the object is first accessed, from the URL `BaseUrlProvider` returns at
     * that moment; it only changes through `setBaseUrl`.
     */
    private var accountService: UserApi =
        RetrofitFactory.createService(UserApi::class.java, BaseUrlProvider.getBaseUrl())


    /**
     * Always reads `BaseUrlProvider` afresh, so a host set through `setBaseUrl` does not apply
     * here.
     */
    fun fetchOAuthToken(tenantId: String, params: Map<String, String>): Call<OAuthBean> {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // request and response carry credentials, so bodies are only logged in debug builds
        httpLoggingInterceptor.setLevel(
            if (LocalApplication.debug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        )
        // Uses only the header and logging interceptors, not the sign, auth, language, region or
        // user-agent chain of `RetrofitFactory`'s default client, with 15 s timeouts;
        // `Proxy.NO_PROXY` bypasses any system proxy.
        val client = OkHttpClient.Builder()
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(httpLoggingInterceptor)
            .hostnameVerifier(HostnameVerifierHolder.instance)
            .connectionSpecs(SslSetup.instance.connectionSpecs())
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .proxy(Proxy.NO_PROXY)
            .build()
        val baseUrl = BaseUrlProvider.getBaseUrl()
        return RetrofitFactory.createService(UserApi::class.java, baseUrl, client).fetchOAuthToken(tenantId, params)
    }

    fun setBaseUrl(url: String) {
        // Rebuilds the service on the shared default client; only the host changes.
        accountService = RetrofitFactory.createService(UserApi::class.java, url)
    }

    //    get app config
    suspend fun getAppConfig(key: String): AppConfigRes {
        return accountService.fetchAppConfig(key)
    }

    suspend fun setPassword(password: SettingPassword): HttpResult<Boolean> {
        return accountService.setPassword(password)
    }

    suspend fun modifyPassword(password: ModifyPassword): HttpResult<Boolean> {
        return accountService.changePassword(password)
    }

    suspend fun getUserInfo(): HttpResult<UserInfo> {
        return accountService.getUserInfo()
    }

    //    get location by coordinates
    suspend fun getGeocoder(lat: String, lng: String, type: Int = 1): TencentMapGeocoderRes {
        // `type` is passed through unchanged and defaults to 1.
        return accountService.reverseGeocode(lat, lng, type)
    }
}

/*
 * Builds Retrofit service proxies with a Gson converter over one shared OkHttp client that signs,
 * adds language, region, header, auth and user-agent data, and logs. `createService` can swap the
 * base URL or the whole client. `createServiceWithTimeouts` derives a client from the shared one,
 * changing only its timeouts. A separate integer log level backs `isDebug` and does not affect the
 * HTTP logging.
 */
package app.remote

import ssl.HostnameVerifierHolder
import ssl.SslSetup
import android.mivaro.module.LocalApplication
import android.dreame.module.data.network.interceptor.AuthInterceptor
import android.dreame.module.data.network.interceptor.HeaderInterceptor
import android.dreame.module.data.network.interceptor.LanguageInterceptor
import android.dreame.module.data.network.interceptor.RegionInterceptor
import android.dreame.module.data.network.interceptor.SignInterceptor
import android.dreame.module.data.network.interceptor.UserAgentInterceptor
import android.mivaro.module.util.LogUtil
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import annotations.ExposedApiAnnotation
import java.net.Proxy
import java.util.concurrent.TimeUnit

object RetrofitFactory {
    /**
     * Starts at 0, so `isDebug` is false until `setLogLevel` is given 5 or more: 5 gives true, 4
     * gives false.
     */
    private var logLevel: Int = 0
    const val DEBUG_LEVEL = 5
    const val BASE_URL = "http://dev.iot.example:30080"


    /**
     * The level is fixed once, when the object initializes, from `LocalApplication.debug`;
     * `logLevel` never changes it.
     */
    private val loggingInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message ->
        logMessage(message)
    }).setLevel(if (LocalApplication.debug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)

    /**
     * Application interceptors run in the order added, so logging, added last, sees each request
     * after all earlier interceptors have changed it. Timeouts are 10 s each.
     */
    private val defaultClient = OkHttpClient.Builder()
        .addInterceptor(SignInterceptor.instance)
        .addInterceptor(LanguageInterceptor())
        .addInterceptor(RegionInterceptor())
        .addInterceptor(HeaderInterceptor())
        .addInterceptor(AuthInterceptor())
        .addInterceptor(UserAgentInterceptor())
        .addInterceptor(loggingInterceptor)
        .hostnameVerifier(HostnameVerifierHolder.instance)
        .connectionSpecs(SslSetup.instance.connectionSpecs())
        .connectTimeout(10000L, TimeUnit.MILLISECONDS)
        .readTimeout(10000L, TimeUnit.MILLISECONDS)
        .writeTimeout(10000L, TimeUnit.MILLISECONDS)
        .proxy(Proxy.NO_PROXY)
        .build()

    @JvmStatic
    @ExposedApiAnnotation
    fun <T> createService(
        serviceClass: Class<T>,
        baseUrl: String = BASE_URL,
        okhttpClient: OkHttpClient = defaultClient
    ): T {
        // Builds a new Retrofit instance on every call, with no caching.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okhttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(serviceClass)
    }

    @JvmStatic
    @ExposedApiAnnotation
    fun <T> createServiceWithTimeouts(
        serviceClass: Class<T>,
        baseUrl: String = BASE_URL,
        connectTimeout: Long = 10000L,
        readTimeout: Long = 10000L,
        writeTimeout: Long = 10000L
    ): T {
        // `newBuilder` keeps the shared client's interceptors, connection pool and dispatcher.
        // Values are milliseconds, e.g. 30000 means 30 s.
        val client = defaultClient.newBuilder()
            .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
            .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
            .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
            .build()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(serviceClass)
    }

    private fun logMessage(message: String) {
        LogUtil.d("Examplecorp okhttp", message)
    }

    /**
     * Any value is accepted; it only feeds `isDebug` and `getLogLevel`.
     */
    fun setLogLevel(logLevel: Int) {
        this.logLevel = logLevel
    }

    fun isDebug():Boolean {
        return logLevel >= DEBUG_LEVEL
    }

    fun getLogLevel():Int{
        return logLevel
    }

    /**
     * Returns the shared instance itself; derive variants through `newBuilder` rather than
     * building a separate client.
     */
    fun getClient(): OkHttpClient {
        return defaultClient
    }
}

package android.dreame.module.data.network.interceptor

import android.os.Build
import com.mivaro.smartlife.StoreBuildConfig
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Names the app, its version and the device as the user agent, unless the call names its own.
 */
class UserAgentInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header("User-Agent") != null) return chain.proceed(request)
        val agent = "Mivaro/${StoreBuildConfig.VERSION_NAME} (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
        return chain.proceed(request.newBuilder().header("User-Agent", agent).build())
    }
}

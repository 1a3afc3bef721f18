package android.dreame.module.data.network.interceptor

import com.mivaro.smartlife.StoreBuildConfig
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The headers every request carries: the platform and the app's version.
 */
class HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request().newBuilder()
                .header("Platform", "android")
                .header("App-Version", StoreBuildConfig.VERSION_NAME)
                .build()
        )
    }
}

package android.dreame.module.data.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

/**
 * Tells the server the user's region, the country of the app's locale.
 */
class RegionInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request().newBuilder().header("Region", Locale.getDefault().country).build()
        )
    }
}

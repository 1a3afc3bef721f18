package android.dreame.module.data.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

/**
 * Tells the server the app's language, unless the call names its own.
 */
class LanguageInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header("Accept-Language") != null) return chain.proceed(request)
        return chain.proceed(
            request.newBuilder().header("Accept-Language", Locale.getDefault().toLanguageTag()).build()
        )
    }
}

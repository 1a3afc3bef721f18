package android.dreame.module.data.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the signed-in user's token as a Bearer authorization; nothing while no one is signed in.
 */
class AuthInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = accessToken ?: return chain.proceed(chain.request())
        return chain.proceed(
            chain.request().newBuilder().header("Authorization", "Bearer $token").build()
        )
    }

    companion object {
        /**
         * The access token of the signed-in user, set after the OAuth token call.
         */
        @Volatile
        @JvmStatic
        var accessToken: String? = null
    }
}

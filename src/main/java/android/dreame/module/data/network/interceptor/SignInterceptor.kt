package android.dreame.module.data.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/**
 * Signs each request: Sign is the SHA-256 of the method, the path with its query, the Timestamp
 * header and the body, so the server can tell a request that was changed on the way.
 */
class SignInterceptor private constructor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val timestamp = System.currentTimeMillis().toString()
        val buffer = Buffer()
        val query = request.url.encodedQuery
        buffer.writeUtf8(request.method).writeUtf8("\n")
            .writeUtf8(request.url.encodedPath + if (query != null) "?$query" else "").writeUtf8("\n")
            .writeUtf8(timestamp).writeUtf8("\n")
        request.body?.writeTo(buffer)
        return chain.proceed(
            request.newBuilder()
                .header("Timestamp", timestamp)
                .header("Sign", buffer.sha256().hex())
                .build()
        )
    }

    companion object {
        val instance: SignInterceptor by lazy { SignInterceptor() }
    }
}

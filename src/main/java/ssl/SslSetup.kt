package ssl

import okhttp3.ConnectionSpec

/**
 * The TLS set-up of the app's clients: modern TLS for https, and plain text for http backends.
 */
class SslSetup private constructor() {

    fun connectionSpecs(): List<ConnectionSpec> = listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT)

    companion object {
        @JvmStatic
        val instance: SslSetup by lazy { SslSetup() }
    }
}

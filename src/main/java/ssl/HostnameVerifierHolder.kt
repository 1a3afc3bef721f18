package ssl

import okhttp3.internal.tls.OkHostnameVerifier
import javax.net.ssl.HostnameVerifier

/**
 * The host name check the app's clients use: OkHttp's own, matching the certificate's names.
 */
object HostnameVerifierHolder {
    @JvmStatic
    val instance: HostnameVerifier = OkHostnameVerifier
}

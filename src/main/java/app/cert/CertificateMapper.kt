package app.cert

import java.security.cert.X509Certificate

/**
 * 证书映射器接口
 */
interface CertificateMapper {
    /**
     * 映射证书
     * @param cert 原始证书
     * @return 映射后的证书，可能为null
     */
    fun map(cert: X509Certificate): X509Certificate?
}

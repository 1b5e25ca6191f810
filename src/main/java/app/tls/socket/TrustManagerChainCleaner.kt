/*
 * Cleans a server certificate chain by passing it to X509TrustManagerExtensions.checkServerTrusted
 * with the hostname, and returns the chain that call produces. A CertificateException becomes
 * SSLPeerUnverifiedException. Two cleaners are equal when they wrap the same trust manager
 * instance.
 */
package app.tls.socket

import android.net.http.X509TrustManagerExtensions
import okhttp3.internal.tls.CertificateChainCleaner
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

internal class TrustManagerChainCleaner(
  private val trustManager: X509TrustManager,
  private val trustManagerExtensions: X509TrustManagerExtensions
) : CertificateChainCleaner() {

  @Throws(SSLPeerUnverifiedException::class)
  override fun clean(chain: List<Certificate>, hostname: String): List<Certificate> {
    val certificates = (chain as List<X509Certificate>).toTypedArray()

    try {
      // The auth type is always "RSA", whatever the chain's key type.
      return trustManagerExtensions.checkServerTrusted(certificates, "RSA", hostname)
    } catch (ce: CertificateException) {
      val exception = SSLPeerUnverifiedException(ce.message)
      // This constructor takes only a message, so initCause keeps the original exception.
      exception.initCause(ce)
      throw exception
    }
  }

  override fun equals(other: Any?): Boolean {
    return other is TrustManagerChainCleaner &&
        other.trustManager === trustManager
  }

  /**
   * The identity hash matches the === test in equals, so equal cleaners hash alike.
   */
  override fun hashCode(): Int = System.identityHashCode(trustManager)

}

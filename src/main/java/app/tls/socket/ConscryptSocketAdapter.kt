/*
 * Adapts Conscrypt-provided SSLSockets to SocketAdapter. Reading the negotiated protocol and
 * configuring TLS both act only when Conscrypt.isConscrypt accepts the socket. Configuring TLS
 * enables session tickets and sets the ALPN names. The FACTORY companion builds an adapter for a
 * socket that matches.
 */
package app.tls.socket

import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt
import okhttp3.Protocol
import okhttp3.internal.platform.ConscryptPlatform
import okhttp3.internal.platform.Platform

internal class ConscryptSocketAdapter : SocketAdapter {

  override fun isSupported(): Boolean = ConscryptPlatform.isSupported

  override fun isSupportedSocket(sslSocket: SSLSocket): Boolean {
    return Conscrypt.isConscrypt(sslSocket)
  }

  /**
   * Sockets that are not Conscrypt sockets yield null instead of failing.
   */
  override fun getApplicationProtocol(sslSocket: SSLSocket): String? = if (
      isSupportedSocket(sslSocket)) {
    Conscrypt.getApplicationProtocol(sslSocket)
  } else {
    null
  }

  override fun configureTls(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>
  ) {
    // For any other socket the call does nothing, so neither session tickets nor ALPN names are
    // set.
    if (isSupportedSocket(sslSocket)) {
      Conscrypt.setUseSessionTickets(sslSocket, true)
      Conscrypt.setApplicationProtocols(sslSocket, Platform.alpnProtocolNames(protocols).toTypedArray())
    }
  }

  companion object {
    val FACTORY: SocketAdapters.Factory = object : SocketAdapters.Factory {
      override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        // Both ConscryptPlatform.isSupported and a Conscrypt-backed socket are required for a match.
        return ConscryptPlatform.isSupported && Conscrypt.isConscrypt(sslSocket)
      }

      override fun create(sslSocket: SSLSocket): SocketAdapter {
        // Each call returns a new instance, and the socket argument is not used.
        return ConscryptSocketAdapter()
      }
    }
  }
}

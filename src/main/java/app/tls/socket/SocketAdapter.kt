/*
 * Callers choose an adapter through isSupported and isSupportedSocket. getApplicationProtocol
 * returns null when no protocol was chosen on the socket.
 */
package app.tls.socket

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

/**
 * One TLS provider's way to set ALPN protocols on a socket and read back the chosen one.
 */
interface SocketAdapter {
  fun isSupported(): Boolean

  fun isSupportedSocket(sslSocket: SSLSocket): Boolean

  fun getApplicationProtocol(sslSocket: SSLSocket): String?

  fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>)
}

/*
 * Namespace object that holds only the Factory type and keeps no state of its own.
 */
package app.tls.socket

import javax.net.ssl.SSLSocket

object SocketAdapters {
  /**
   * Makes the adapter for a socket that it matches, for a provider that may not be loaded yet.
   */
  interface Factory {
    fun matchesSocket(sslSocket: SSLSocket): Boolean

    fun create(sslSocket: SSLSocket): SocketAdapter
  }
}

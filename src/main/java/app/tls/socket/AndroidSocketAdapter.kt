/*
 * Adapts Android's platform TLS API to the SocketAdapter contract. It checks sockets through
 * SSLSockets, turns on session tickets, writes ALPN protocol names into the socket's
 * SSLParameters, and reads back the negotiated protocol. Callers should check isSupported, which
 * reads Availability.isAvailable, before calling the other methods.
 */
package app.tls.socket

import android.annotation.SuppressLint
import android.net.ssl.SSLSockets
import android.os.Build
import java.io.IOException
import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import okhttp3.internal.platform.Platform

@SuppressLint("NewApi")
internal class AndroidSocketAdapter : SocketAdapter {

  override fun isSupportedSocket(socket: SSLSocket): Boolean = SSLSockets.isSupportedSocket(socket)

  @SuppressLint("NewApi")
  override fun getApplicationProtocol(socket: SSLSocket): String? {
    // applicationProtocol returns null before negotiation and an empty string when no protocol was
    // agreed.
    val protocol = socket.applicationProtocol

    // An empty protocol string is reported as null.
    return if (protocol == null || protocol == "") {
      null
    } else {
      protocol
    }
  }

  override fun isSupported(): Boolean = Availability.isAvailable

  object Availability {
    /**
     * Requires both Platform.isAndroid and API 29 (Q), where SSLSockets and
     * SSLSocket.applicationProtocol first exist. The class-wide NewApi suppression depends on
     * callers checking this first.
     */
    val isAvailable: Boolean
      get() = Platform.isAndroid && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
  }

  @SuppressLint("NewApi")
  override fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
    try {
      SSLSockets.setUseSessionTickets(sslSocket, true)

      // sslParameters gives a separate SSLParameters object, so the change reaches the socket only
      // when it is set back.
      val sslParameters = sslSocket.sslParameters
      sslParameters.applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
      sslSocket.sslParameters = sslParameters
    } catch (illegalArgumentException: IllegalArgumentException) {
      // An IllegalArgumentException from SSLSockets or the parameter setters reaches callers as an
      // IOException, with the original kept as its cause.
      throw IOException("Android internal error", illegalArgumentException)
    }
  }
}

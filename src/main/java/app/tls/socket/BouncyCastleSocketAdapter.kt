package app.tls.socket

import javax.net.ssl.SSLSocket
import org.bouncycastle.jsse.BCSSLSocket
import http.Protocol
import okhttp3.internal.platform.b_2
import okhttp3.internal.platform.f_2

internal class BouncyCastleSocketAdapter : SocketAdapter {

  override fun isSupported(): Boolean = b_2.e

  override fun isSupportedSocket(socket: SSLSocket): Boolean {
    return socket is BCSSLSocket
  }

  override fun getApplicationProtocol(sslSocket: SSLSocket): String? {
    // This cast is unchecked. Pass only sockets for which isSupportedSocket is true; any other
    // socket throws ClassCastException.
    val protocol = (sslSocket as BCSSLSocket).applicationProtocol

    // An empty protocol string is reported as null.
    return if (protocol == null || protocol == "") {
      null
    } else {
      protocol
    }
  }

  override fun configureTls(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>
  ) {
    // Sockets that are not BCSSLSocket are left unchanged without any error.
    if (isSupportedSocket(sslSocket)) {
      val bcSocket = sslSocket as BCSSLSocket
      val sslParams = bcSocket.parameters
      sslParams.applicationProtocols = f_2.c.a(protocols).toTypedArray()
      bcSocket.parameters = sslParams
    }
  }

  companion object {
    val FACTORY = object : SocketAdapters.Factory {
      // Matches only when b_2.e holds and the socket is a BCSSLSocket. Each create call returns a
      // new adapter that holds no state.
      override fun matchesSocket(sslSocket: SSLSocket): Boolean =
          b_2.e && sslSocket is BCSSLSocket

      override fun create(sslSocket: SSLSocket): SocketAdapter = BouncyCastleSocketAdapter()
    }
  }
}

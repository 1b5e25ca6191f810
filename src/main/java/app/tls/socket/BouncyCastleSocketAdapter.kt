package app.tls.socket

import javax.net.ssl.SSLSocket
import org.bouncycastle.jsse.BCSSLSocket
import okhttp3.Protocol
import okhttp3.internal.platform.BouncyCastlePlatform
import okhttp3.internal.platform.Platform

internal class BouncyCastleSocketAdapter : SocketAdapter {

  override fun isSupported(): Boolean = BouncyCastlePlatform.isSupported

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
      sslParams.applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
      bcSocket.parameters = sslParams
    }
  }

  companion object {
    val FACTORY = object : SocketAdapters.Factory {
      // Matches only when BouncyCastlePlatform.isSupported holds and the socket is a BCSSLSocket. Each create call returns a
      // new adapter that holds no state.
      override fun matchesSocket(sslSocket: SSLSocket): Boolean =
          BouncyCastlePlatform.isSupported && sslSocket is BCSSLSocket

      override fun create(sslSocket: SSLSocket): SocketAdapter = BouncyCastleSocketAdapter()
    }
  }
}

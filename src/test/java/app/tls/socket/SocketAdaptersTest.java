/*
 * Drives two TLS socket adapters against real providers. The Conscrypt test runs a loopback
 * handshake between two sockets from one context and checks that ALPN settles on h2 at both ends.
 * The Bouncy Castle test never connects. It checks that each adapter factory claims only its own
 * provider's sockets, and that protocols set by the adapter land in the socket's parameters. Both
 * tests share the PROTOCOLS list.
 */
package app.tls.socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import okhttp3.Protocol;
import okhttp3.internal.platform.Platform;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import org.bouncycastle.jsse.BCSSLSocket;
import org.bouncycastle.jsse.provider.BouncyCastleJsseProvider;
import org.conscrypt.Conscrypt;
import org.junit.BeforeClass;
import org.junit.Test;

public class SocketAdaptersTest {
    /**
     * The order counts: h2 comes first here and on the server side, so both ends are expected to
     * pick "h2".
     */
    static final List<Protocol> PROTOCOLS = Arrays.asList(Protocol.HTTP_2, Protocol.HTTP_1_1);

    /** OkHttp finds its platform before it uses socket adapters; a cold ConscryptPlatform would not load. */
    @BeforeClass
    public static void findPlatform() {
        Platform.Companion.get();
    }

    @Test
    public void conscryptNegotiatesAlpnOverLoopback() throws Exception {
        // A single self-signed certificate for "localhost" matches the host name that configureTls
        // passes below.
        HeldCertificate cert = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
        HandshakeCertificates server = new HandshakeCertificates.Builder().heldCertificate(cert).build();
        HandshakeCertificates client = new HandshakeCertificates.Builder().addTrustedCertificate(cert.certificate()).build();
        // One context holds the server's key and a trust manager that trusts exactly that
        // certificate, so it can serve both ends of the handshake.
        SSLContext context = SSLContext.getInstance("TLS", Conscrypt.newProvider());
        context.init(new KeyManager[]{server.keyManager()}, new TrustManager[]{client.trustManager()}, null);

        // Port 0 lets the system pick a free port, and the backlog is 1. Binding to loopback only
        // keeps the test off the network.
        try (SSLServerSocket serverSocket = (SSLServerSocket) context.getServerSocketFactory()
                .createServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // accept() blocks until the client connects, so the server side runs asynchronously.
            // Checked exceptions are wrapped so that serverSide.get() rethrows them and fails the
            // test.
            CompletableFuture<String> serverSide = CompletableFuture.supplyAsync(() -> {
                try (SSLSocket accepted = (SSLSocket) serverSocket.accept()) {
                    Conscrypt.setApplicationProtocols(accepted, new String[]{"h2", "http/1.1"});
                    accepted.startHandshake();
                    return Conscrypt.getApplicationProtocol(accepted);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            try (SSLSocket socket = (SSLSocket) context.getSocketFactory()
                    .createSocket(InetAddress.getLoopbackAddress(), serverSocket.getLocalPort())) {
                // The factory returns the general adapter type, so the result is cast to reach the
                // Conscrypt adapter.
                ConscryptSocketAdapter adapter = (ConscryptSocketAdapter) ConscryptSocketAdapter.Companion.getFACTORY().create(socket);
                assertTrue(adapter.isSupported());
                assertTrue(ConscryptSocketAdapter.Companion.getFACTORY().matchesSocket(socket));
                // This must run before startHandshake, because the protocol list has to be in
                // place when the client hello is sent.
                adapter.configureTls(socket, "localhost", PROTOCOLS);
                socket.startHandshake();
                assertEquals("h2", adapter.getApplicationProtocol(socket));
                // get() also waits for the server's handshake to finish, so a server-side failure
                // surfaces here.
                assertEquals("h2", serverSide.get());
            }
        }
    }

    @Test
    public void bouncyCastleSetsAlpnOnItsOwnSocketsOnly() throws Exception {
        SSLContext context = SSLContext.getInstance("TLS", new BouncyCastleJsseProvider());
        // Null managers make the context use its defaults. No handshake happens in this test, so
        // trust never comes into play.
        context.init(null, null, new java.security.SecureRandom());
        // The no-argument createSocket gives an unconnected socket, which is enough to set
        // parameters on.
        SSLSocket bcSocket = (SSLSocket) context.getSocketFactory().createSocket();
        SSLContext conscrypt = SSLContext.getInstance("TLS", Conscrypt.newProvider());
        conscrypt.init(null, null, null);
        SSLSocket otherSocket = (SSLSocket) conscrypt.getSocketFactory().createSocket();
        BouncyCastleSocketAdapter adapter = new BouncyCastleSocketAdapter();

        assertTrue(adapter.isSupported());
        assertTrue(BouncyCastleSocketAdapter.Companion.getFACTORY().matchesSocket(bcSocket));
        // Matching depends on the socket's provider: each factory rejects the socket that the
        // other provider made.
        assertFalse(BouncyCastleSocketAdapter.Companion.getFACTORY().matchesSocket(otherSocket));
        assertFalse(ConscryptSocketAdapter.Companion.getFACTORY().matchesSocket(bcSocket));
        adapter.configureTls(bcSocket, "localhost", PROTOCOLS);
        // The adapter writes the protocols into the socket's parameters in list order.
        assertArrayEquals(new String[]{"h2", "http/1.1"}, ((BCSSLSocket) bcSocket).getParameters().getApplicationProtocols());
        // No handshake has run, so no protocol has been chosen and the result is null.
        assertNull(adapter.getApplicationProtocol(bcSocket));
        // The Conscrypt adapter, given a socket that is not its own, returns null here instead of
        // throwing.
        assertNull(new ConscryptSocketAdapter().getApplicationProtocol(bcSocket));
    }
}

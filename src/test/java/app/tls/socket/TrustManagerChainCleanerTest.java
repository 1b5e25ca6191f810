/*
 * Checks TrustManagerChainCleaner against a trust manager whose verdict depends only on the host
 * name. The cleaner reaches HostTrustManager through X509TrustManagerExtensions. A trusted host
 * gets back the chain cut to its leaf, and any other host gets an SSLPeerUnverifiedException.
 */
package app.tls.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.net.http.X509TrustManagerExtensions;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;
import okhttp3.tls.HeldCertificate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrustManagerChainCleanerTest {
    /** Trusts only the host "good", and cleans a chain down to its first certificate. */
    public static final class HostTrustManager implements X509TrustManager {
        /**
         * This is not an X509TrustManager method. It is the host-aware form that the cleaner's
         * results in this test come from.
         */
        public List<X509Certificate> checkServerTrusted(X509Certificate[] chain, String authType, String host)
                throws CertificateException {
            if (!host.equals("good")) {
                throw new CertificateException("untrusted " + host);
            }
            // Signatures are never checked, so any chain with at least one certificate is accepted
            // for "good".
            return Collections.singletonList(chain[0]);
        }

        /**
         * The two-argument checks accept everything, so only the host-aware method above decides
         * the outcome.
         */
        @Override public void checkClientTrusted(X509Certificate[] chain, String authType) { }
        @Override public void checkServerTrusted(X509Certificate[] chain, String authType) { }
        @Override public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
    }

    @Test
    public void cleansTrustedChainsAndRejectsOthers() throws Exception {
        HostTrustManager trustManager = new HostTrustManager();
        TrustManagerChainCleaner cleaner = new TrustManagerChainCleaner(trustManager, new X509TrustManagerExtensions(trustManager));
        // Two unrelated self-signed certificates: the second did not sign the first, and that does
        // not matter to HostTrustManager.
        X509Certificate leaf = new HeldCertificate.Builder().build().certificate();
        X509Certificate root = new HeldCertificate.Builder().build().certificate();
        List<Certificate> chain = Arrays.asList(leaf, root);

        assertEquals(Collections.singletonList(leaf), cleaner.clean(chain, "good"));
        // The rejection reaches the caller as SSLPeerUnverifiedException, not as the
        // CertificateException thrown underneath.
        SSLPeerUnverifiedException e = assertThrows(SSLPeerUnverifiedException.class, () -> cleaner.clean(chain, "evil"));
        // assertSame on the class demands exactly CertificateException, not a subclass, as the
        // cause that the cleaner kept.
        assertSame(CertificateException.class, e.getCause().getClass());
        // Under this runner the Android socket adapter reports itself unsupported.
        assertFalse(new AndroidSocketAdapter().isSupported());
    }
}

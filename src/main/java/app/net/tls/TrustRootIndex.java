package app.net.tls;

import java.security.cert.X509Certificate;

/**
 * Looks up trusted CA certificates: the trust anchor that signed a certificate, if any.
 */
public interface TrustRootIndex {

    /** The trusted certificate that issued {@code cert}, or null when none did. */
    X509Certificate findIssuer(X509Certificate cert);
}

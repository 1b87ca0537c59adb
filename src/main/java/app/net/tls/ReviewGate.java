package app.net.tls;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Turns the certificate chain a server presented into a clean chain from the leaf up to a trusted
 * root, dropping certificates that do not belong to it.
 */
public abstract class ReviewGate {

    /**
     * Returns the cleaned chain, leaf first. Throws when no trusted root can be reached.
     */
    public abstract List cleanChain(String hostname, List chain) throws SSLPeerUnverifiedException;
}

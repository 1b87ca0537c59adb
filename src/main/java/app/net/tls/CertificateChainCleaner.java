/*
 * Rebuilds a presented certificate chain into a path that ends at a trusted root. Starting from
 * the first certificate, each round asks the TrustRootIndex for a trusted issuer of the last
 * certificate in the result. When none is found, it searches the remaining presented certificates
 * for one whose subject matches the issuer and whose key verifies the signature. The result is
 * returned once a self-signed trusted certificate verifies itself, or once no further signer
 * exists after a trusted one was reached; otherwise SSLPeerUnverifiedException is thrown.
 */
package app.net.tls;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import app.net.tls.ReviewGate;

import app.util.CommonUtils;

public final class CertificateChainCleaner extends ReviewGate {
   public final TrustRootIndex trustRootIndex;

   public CertificateChainCleaner(TrustRootIndex trustRootIndex) {
      this.trustRootIndex = trustRootIndex;
   }

   @Override
   public final List cleanChain(String hostname, List chain) throws SSLPeerUnverifiedException {
      // Copying into a deque lets each used signer be removed, so it joins the chain at most once;
      // removeFirst throws NoSuchElementException on an empty chain.
      ArrayDeque queue = new ArrayDeque(chain);
      ArrayList result = new ArrayList();
      result.add(queue.removeFirst());
      boolean foundTrustedCertificate = false;

      // Caps the search at 9 rounds; a chain not settled by then ends in the too-long exception.
      for(int attempt = 0; attempt < 9; ++attempt) {
         X509Certificate toVerify = (X509Certificate)CommonUtils.getFromEnd(1, result);
         X509Certificate trustedCert = this.trustRootIndex.findIssuer(toVerify);
         if (trustedCert != null) {
            // A trusted certificate identical to a lone leaf is not added twice: result [leaf]
            // with the leaf itself trusted stays [leaf].
            if (result.size() > 1 || !toVerify.equals(trustedCert)) {
               result.add(trustedCert);
            }

            // Only a trusted certificate whose issuer and subject names match and whose own key
            // verifies it ends the walk; any other trusted certificate becomes the next one to
            // extend from.
            if (trustedCert.getIssuerDN().equals(trustedCert.getSubjectDN())) {
               try {
                  trustedCert.verify(trustedCert.getPublicKey());
                  return result;
               } catch (GeneralSecurityException e) {
                  // Not a valid self-signed root; keep building the chain.
               }
            }

            foundTrustedCertificate = true;
         } else {
            Iterator iterator = queue.iterator();

            while(true) {
               X509Certificate signingCert;
               do {
                  if (!iterator.hasNext()) {
                     // Running out of candidates is accepted once a trusted certificate is already
                     // in the chain.
                     if (foundTrustedCertificate) {
                        return result;
                     }

                     throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
                  }

                  signingCert = (X509Certificate)iterator.next();
               } while(!toVerify.getIssuerDN().equals(signingCert.getSubjectDN()));

               // A name match is not enough: the signature must verify with the candidate's key
               // before it leaves the queue and is appended.
               try {
                  toVerify.verify(signingCert.getPublicKey());
                  iterator.remove();
                  result.add(signingCert);
                  break;
               } catch (GeneralSecurityException e) {
                  // Not signed by this certificate; try the next candidate.
               }
            }
         }
      }

      throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else {
         // Equality and hash depend only on the trust root index.
         return other instanceof CertificateChainCleaner && ((CertificateChainCleaner)other).trustRootIndex.equals(this.trustRootIndex);
      }
   }

   @Override
   public final int hashCode() {
      return this.trustRootIndex.hashCode();
   }
}

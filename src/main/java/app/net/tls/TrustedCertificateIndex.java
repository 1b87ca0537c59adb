/*
 * Indexes trusted certificates by subject name so that a chain builder can look up the issuer of a
 * certificate. The constructor groups the given certificates into insertion-ordered sets, one per
 * subject. findIssuer takes the set for the certificate's issuer name and returns the first member
 * whose public key verifies the certificate's signature. Equality and hashing follow the subject
 * map.
 */
package app.net.tls;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class TrustedCertificateIndex implements TrustRootIndex {
   /**
    * Maps each X500Principal subject to a LinkedHashSet of the certificates that carry that
    * subject.
    */
   public final LinkedHashMap certificatesBySubject = new LinkedHashMap();

   public TrustedCertificateIndex(X509Certificate... certificates) {
      int count = certificates.length;

      for(int index = 0; index < count; ++index) {
         X509Certificate certificate = certificates[index];
         X500Principal subject = certificate.getSubjectX500Principal();
         // Equal certificates collapse in the set, while distinct certificates sharing a subject
         // keep their given order.
         Set existing = (Set)this.certificatesBySubject.get(subject);
         Set subjectCertificates = existing;
         if (existing == null) {
            subjectCertificates = new LinkedHashSet(1);
            this.certificatesBySubject.put(subject, subjectCertificates);
         }

         subjectCertificates.add(certificate);
      }

   }

   @Override
   public final X509Certificate findIssuer(X509Certificate certificate) {
      X500Principal issuer = certificate.getIssuerX500Principal();
      // Returns null when no certificate has the issuer's name, and also when no key in that set
      // verifies the signature.
      Set candidates = (Set)this.certificatesBySubject.get(issuer);
      if (candidates == null) {
         return null;
      } else {
         Iterator iterator = candidates.iterator();

         X509Certificate issuerCertificate;
         do {
            if (!iterator.hasNext()) {
               return null;
            }

            X509Certificate candidate = (X509Certificate)iterator.next();
            PublicKey publicKey = candidate.getPublicKey();

            try {
               // Any exception from verify, not only a signature mismatch, moves the search on to
               // the next candidate.
               certificate.verify(publicKey);
               issuerCertificate = candidate;
               return issuerCertificate;
            } catch (Exception e) {
               // Signature does not match this candidate; try the next one.
            }
         } while(true);
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else {
         return other instanceof TrustedCertificateIndex && ((TrustedCertificateIndex)other).certificatesBySubject.equals(this.certificatesBySubject);
      }
   }

   @Override
   public final int hashCode() {
      return this.certificatesBySubject.hashCode();
   }
}

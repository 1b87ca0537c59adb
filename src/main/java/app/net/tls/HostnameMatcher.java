/*
 * Checks that the peer's leaf certificate covers the requested hostname, acting as a
 * HostnameVerifier. IP-address hostnames are compared with subject alternative names of type 7 (IP
 * address), and other hostnames with type 2 (DNS name) entries, which may use a single left-most
 * wildcard. Only subject alternative names are consulted, never the subject common name.
 */
package app.net.tls;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import net.util.TimeoutUtil;

public final class HostnameMatcher implements HostnameVerifier {
   public static final HostnameMatcher INSTANCE = new HostnameMatcher();

   /**
    * Returns the IP entries first and then the DNS entries, each in certificate order.
    */
   public static ArrayList getSubjectAltNames(X509Certificate certificate) {
      List ipAddresses = getSubjectAltNamesOfType(7, certificate);
      List dnsNames = getSubjectAltNamesOfType(2, certificate);
      ArrayList result = new ArrayList(ipAddresses.size() + dnsNames.size());
      result.addAll(ipAddresses);
      result.addAll(dnsNames);
      return result;
   }

   /**
    * Each entry is a list holding the Integer type first and the value second; entries that are
    * too short, of another type or with a null value are skipped, and a missing extension or a
    * parsing failure gives an empty list.
    */
   public static List getSubjectAltNamesOfType(int type, X509Certificate certificate) {
      ArrayList result = new ArrayList();

      try {
         Collection subjectAltNames = certificate.getSubjectAlternativeNames();
         if (subjectAltNames == null) {
            return Collections.emptyList();
         }

         for (List entry : (Collection<List>) subjectAltNames) {
            if (entry != null && entry.size() >= 2) {
               Integer altNameType = (Integer)entry.get(0);
               if (altNameType == null || altNameType.intValue() != type) {
                  continue;
               }

               String altName = (String)entry.get(1);
               if (altName != null) {
                  result.add(altName);
               }
            }
         }

         return result;
      } catch (CertificateParsingException e) {
         return Collections.emptyList();
      }
   }

   public static boolean matchesHostname(String hostname, X509Certificate certificate) {
      // The shared IP pattern picks the branch; an IP address must equal an entry exactly,
      // ignoring case.
      if (TimeoutUtil.IP_ADDRESS_PATTERN.matcher(hostname).matches()) {
         List ipAddresses = getSubjectAltNamesOfType(7, certificate);
         int size = ipAddresses.size();

         for(int index = 0; index < size; ++index) {
            if (hostname.equalsIgnoreCase((String)ipAddresses.get(index))) {
               return true;
            }
         }
      } else {
         String host = hostname.toLowerCase(Locale.US);

         for (String pattern : (List<String>) getSubjectAltNamesOfType(2, certificate)) {
            boolean matches;
            // Empty names, a leading dot and a trailing double dot are rejected on either side
            // before any comparison.
            if (host != null && host.length() != 0 && !host.startsWith(".") && !host.endsWith("..") && pattern != null
                  && pattern.length() != 0 && !pattern.startsWith(".") && !pattern.endsWith("..")) {
               String absoluteHost;
               // Both sides get a trailing dot, so example.com and example.com. compare equal.
               if (!host.endsWith(".")) {
                  absoluteHost = host.concat(".");
               } else {
                  absoluteHost = host;
               }

               if (!pattern.endsWith(".")) {
                  pattern = pattern.concat(".");
               }

               String absolutePattern = pattern.toLowerCase(Locale.US);
               // Without a star the match is exact after lowercasing; a star counts only as a
               // leading *. with no other star, and the bare *. pattern never matches.
               if (!absolutePattern.contains("*")) {
                  matches = absoluteHost.equals(absolutePattern);
               } else if (absolutePattern.startsWith("*.") && absolutePattern.indexOf('*', 1) == -1
                     && absoluteHost.length() >= absolutePattern.length() && !"*.".equals(absolutePattern)) {
                  // A wildcard only covers the single left-most label.
                  String suffix = absolutePattern.substring(1);
                  if (absoluteHost.endsWith(suffix)) {
                     int prefixLength = absoluteHost.length() - suffix.length();
                     if (prefixLength > 0) {
                        matches = absoluteHost.lastIndexOf('.', prefixLength - 1) == -1;
                     } else {
                        matches = true;
                     }
                  } else {
                     matches = false;
                  }
               } else {
                  matches = false;
               }
            } else {
               matches = false;
            }

            if (matches) {
               return true;
            }
         }
      }

      return false;
   }

   @Override
   public final boolean verify(String hostname, SSLSession session) {
      try {
         return matchesHostname(hostname, (X509Certificate)session.getPeerCertificates()[0]);
      } catch (SSLException e) {
         return false;
      }
   }
}

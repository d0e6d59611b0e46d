/*
 * Checks that a TLS peer's leaf certificate covers the host being contacted. verify takes the
 * first peer certificate and passes it to verifyHostname. Hosts matching the address pattern are
 * compared with iPAddress subject-alternative-name entries, and all other hosts with dNSName
 * entries through matchDomainName. The subject common name is never consulted, so a certificate
 * with no alternative names, or ones that fail to parse, matches nothing. strictWildcards, fixed
 * at construction, decides whether a wildcard pattern needs a further '.' after its wildcard
 * label.
 */
package com.vivo.unionsdk.tls;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class CertHostnameVerifier implements HostnameVerifier {
   /**
    * When true, a wildcard pattern passes only if its text from index 2 up to the final character
    * contains a '.'.
    */
   private final boolean strictWildcards;
   /**
    * Compiled once per class; isIpAddress uses matches(), so the whole host must fit the pattern,
    * not just part of it.
    */
   private static final Pattern ipAddressPattern = Pattern.compile(XorDecoder.decode(new byte[] {}, 172));

   public CertHostnameVerifier(boolean strictWildcards) {
      this.strictWildcards = strictWildcards;
   }

   public static boolean isIpAddress(String host) {
      return ipAddressPattern.matcher(host).matches();
   }

   /**
    * Only whole-string, case-insensitive equality is tested; no address forms are normalized
    * before comparing.
    */
   private boolean matchIpAddress(String ipAddress, X509Certificate certificate) {
      // 7 is the iPAddress entry type of the subject alternative names
      List altNames = getSubjectAltNames(certificate, 7);
      int count = altNames.size();

      for(int i = 0; i < count; ++i) {
         Object altName = altNames.get(i);
         if(ipAddress.equalsIgnoreCase((String)altName)) {
            return true;
         }
      }

      return false;
   }

   /**
    * Exactly one matcher runs per host, with no fallback: an address-looking host is never
    * compared against DNS names.
    */
   public boolean verifyHostname(String host, X509Certificate certificate) {
      byte kind;
      if(isIpAddress(host)) {
         kind = 1;
      } else {
         kind = 2;
      }

      boolean matched;
      if(kind == 1) {
         matched = this.matchIpAddress(host, certificate);
      } else {
         matched = this.matchDnsName(host, certificate);
      }

      return matched;
   }

   @Override
   public boolean verify(String host, SSLSession session) {
      X509Certificate certificate;
      try {
         // Only index 0, the leaf certificate, is checked; an SSLException, such as an unverified
         // peer, yields false instead of propagating.
         certificate = (X509Certificate)session.getPeerCertificates()[0];
      } catch (SSLException e) {
         boolean result = false;
         return result;
      }

      boolean verified = this.verifyHostname(host, certificate);
      return verified;
   }

   /**
    * The host is lowercased with Locale.US so that the comparison does not shift under locales
    * with special case rules; patterns are lowercased the same way in matchDomainName.
    */
   private boolean matchDnsName(String host, X509Certificate certificate) {
      if(!isValidHostname(host)) {
         return false;
      } else {
         String lowerHost = host.toLowerCase(Locale.US);
         // 2 is the dNSName entry type of the subject alternative names
         List altNames = getSubjectAltNames(certificate, 2);
         int count = altNames.size();

         for(int i = 0; i < count; ++i) {
            Object altName = altNames.get(i);
            if(this.matchDomainName(lowerHost, (String)altName)) {
               return true;
            }
         }

         return false;
      }
   }

   /**
    * Keeps the string value of each entry whose type integer equals type; entries shorter than two
    * elements, with a null type or with a null value are skipped. A null collection or a parse
    * failure gives an empty list, which callers treat as no match.
    */
   private static List<String> getSubjectAltNames(X509Certificate certificate, int type) {
      ArrayList result = new ArrayList();

      try {
         Collection altNames = certificate.getSubjectAlternativeNames();
         if(altNames == null) {
            return Collections.emptyList();
         }

         Iterator iterator = altNames.iterator();

         while(iterator.hasNext()) {
            List entry = (List)iterator.next();
            if(entry != null && entry.size() >= 2) {
               Integer entryType = (Integer)entry.get(0);
               if(entryType != null && entryType.intValue() == type) {
                  String value = (String)entry.get(1);
                  if(value != null) {
                     result.add(value);
                  }
               }
            }
         }

         return result;
      } catch (CertificateParsingException e) {
         return Collections.emptyList();
      }
   }

   /**
    * Both sides get a trailing '.' when their end check fails, so the two line up for suffix
    * comparison. The hostname arrives already lowercased. A pattern without the wildcard marker
    * must equal the hostname exactly.
    */
   private boolean matchDomainName(String hostname, String pattern) {
      boolean result;
      if(hostname != null && hostname.length() != 0 && !hostname.startsWith(XorDecoder.decode(new byte[] {}, 155)) && !hostname.endsWith(XorDecoder.decode(new byte[] {}, 39))) {
         if(pattern != null && pattern.length() != 0 && !pattern.startsWith(XorDecoder.decode(new byte[] {}, 51)) && !pattern.endsWith(StringDecryptor.decryptString(new byte[] {}, 76))) {
            if(!hostname.endsWith(StringDecryptor.decryptString(new byte[] {}, 69))) {
               hostname = hostname + ".";
            }

            if(!pattern.endsWith(StringDecryptor.decryptString(new byte[] {}, 117))) {
               pattern = pattern + ".";
            }

            if(!isValidHostname(pattern)) {
               return false;
            } else {
               String lowerPattern = pattern.toLowerCase(Locale.US);
               if(!lowerPattern.contains(XorDecoder.decode(new byte[] {}, 207))) {
                  result = hostname.equals(lowerPattern);
                  return result;
               } else if(lowerPattern.startsWith(XorDecoder.decode(new byte[] {}, 9)) && lowerPattern.indexOf(42, 1) == -1) {
                  // wildcard pattern: only a single leading wildcard label is allowed
                  if(hostname.length() < lowerPattern.length()) {
                     result = false;
                     return result;
                  } else if(StringDecryptor.decryptString(new byte[] {}, 88).equals(lowerPattern)) {
                     result = false;
                     return result;
                  } else if(!this.strictWildcards || lowerPattern.substring(2, lowerPattern.length() - 1).indexOf(46) >= 0) {
                     // The suffix is the pattern without its first character, and the hostname
                     // must end with it.
                     String suffix = lowerPattern.substring(1);
                     if(!hostname.endsWith(suffix)) {
                        result = false;
                        return result;
                     } else {
                        int prefixLength = hostname.length() - suffix.length();
                        boolean matches;
                        if(prefixLength > 0) {
                           // the wildcard must not cover more than one label
                           int dotIndex = hostname.lastIndexOf('.', prefixLength - 1);
                           int notFound = -1;
                           if(dotIndex != notFound) {
                              result = false;
                              return result;
                           }
                        }

                        matches = true;
                        return matches;
                     }
                  } else {
                     result = false;
                     return result;
                  }
               } else {
                  result = false;
                  return result;
               }
            }
         } else {
            result = false;
            return result;
         }
      } else {
         result = false;
         return result;
      }
   }

   /**
    * Only characters are checked: any code at or below 32 (space and controls) or at 127 or above
    * (DEL and non-ASCII) fails. An empty string passes.
    */
   public static boolean isValidHostname(String host) {
      if(host == null) {
         return false;
      } else {
         int length = (host.toCharArray()).length;

         char c;
         for(int i = 0; i < length; ++i) {
            c = host.charAt(i);
            if(c <= 32 || c >= 127) {
               return false;
            }
         }

         return true;
      }
   }
}

/*
 * Decides whether a certificate chain contains a certificate whose public key is on a fixed set of
 * SHA-256 digests. The set is built once in a static initializer from hex literals. isBlocklisted
 * walks the chain, hashes each certificate's encoded public key and tests it for membership in
 * that set. The class has a private constructor and exposes a single shared INSTANCE.
 */
package okhttp3.internal.tls;

import app.bytes.ImmutableBytes;
import app.bytes.ImmutableBytesCompanion;
import app.collections.ArrayCollections;
import app.http.CertificateChain;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Set;

/**
 * Public keys that are rejected, identified by the SHA-256 hash of their encoded form.
 */
public final class CertificateBlocklist {

   public static final CertificateBlocklist INSTANCE = new CertificateBlocklist();

   private static final Set<ImmutableBytes> blockedCertificateSha256s;

   static {
      // Holds eight digests. The set is filled only here and only read afterwards; a new entry
      // would be another hex string of a SHA-256 digest.
      blockedCertificateSha256s = ArrayCollections.toSet(new ImmutableBytes[]{
            ImmutableBytesCompanion.decodeHex("43bffa19d6ef651451f6841e019931e96f6f2eaeff28ab4b6f1ce4576de2717b"),
            ImmutableBytesCompanion.decodeHex("49dd353dc2b919a3770645117d0e60c16115e7d1bc259eefe734b00ea434fe5f"),
            ImmutableBytesCompanion.decodeHex("5c0660a2b164910d8ff589c18e14552e9e0ec237dcefe2cb736d41a4811f81a0"),
            ImmutableBytesCompanion.decodeHex("63ecefee431d49523bc1136c4e72d0206a477086caf606cd5cf025686c109cf8"),
            ImmutableBytesCompanion.decodeHex("92c063d67e8f14db71d288e11266ffdaf69cbf115f7bab14f3bc2f68d25e0e30"),
            ImmutableBytesCompanion.decodeHex("e0254c7fcdc265e2f0f8a428dabb75ab4ae039b4872d62f5ee57f0877d5a8a41"),
            ImmutableBytesCompanion.decodeHex("ebed6475c2c2d80fcb199f3fe8dd6e6b3ce60b77eb15d4e42c3dec0c6f5b5105"),
            ImmutableBytesCompanion.decodeHex("ec4ffa1ad0ac88081314b7aaffef6a91f97cd57291bb5ba686c5415f5eb4f6b6")});
   }

   private CertificateBlocklist() {}

   // Returns true if any certificate in the chain has a blocklisted public key.
   public final boolean isBlocklisted(CertificateChain chain) {
      Iterable certificates = (Iterable) chain.getCertificates();
      // An empty Collection skips the loop and returns false. Any other Iterable goes straight to
      // the loop, where an empty one also ends in false.
      if (!(certificates instanceof Collection) || !((Collection) certificates).isEmpty()) {
         for (Certificate certificate : (Iterable<Certificate>) certificates) {
            // Every entry must be an X509Certificate; any other Certificate type throws a
            // ClassCastException here.
            Certificate x509Certificate = (X509Certificate) certificate;
            ImmutableBytesCompanion companion = ImmutableBytes.Companion;
            byte[] encoded = x509Certificate.getPublicKey().getEncoded();
            // Only the encoded public key is hashed, not the whole certificate, so a reissued
            // certificate that keeps the same key still matches.
            ImmutableBytes keyHash = ImmutableBytesCompanion.fromBytes(companion, encoded).digest("SHA-256");
            // Returns on the first match, so certificates later in the chain are not hashed.
            if (blockedCertificateSha256s.contains(keyHash)) {
               return true;
            }
         }
      }

      return false;
   }
}

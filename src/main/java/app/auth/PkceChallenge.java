/*
 * Pairs a PKCE verifier with its challenge. The constructor derives the challenge once, by hashing
 * the verifier's US-ASCII bytes with SHA-256 and encoding the digest as base64url without padding.
 * Companion exposes PkceChallengeFactory, which generates random verifiers.
 */
package app.auth;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

public final class PkceChallenge {
    public static final PkceChallengeFactory Companion = new PkceChallengeFactory();
    public final String verifier;
    public final String challenge;

    public PkceChallenge(String verifier) {
        try {
            this.verifier = verifier;
            Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            Charset charset = StandardCharsets.US_ASCII;
            // The getClass calls on charset, bytes and encoded only force a NullPointerException
            // when the value is null, and they have no other effect.
            charset.getClass();
            byte[] bytes = verifier.getBytes(charset);
            bytes.getClass();
            String encoded = encoder.encodeToString(digest.digest(bytes));
            encoded.getClass();
            this.challenge = encoded;
        } catch (Throwable thrown) {
            // A NoSuchAlgorithmException from MessageDigest leaves unchecked through sneakyThrow,
            // so the constructor declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

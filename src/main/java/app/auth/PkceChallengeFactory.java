/*
 * Each call builds a new PkceChallenge from 32 SecureRandom bytes, encoded as base64url without
 * padding into a 43-character verifier.
 */
package app.auth;

import java.security.SecureRandom;
import java.util.Base64;

public final class PkceChallengeFactory {

    public static PkceChallenge create() {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        byte[] bytes = new byte[32];
        new SecureRandom().nextBytes(bytes);
        String verifier = encoder.encodeToString(bytes);
        verifier.getClass();
        return new PkceChallenge(verifier);
    }
}

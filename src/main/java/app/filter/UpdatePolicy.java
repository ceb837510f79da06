/*
 * Decides from remote version data whether to show a mandatory update prompt. accepts validates
 * the whole record, including field lengths and a strict store URL check. forcedUpdate builds the
 * prompt only for an accepted record whose minimum build is above the running build. Both methods
 * parse the store URL separately and apply the same URL rules, so they must be changed together.
 */
package app.filter;

import com.pelvavan.app.data.AppVersionInfo;

import kotlin.Result;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.net.URI;
import java.util.Locale;
import java.util.Set;

public final class UpdatePolicy {
    /**
     * Hosts are matched in lower case against the parsed store URL host; any other host rejects
     * the record.
     */
    private static final Set<String> allowedHosts;
    public static final UpdatePolicy INSTANCE = new UpdatePolicy();
    public static final int $stable = 0;

    private UpdatePolicy() {
    }

    static {
        allowedHosts = ArraysKt.toSet(new String[]{"updates.example", "app.mi.com"});
    }

    public final ForcedUpdatePrompt forcedUpdate(AppVersionInfo remote, int current, boolean ignored) {
        // Example: a minimum build of 120 with current 118 goes on to the URL checks, while
        // current 120 or above, a negative current, or ignored set returns null at once.
        if (ignored || current < 0 || !accepts(remote) || current >= remote.getMinimumBuild()) {
            return null;
        }
        Object parsed;
        try {
            parsed = new URI(remote.getStoreUrl());
        } catch (Throwable th) {
            parsed = new Result.Failure(th);
        }
        if (parsed instanceof Result.Failure) {
            parsed = null;
        }
        URI uri = (URI) parsed;
        if (uri == null) {
            return null;
        }
        String host = uri.getHost();
        // Locale.ROOT keeps the lowercasing free of locale-specific letter rules; a URL with no
        // host gives null, which never matches the set.
        String lowerCase = host != null ? host.toLowerCase(Locale.ROOT) : null;
        // URI.getPort returns -1 when the URL gives no port, so only an implicit port or an
        // explicit 443 passes; the prompt carries the URL in its ASCII-encoded form.
        return (!Intrinsics.areEqual(uri.getScheme(), "https") || !allowedHosts.contains(lowerCase) || uri.getUserInfo() != null || !ArraysKt.toSet(new Integer[]{-1, 443}).contains(Integer.valueOf(uri.getPort())) || StringsKt.isBlank(remote.getForce().getTitle()) || StringsKt.isBlank(remote.getForce().getMessage())) ? null : new ForcedUpdatePrompt(remote.getForce().getTitle(), remote.getForce().getMessage(), uri.toASCIIString());
    }

    public final boolean accepts(AppVersionInfo remote) {
        // Length bounds are enforced here: latest version 1 to 64 characters, title 1 to 200,
        // message 1 to 8192. The minimum build must not be negative, and the latest build must be
        // at least the minimum.
        if (!Intrinsics.areEqual(remote.getPlatform(), "android") || remote.getMinimumBuild() < 0 || remote.getLatestBuild() < remote.getMinimumBuild() || 1 > remote.getLatestVersion().length() || 65 <= remote.getLatestVersion().length() || 1 > remote.getForce().getTitle().length() || 201 <= remote.getForce().getTitle().length() || 1 > remote.getForce().getMessage().length() || 8193 <= remote.getForce().getMessage().length()) {
            return false;
        }
        Object parsed;
        try {
            parsed = new URI(remote.getStoreUrl());
        } catch (Throwable th) {
            parsed = new Result.Failure(th);
        }
        if (parsed instanceof Result.Failure) {
            parsed = null;
        }
        URI uri = (URI) parsed;
        // An unparsable URL, wrapped and then nulled above, rejects the record instead of
        // throwing.
        if (uri == null) {
            return false;
        }
        String host = uri.getHost();
        return Intrinsics.areEqual(uri.getScheme(), "https") && allowedHosts.contains(host != null ? host.toLowerCase(Locale.ROOT) : null) && uri.getUserInfo() == null && ArraysKt.toSet(new Integer[]{-1, 443}).contains(Integer.valueOf(uri.getPort())) && !StringsKt.isBlank(remote.getForce().getTitle()) && !StringsKt.isBlank(remote.getForce().getMessage());
    }
}

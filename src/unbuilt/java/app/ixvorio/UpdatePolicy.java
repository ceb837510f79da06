/*
 * Checks version info from the server and decides whether to show a forced update prompt. accepts
 * checks the platform, the build numbers and the text lengths, and it limits the store link to
 * HTTPS on an allowed host, with no user info and the default port. forcedUpdate repeats that
 * check and compares the running build with the minimum. If the running build is older, it builds
 * the prompt from the checked title, message and link.
 */
package app.ixvorio;

import app.collections.ArrayFormatter;
import app.collections.IterableOps;
import app.core.ResultFailure;
import app.lang.Objects2;
import app.text.StringUtils;

import com.pelvavan.app.data.AppVersionInfo;

import java.net.URI;
import java.util.Locale;
import java.util.Set;

public final class UpdatePolicy {
   public static final int $stable = 0;
   public static final UpdatePolicy INSTANCE = new UpdatePolicy();
   /**
    * Hosts are matched exactly after the parsed host is lowercased, so entries here must be
    * lowercase, and subdomains do not match.
    */
   private static final Set<String> allowedHosts = ArrayFormatter.toSet(new String[]{"vendor.example", "app.mi.com"});

   private UpdatePolicy() {
   }

   public final boolean accepts(AppVersionInfo info) {
      boolean isAndroid = Objects2.areEqual(info.getPlatform(), "android");
      boolean accepted = false;
      // The minimum build must be 0 or more, and the latest build at least the minimum; for
      // example, minimum 10 with latest 9 is rejected.
      if (isAndroid && info.getMinimumBuild() >= 0 && info.getLatestBuild() >= info.getMinimumBuild()) {
         int versionLength = info.getLatestVersion().length();
         // Each range is inclusive: version 1 to 64 characters, title 1 to 200, message 1 to 8192.
         if (1 <= versionLength && versionLength < 65) {
            int titleLength = info.getForce().getTitle().length();
            if (1 <= titleLength && titleLength < 201) {
               int messageLength = info.getForce().getMessage().length();
               if (1 <= messageLength && messageLength < 8193) {
                  Object parsed;
                  try {
                     parsed = new URI(info.getStoreUrl());
                  } catch (Throwable e) {
                     parsed = new ResultFailure(e);
                  }
                  // A malformed link becomes null and then a rejection, not an exception.
                  URI uri = (URI) (parsed instanceof ResultFailure ? null : parsed);
                  if (uri == null) {
                     return false;
                  }
                  // Only HTTPS links to the allowed store hosts on the default port are accepted.
                  if (Objects2.areEqual(uri.getScheme(), "https")) {
                     Iterable<String> hosts = allowedHosts;
                     String host = uri.getHost();
                     String normalizedHost = null;
                     if (host != null) {
                        normalizedHost = host.toLowerCase(Locale.ROOT);
                     }
                     // Port -1 means the link names no port, so only an absent port or an explicit
                     // 443 passes. A title or message made only of whitespace fails here even
                     // though it passed the length checks.
                     if (IterableOps.contains(hosts, normalizedHost) && uri.getUserInfo() == null
                           && ArrayFormatter.toSet(new Integer[]{-1, 443}).contains(uri.getPort())
                           && !StringUtils.isBlank(info.getForce().getTitle()) && !StringUtils.isBlank(info.getForce().getMessage())) {
                        accepted = true;
                     }
                  }
               }
            }
         }
      }
      return accepted;
   }

   public final ForcedUpdatePrompt forcedUpdate(AppVersionInfo info, int build, boolean skipped) {
      // A skipped prompt, a negative running build or rejected info all give null.
      if (!skipped && build >= 0 && this.accepts(info)) {
         // For example, with minimum 120, build 119 goes on to the prompt and build 120 returns
         // null.
         if (build >= info.getMinimumBuild()) {
            return null;
         }
         Object parsed;
         try {
            parsed = new URI(info.getStoreUrl());
         } catch (Throwable e) {
            parsed = new ResultFailure(e);
         }
         // The link is parsed again because accepts returns only a boolean; the host, port and
         // text checks below repeat the ones in accepts.
         URI uri = (URI) (parsed instanceof ResultFailure ? null : parsed);
         if (uri == null) {
            return null;
         }
         String host = uri.getHost();
         String normalizedHost;
         if (host != null) {
            normalizedHost = host.toLowerCase(Locale.ROOT);
         } else {
            normalizedHost = null;
         }
         if (Objects2.areEqual(uri.getScheme(), "https") && IterableOps.contains(allowedHosts, normalizedHost) && uri.getUserInfo() == null
               && ArrayFormatter.toSet(new Integer[]{-1, 443}).contains(uri.getPort())
               && !StringUtils.isBlank(info.getForce().getTitle()) && !StringUtils.isBlank(info.getForce().getMessage())) {
            // toASCIIString encodes any non-ASCII characters, so the link in the prompt is plain
            // ASCII.
            return new ForcedUpdatePrompt(info.getForce().getTitle(), info.getForce().getMessage(), uri.toASCIIString());
         }
      }
      return null;
   }
}

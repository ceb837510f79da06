/*
 * Backend stand-in (not the app's real server): one account and everything the stand-in keeps for
 * it in memory.
 */
package server;

import java.time.Instant;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Account {
    final String id = UUID.randomUUID().toString();
    final Instant createdAt = Accounts.now();
    /** "phone" or "alipay", with the phone number or the Alipay user id it was made for. */
    final String provider;
    final String identity;
    String displayName;
    byte[] avatar;
    String avatarType;
    Instant avatarUpdatedAt;
    Instant deletionRequestedAt;
    Instant deletionEffectiveAt;

    /** Presets by id, each as the RemotePreset fields; "installKey" remembers an import's source. */
    final Map<String, Map<String, Object>> presets = new LinkedHashMap<>();
    final Set<String> favorites = new LinkedHashSet<>();
    /** AI calls per month ("2025-06"). */
    final Map<String, Integer> aiCalls = new HashMap<>();
    final Map<String, Billing.Order> orders = new LinkedHashMap<>();
    final Map<String, Billing.CameraUse> cameraUses = new LinkedHashMap<>();
    final Map<String, Billing.Job> jobs = new LinkedHashMap<>();

    Account(String provider, String identity) {
        this.provider = provider;
        this.identity = identity;
    }
}

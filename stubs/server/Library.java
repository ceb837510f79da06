/*
 * Backend stand-in (not the app's real server): what it stores for the user and the app: cloud
 * presets (with tombstones, and imports that land once per installation and local id), filter
 * favorites, and the analytics counts each installation sends.
 */
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import server.BackendServer.Failure;
import server.BackendServer.Reply;
import server.BackendServer.Request;

@SuppressWarnings("unchecked")
final class Library {
    private static final int MAX_PRESETS = 500;
    private static final int MAX_IMPORT = 200;
    private static final int MAX_FAVORITES = 1000;

    /** Counts by installation id: "app-open" and "category/itemId/action". */
    final Map<String, Map<String, Integer>> analytics = new HashMap<>();

    // ── presets ──

    /** A preset as the app reads it (RemotePreset); the import key stays on the server. */
    private static Map<String, Object> presetJson(Map<String, Object> preset) {
        Map<String, Object> out = new LinkedHashMap<>(preset);
        out.remove("installKey");
        return out;
    }

    Reply presets(Account a) {
        List<Object> list = new ArrayList<>();
        a.presets.values().forEach(p -> list.add(presetJson(p)));
        return Reply.json(Json.object("presets", list));
    }

    /** Checks a PresetRequest's fields and writes them onto the preset. */
    private static void fill(Map<String, Object> preset, Map<String, Object> body) {
        String name = BackendServer.string(body, "name").trim();
        if (name.codePointCount(0, name.length()) > 40) throw new Failure(400, "INVALID_PRESET", "预设名称最多 40 个字");
        String filterId = BackendServer.string(body, "filterId");
        if (filterId.length() > 100) throw new Failure(400, "INVALID_PRESET", "滤镜编号过长");
        if (!(body.get("adjustments") instanceof Map<?, ?> adjustments) || !(adjustments.get("filterId") instanceof String)) {
            throw new Failure(400, "INVALID_PRESET", "缺少调整参数");
        }
        preset.put("name", name);
        preset.put("filterId", filterId);
        preset.put("adjustments", adjustments);
        preset.put("sortOrder", body.get("sortOrder") instanceof Number n ? n.longValue() : 0L);
        preset.put("updatedAt", Accounts.now().toString());
    }

    private static Map<String, Object> newPreset(Account a) {
        long live = a.presets.values().stream().filter(p -> p.get("deletedAt") == null).count();
        if (live >= MAX_PRESETS) throw new Failure(409, "PRESET_LIMIT", "云端预设已达上限");
        Map<String, Object> preset = new LinkedHashMap<>();
        preset.put("id", UUID.randomUUID().toString());
        return preset;
    }

    Reply createPreset(Account a, Request r) {
        Map<String, Object> body = r.json();
        Map<String, Object> preset = newPreset(a);
        fill(preset, body);
        a.presets.put((String) preset.get("id"), preset);
        return Reply.json(201, presetJson(preset));
    }

    private static Map<String, Object> livePreset(Account a, String id) {
        Map<String, Object> preset = a.presets.get(id);
        if (preset == null || preset.get("deletedAt") != null) throw new Failure(404, "PRESET_NOT_FOUND", "预设不存在");
        return preset;
    }

    Reply updatePreset(Account a, String id, Request r) {
        Map<String, Object> preset = livePreset(a, id);
        fill(preset, r.json());
        return Reply.json(presetJson(preset));
    }

    Reply deletePreset(Account a, String id) {
        Map<String, Object> preset = livePreset(a, id);
        // The tombstone stays in the list so that other devices learn of the deletion.
        preset.put("deletedAt", Accounts.now().toString());
        preset.put("updatedAt", preset.get("deletedAt"));
        return Reply.none();
    }

    Reply importPresets(Account a, Request r) {
        Map<String, Object> body = r.json();
        String installId = BackendServer.string(body, "installId");
        List<Object> items = BackendServer.list(body.get("presets"));
        if (items.size() > MAX_IMPORT) throw new Failure(400, "IMPORT_TOO_LARGE", "一次最多导入 200 个预设");
        List<Object> imported = new ArrayList<>();
        for (Object value : items) {
            Map<String, Object> item = (Map<String, Object>) value;
            String key = installId + "/" + BackendServer.string(item, "localId");
            // A retried import finds what the first attempt stored instead of adding it twice.
            Map<String, Object> preset = a.presets.values().stream()
                    .filter(p -> key.equals(p.get("installKey")) && p.get("deletedAt") == null)
                    .findFirst().orElse(null);
            if (preset == null) {
                preset = newPreset(a);
                preset.put("installKey", key);
            }
            fill(preset, item);
            a.presets.put((String) preset.get("id"), preset);
            imported.add(presetJson(preset));
        }
        return Reply.json(Json.object("presets", imported));
    }

    // ── favorites ──

    Reply favorites(Account a) {
        return Reply.json(Json.object("ids", new ArrayList<>(a.favorites)));
    }

    Reply setFavorite(Account a, String filterId, boolean favorite) {
        if (favorite) {
            if (!a.favorites.contains(filterId) && a.favorites.size() >= MAX_FAVORITES) {
                throw new Failure(409, "FAVORITES_LIMIT", "收藏的滤镜已达上限");
            }
            a.favorites.add(filterId);
        } else {
            a.favorites.remove(filterId);
        }
        return favorites(a);
    }

    // ── analytics ──

    private static String installation(Map<String, Object> body) {
        String id = BackendServer.string(body, "installationId");
        if (!BackendServer.validIdentifier(id)) throw new Failure(400, "INVALID_INSTALLATION", "安装编号不正确");
        return id;
    }

    Reply appOpen(Request r) {
        String id = installation(r.json());
        analytics.computeIfAbsent(id, k -> new LinkedHashMap<>()).merge("app-open", 1, Integer::sum);
        return Reply.none();
    }

    Reply productEvents(Request r) {
        Map<String, Object> body = r.json();
        String id = installation(body);
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Object value : BackendServer.list(body.get("events"))) {
            Map<String, Object> event = (Map<String, Object>) value;
            String key = BackendServer.string(event, "category") + "/" + BackendServer.string(event, "itemId")
                    + "/" + BackendServer.string(event, "action");
            int count = ((Number) event.get("count")).intValue();
            if (count < 1 || count > 500) throw new Failure(400, "INVALID_EVENT", "事件次数不正确");
            counts.merge(key, count, Integer::sum);
        }
        // A batch is recorded whole or not at all.
        Map<String, Integer> recorded = analytics.computeIfAbsent(id, k -> new LinkedHashMap<>());
        counts.forEach((key, count) -> recorded.merge(key, count, Integer::sum));
        return Reply.none();
    }

    Reply deleteInstallation(Request r) {
        analytics.remove(installation(r.json()));
        return Reply.none();
    }
}

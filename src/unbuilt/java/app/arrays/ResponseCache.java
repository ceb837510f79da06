/*
 * Wraps one raw LinkedHashMap whose starting contents depend on the constructor: header lists
 * taken from a HeaderMap, or an empty map. CacheEntry values keyed by their first id and a
 * Cache-Control list can be added later. Because the map is untyped, Long ids and String header
 * names can share it.
 */
package app.arrays;

import app.cache.CacheEntry;
import app.collections.CollectionUtils;
import app.portrait.HeaderMap;
import app.util.ListUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class ResponseCache {
    public final LinkedHashMap entries;

    public ResponseCache(HeaderMap headerMap) {
        Map map = headerMap.headers;
        LinkedHashMap copy = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            // Each header value is cast to Collection, so a non-collection value throws
            // ClassCastException here.
            copy.put(entry.getKey(), CollectionUtils.toMutableList((Collection) entry.getValue()));
        }
        this.entries = copy;
    }

    public void put(CacheEntry entry) {
        LinkedHashMap map = this.entries;
        // An entry with no ids is dropped, and only ids[0] becomes the key, so entries that share
        // a first id collide.
        if (entry.ids.length > 0) {
            Long key = Long.valueOf(entry.ids[0]);
            // only the first entry seen for an id is kept
            if (!map.containsKey(key)) {
                map.put(key, entry);
            }
        }
    }

    public void addCacheControl(String value) {
        // Locale.ROOT keeps the lowercasing independent of the device locale; put replaces any
        // list already stored under that name.
        String name = "Cache-Control".toLowerCase(Locale.ROOT);
        ArrayList arrayList = ListUtils.arrayListOf(new String[]{value});
        entries.put(name, arrayList);
    }

    public ResponseCache(byte kind) {
        switch (kind) {
            case 2:
                entries = new LinkedHashMap<>();
                return;
            default:
                // access-ordered map
                entries = new LinkedHashMap<>(0, 0.75F, true);
                return;
        }
    }
}

/*
 * A LinkedHashMap from String keys to Pair values that serves as a bounded least-recently-used
 * cache for a RecipeRepository. The overrides return a miss (false, null or the given default) for
 * keys that are not Strings and values that are not Pairs. Because the map is access-ordered, a
 * successful get also moves that entry to the newest position.
 */
package app.filter2;

import java.util.LinkedHashMap;
import java.util.Map;

import app.lang.Pair;

public final class LruMap extends LinkedHashMap {
    public final RecipeRepository repository;

    // Access-ordered map, so the eldest entry is the least recently used one.
    public LruMap(RecipeRepository recipeRepository) {
        super(24, 0.75f, true);
        this.repository = recipeRepository;
    }

    @Override
    public final boolean containsKey(Object obj) {
        if (obj instanceof String) {
            return super.containsKey((String) obj);
        }
        return false;
    }

    @Override
    public final boolean containsValue(Object obj) {
        if (obj instanceof Pair) {
            return super.containsValue((Pair) obj);
        }
        return false;
    }

    @Override
    public final Object get(Object obj) {
        if (obj instanceof String) {
            return (Pair) super.get((String) obj);
        }
        return null;
    }

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        if (obj instanceof String) {
            return (Pair) super.getOrDefault((String) obj, (Pair) obj2);
        }
        return obj2;
    }

    @Override
    public final boolean remove(Object obj, Object obj2) {
        if (obj instanceof String) {
            return (obj2 instanceof Pair) && super.remove((String) obj, (Pair) obj2);
        }
        return false;
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry entry) {
        // Read after every insert, so a change to cacheCapacity takes effect on the next put. If
        // cacheCapacity is 3, putting a fourth distinct key evicts the least recently used entry.
        // Only one entry is removed per insert.
        return super.size() > this.repository.cacheCapacity;
    }

    @Override
    public final Object remove(Object obj) {
        if (obj instanceof String) {
            return (Pair) super.remove((String) obj);
        }
        return null;
    }
}

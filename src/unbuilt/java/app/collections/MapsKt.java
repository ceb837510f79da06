/*
 * Builds and copies maps from pair arrays, iterables of pairs and other maps, keeping insertion
 * order through LinkedHashMap. Read-only results are shrunk by size: no entries gives the shared
 * EmptyMap.INSTANCE, one entry gives an immutable Collections.singletonMap, and more give a
 * LinkedHashMap presized by mapCapacity. linkedMapOf, plusMap and toMutableMap instead always
 * return a fresh LinkedHashMap. When keys repeat, a later pair overwrites the earlier value while
 * keeping its position.
 */
package app.collections;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public abstract class MapsKt {
    /**
     * A null from get alone is ambiguous, so containsKey separates a key mapped to null, which is
     * returned, from a missing key, which throws NoSuchElementException.
     */
    public static Object getOrFail(Map map, Object obj) {
        map.getClass();
        Object obj2 = map.get(obj);
        if (obj2 == null && !map.containsKey(obj)) {
            throw new NoSuchElementException("Key " + obj + " is missing in the map.");
        }
        return obj2;
    }

    /**
     * Chooses an initial capacity that keeps the expected count under the 0.75 load factor: 10
     * gives (int)(10 / 0.75 + 1) = 14, counts below 3 give count + 1, counts from 2^30 up give
     * Integer.MAX_VALUE, and negative counts are returned unchanged.
     */
    public static int mapCapacity(int i) {
        if (i >= 0) {
            if (i < 3) {
                return i + 1;
            }
            if (i < 1073741824) {
                return (int) ((i / 0.75f) + 1.0f);
            }
            return Integer.MAX_VALUE;
        }
        return i;
    }

    public static Map mapOf(a.ic.j... pairs) {
        if (pairs.length > 0) {
            LinkedHashMap map = new LinkedHashMap(mapCapacity(pairs.length));
            putAll(map, pairs);
            return map;
        }
        return EmptyMap.INSTANCE;
    }

    /**
     * Removes the key from a copy, so the argument map is never modified, then shrinks the copy to
     * empty or singleton according to its remaining size.
     */
    public static Map minusKey(String str, Map map) {
        map.getClass();
        LinkedHashMap copy = new LinkedHashMap(map);
        copy.remove(str);
        int size = copy.size();
        if (size != 0) {
            if (size != 1) {
                return copy;
            }
            Map.Entry entry = (Map.Entry) copy.entrySet().iterator().next();
            Map singletonMap = Collections.singletonMap(entry.getKey(), entry.getValue());
            singletonMap.getClass();
            return singletonMap;
        }
        return EmptyMap.INSTANCE;
    }

    public static LinkedHashMap linkedMapOf(a.ic.j... pairs) {
        LinkedHashMap map = new LinkedHashMap(mapCapacity(pairs.length));
        putAll(map, pairs);
        return map;
    }

    public static LinkedHashMap plusMap(Map map, Map map2) {
        map.getClass();
        map2.getClass();
        LinkedHashMap linkedHashMap = new LinkedHashMap(map);
        linkedHashMap.putAll(map2);
        return linkedHashMap;
    }

    public static void putAll(Map map, Iterable iterable) {
        map.getClass();
        iterable.getClass();
        for (Object element : iterable) {
            a.ic.j pair = (a.ic.j) element;
            map.put(pair.a_5, pair.b);
        }
    }

    public static void putAll(Map map, a.ic.j[] pairs) {
        map.getClass();
        pairs.getClass();
        for (a.ic.j pair : pairs) {
            map.put(pair.a_5, pair.b);
        }
    }

    /**
     * Collections are sized before filling, so several pairs that share one key still give a
     * LinkedHashMap; other iterables are filled first and then shrunk by their real entry count.
     */
    public static Map toMap(Iterable iterable) {
        iterable.getClass();
        if (iterable instanceof Collection) {
            Collection collection = (Collection) iterable;
            int size = collection.size();
            if (size != 0) {
                if (size != 1) {
                    LinkedHashMap map = new LinkedHashMap(mapCapacity(collection.size()));
                    putAll(map, iterable);
                    return map;
                }
                // The single element is read with get(0) when the collection is a List and through
                // its iterator otherwise.
                a.ic.j pair = (a.ic.j) (iterable instanceof List ? ((List) iterable).get(0) : collection.iterator().next());
                pair.getClass();
                Map singletonMap = Collections.singletonMap(pair.a_5, pair.b);
                singletonMap.getClass();
                return singletonMap;
            }
            return EmptyMap.INSTANCE;
        }
        LinkedHashMap map = new LinkedHashMap();
        putAll(map, iterable);
        int size = map.size();
        if (size != 0) {
            if (size != 1) {
                return map;
            }
            Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
            Map singletonMap = Collections.singletonMap(entry.getKey(), entry.getValue());
            singletonMap.getClass();
            return singletonMap;
        }
        return EmptyMap.INSTANCE;
    }

    /**
     * Even with two or more entries the result is a new copy, so later changes to the argument map
     * do not show through it.
     */
    public static Map toOptimizedMap(Map map) {
        map.getClass();
        int size = map.size();
        if (size != 0) {
            if (size != 1) {
                return new LinkedHashMap(map);
            }
            Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
            Map singletonMap = Collections.singletonMap(entry.getKey(), entry.getValue());
            singletonMap.getClass();
            return singletonMap;
        }
        return EmptyMap.INSTANCE;
    }

    public static Map toMap(a.ic.j[] pairs) {
        pairs.getClass();
        int length = pairs.length;
        if (length == 0) {
            return EmptyMap.INSTANCE;
        }
        if (length != 1) {
            LinkedHashMap map = new LinkedHashMap(mapCapacity(pairs.length));
            putAll(map, pairs);
            return map;
        }
        a.ic.j pair = pairs[0];
        pair.getClass();
        Map singletonMap = Collections.singletonMap(pair.a_5, pair.b);
        singletonMap.getClass();
        return singletonMap;
    }

    public static LinkedHashMap toMutableMap(Map map) {
        map.getClass();
        return new LinkedHashMap(map);
    }
}

/*
 * A live Collection view of the values of one map-like structure; the kind byte picks how backing
 * is treated. Kind 0 is a CompactHashMap, 1 a ValueMap, 2 a RangeMultimap, 3 a RangeTable, and any
 * other kind an AbstractMap; kind 4 also gets its own contains, remove, bulk-removal and isEmpty
 * code. Every method switches on kind and casts backing, so a kind that does not match the
 * backing's type fails with ClassCastException on first use. Removals and clear act directly on
 * backing. Operations a kind does not override fall back to AbstractCollection, which works
 * through iterator().
 */
package app.util;

import app.range.RangeEntryIterator;
import app.range.RangeMultimap;
import app.range.RangeMultimapIterator;
import app.range.RangeTable;
import app.range.RangeValuesIterator;
import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class TaggedCollectionView extends AbstractCollection {

    /**
     * Chooses the branch in every method. The constructors do not check it against the type of
     * backing.
     */
    public final byte kind;
    public final Object backing;

    public TaggedCollectionView(Serializable backing, byte kind) {
        super();
        this.kind = kind;
        this.backing = backing;
    }

    public TaggedCollectionView(AbstractMap backing, byte kind) {
        super();
        this.kind = kind;
        this.backing = backing;
    }

    @Override
    public int size() {
        // Kind 1 counts its entries field, and kind 2 reads its count field instead of calling a
        // size method.
        switch (this.kind) {
            case 0:
                return ((CompactHashMap) this.backing).size();
            case 1:
                return ((ValueMap) this.backing).entries.size();
            case 2:
                return ((RangeMultimap) this.backing).count;
            case 3:
                return ((RangeTable) this.backing).size();
            default:
                return ((AbstractMap) this.backing).size();
        }
    }

    @Override
    public boolean contains(Object element) {
        switch (this.kind) {
            case 1:
                return ((ValueMap) this.backing).containsValue(element);
            case 2:
                // Scans each value collection in turn and stops at the first one that holds the
                // element. No match, including an empty multimap, gives false.
                for (Collection values : (Collection<Collection>) ((RangeMultimap) this.backing).asMap().values()) {
                    boolean found = values.contains(element);
                    if (found) {
                        return true;
                    }
                }
                return false;
            case 4:
                return ((AbstractMap) this.backing).containsValue(element);
            default:
                // Kinds 0 and 3 use AbstractCollection.contains, which walks iterator() and
                // compares with equals.
                return super.contains(element);
        }
    }

    @Override
    public Iterator iterator() {
        Iterator it;
        switch (this.kind) {
            case 0:
                CompactHashMap cm = (CompactHashMap) this.backing;
                Map map = cm.backingMap();
                // When backingMap() returns a map, its values iterator is used directly. Otherwise
                // a CompactHashMapIterator is built over cm with the byte argument 2.
                return map != null ? map.values().iterator() : new CompactHashMapIterator(cm, (byte) 2);
            case 1:
                ValueMap valueMap = (ValueMap) this.backing;
                it = valueMap.entrySet().iterator();
                // Kind 1 and the default branch iterate entry sets and hand the entry iterator to
                // a wrapper, instead of iterating values directly.
                return new ValueEntryIterator(it);
            case 2:
                RangeMultimap multimap = (RangeMultimap) this.backing;
                return new RangeMultimapIterator(multimap);
            case 3:
                RangeTable table = (RangeTable) this.backing;
                Map map2 = table.asMap();
                return map2 != null ? map2.values().iterator() : new RangeValuesIterator(table, (byte) 2);
            default:
                it = ((AbstractMap) this.backing).entrySet().iterator();
                return new RangeEntryIterator(it);
        }
    }

    @Override
    public boolean remove(Object element) {
        switch (this.kind) {
            case 1:
                ValueMap m = (ValueMap) this.backing;
                boolean z = false;
                try {
                    // AbstractCollection.remove finds the element through iterator() and removes
                    // it with Iterator.remove. If that throws UnsupportedOperationException, the
                    // entries are scanned instead, and the first entry whose value matches by
                    // Equality.equal is removed by key.
                    z = super.remove(element);
                } catch (UnsupportedOperationException e) {
                    Iterator it = m.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        boolean equal = Equality.equal(element, entry.getValue());
                        if (equal) {
                            // Only the first match is removed, so a value stored under several
                            // keys needs several calls.
                            m.remove(entry.getKey());
                            return true;
                        }
                    }
                }
                return z;
            case 4:
                Map map = (AbstractMap) this.backing;
                boolean z2 = false;
                try {
                    z2 = super.remove(element);
                } catch (UnsupportedOperationException e3) {
                    Iterator it2 = map.entrySet().iterator();
                    while (it2.hasNext()) {
                        Map.Entry entry2 = (Map.Entry) it2.next();
                        // Kind 4 matches with Equivalence.equivalent instead of Equality.equal.
                        boolean equivalent = Equivalence.equivalent(element, entry2.getValue());
                        if (equivalent) {
                            map.remove(entry2.getKey());
                            return true;
                        }
                    }
                }
                return z2;
            default:
                return super.remove(element);
        }
    }

    @Override
    public boolean removeAll(Collection elements) {
        switch (this.kind) {
            case 1:
                ValueMap m = (ValueMap) this.backing;
                try {
                    // A null argument throws here. That exception is not caught, because only
                    // UnsupportedOperationException is.
                    if (elements == null) {
                        throw new NullPointerException();
                    }
                    return super.removeAll(elements);
                } catch (UnsupportedOperationException e) {
                    // The fallback collects every key whose value is in elements and removes those
                    // keys through the key set of the ValueMap's state. For example, entries a=1,
                    // b=2, c=1 with elements [1] lose a and c.
                    Set<Object> keysToRemove = new HashSet<>();
                    for (Map.Entry entry : (Set<Map.Entry>) m.entrySet()) {
                        if (elements.contains(entry.getValue())) {
                            keysToRemove.add(entry.getKey());
                        }
                    }
                    return ((PersistentState) m.state).keySet().removeAll(keysToRemove);
                }
            case 4:
                Map map = (AbstractMap) this.backing;
                try {
                    // getClass() forces the same early NullPointerException for a null argument as
                    // the explicit check for kind 1.
                    elements.getClass();
                    return super.removeAll(elements);
                } catch (UnsupportedOperationException e2) {
                    Set<Object> keysToRemove2 = new HashSet<>();
                    for (Map.Entry entry2 : (Set<Map.Entry>) map.entrySet()) {
                        if (elements.contains(entry2.getValue())) {
                            keysToRemove2.add(entry2.getKey());
                        }
                    }
                    // Removal goes through the map's own key set, and the result reports whether
                    // any key was removed.
                    return map.keySet().removeAll(keysToRemove2);
                }
            default:
                return super.removeAll(elements);
        }
    }

    @Override
    public boolean retainAll(Collection elements) {
        switch (this.kind) {
            case 1:
                ValueMap m = (ValueMap) this.backing;
                try {
                    if (elements == null) {
                        throw new NullPointerException();
                    }
                    return super.retainAll(elements);
                } catch (UnsupportedOperationException e) {
                    // The fallback keeps the keys whose value is in elements and drops the rest.
                    // With a=1, b=2, c=1 and elements [1], only b is removed.
                    Set<Object> keysToKeep = new HashSet<>();
                    for (Map.Entry entry : (Set<Map.Entry>) m.entrySet()) {
                        if (elements.contains(entry.getValue())) {
                            keysToKeep.add(entry.getKey());
                        }
                    }
                    return ((PersistentState) m.state).keySet().retainAll(keysToKeep);
                }
            case 4:
                Map map = (AbstractMap) this.backing;
                try {
                    elements.getClass();
                    return super.retainAll(elements);
                } catch (UnsupportedOperationException e2) {
                    Set<Object> keysToKeep2 = new HashSet<>();
                    for (Map.Entry entry2 : (Set<Map.Entry>) map.entrySet()) {
                        if (elements.contains(entry2.getValue())) {
                            keysToKeep2.add(entry2.getKey());
                        }
                    }
                    // Kind 4 retains through map.keySet() directly, while kind 1 goes through the
                    // key set of its state object.
                    return map.keySet().retainAll(keysToKeep2);
                }
            default:
                return super.retainAll(elements);
        }
    }

    @Override
    public boolean isEmpty() {
        switch (this.kind) {
            case 1:
                // Kinds 1 and 4 ask the backing map. The others use AbstractCollection.isEmpty,
                // which tests size() == 0 and so still dispatches on kind.
                return ((ValueMap) this.backing).isEmpty();
            case 4:
                return ((AbstractMap) this.backing).isEmpty();
            default:
                return super.isEmpty();
        }
    }

    @Override
    public void clear() {
        switch (this.kind) {
            case 0:
                ((CompactHashMap) this.backing).clear();
                return;
            case 1:
                ((ValueMap) this.backing).clear();
                return;
            // A RangeMultimap is emptied with clearMap rather than clear.
            case 2:
                ((RangeMultimap) this.backing).clearMap();
                return;
            case 3:
                ((RangeTable) this.backing).clear();
                return;
            default:
                ((AbstractMap) this.backing).clear();
                return;
        }
    }
}

/*
 * Answers a per-index lookup for a list, with the behavior chosen by kind. Every kind first calls
 * items.get on the index, so an index outside the list throws even where the element is then
 * thrown away. Kind 7 returns a.zc.ak.a(...).c() for the element's runtime class after casting the
 * element to HomeItem; every other kind returns null.
 */
package app.video.capture;

import app.home.HomeItem;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** Content-type lookups for list items by index; only kind 7 yields a non-null value. */
public final class SectionContent implements Function1 {
    public final byte kind;
    public final List items;

    public SectionContent(List items, byte kind) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final Object invoke(Object index) {
        byte kind = this.kind;
        List items = this.items;
        switch (kind) {
            case 0:
                // The fetched element is discarded and the result is null; a bad index still
                // throws IndexOutOfBoundsException.
                items.get(((Number) index).intValue());
                return null;
            case 1:
                items.get(((Number) index).intValue());
                return null;
            case 2:
                items.get(((Number) index).intValue());
                return null;
            case 3:
                items.get(((Number) index).intValue());
                return null;
            case 4:
                items.get(((Number) index).intValue());
                return null;
            case 5:
                items.get(((Number) index).intValue());
                return null;
            case 6:
                items.get(((Number) index).intValue());
                return null;
            case 7:
                // Only the element's runtime class feeds the call, not its field values; an
                // element that is not a HomeItem throws ClassCastException.
                return a.zc.ak.a(((HomeItem) items.get(((Number) index).intValue())).getClass()).c();
            case 8:
                items.get(((Number) index).intValue());
                return null;
            case 9:
                items.get(((Number) index).intValue());
                return null;
            case 10:
                items.get(((Number) index).intValue());
                return null;
            case 11:
                items.get(((Number) index).intValue());
                return null;
            case 12:
                items.get(((Number) index).intValue());
                return null;
            case 13:
                items.get(((Number) index).intValue());
                return null;
            case 14:
                items.get(((Number) index).intValue());
                return null;
            case 15:
                items.get(((Number) index).intValue());
                return null;
            case 16:
                items.get(((Number) index).intValue());
                return null;
            case 17:
                items.get(((Number) index).intValue());
                return null;
            // Kind 18 and every other value not listed, including negative bytes, end here with
            // the same discard-and-return-null behavior.
            default:
                items.get(((Number) index).intValue());
                return null;
        }
    }
}

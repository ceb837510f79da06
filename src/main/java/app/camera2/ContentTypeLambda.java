/*
 * Maps a list index to a content-type value for a lazy list: the index arrives boxed as a Number
 * and selects an element of the captured list. Only kind 5 yields a value, "paper" for a PaperItem
 * and "effect" otherwise; every other kind performs the same lookup and returns null.
 */
package app.camera2;

import java.util.List;

import app.ui.home.EffectItem;
import app.ui.home.PaperItem;

import kotlin.jvm.functions.Function1;

public final class ContentTypeLambda implements Function1 {
    public final List items;
    /**
     * Selects the branch in invoke; kinds 0 to 16 have explicit cases and any other byte value
     * falls to default.
     */
    public final byte kind;

    public ContentTypeLambda(List list, byte kind) {
        this.kind = kind;
        this.items = list;
    }

    /**
     * Every branch still calls get, so an index outside the list fails there even when the branch
     * returns null.
     */
    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        List items = this.items;
        switch (kind) {
            case 0:
                items.get(((Number) obj).intValue());
                return null;
            case 1:
                items.get(((Number) obj).intValue());
                return null;
            case 2:
                items.get(((Number) obj).intValue());
                return null;
            case 3:
                items.get(((Number) obj).intValue());
                return null;
            case 4:
                items.get(((Number) obj).intValue());
                return null;
            case 5:
                // The element is cast to EffectItem before the test, so an element of another type
                // throws ClassCastException; for example, if index 2 holds a PaperItem the call
                // returns "paper".
                return ((EffectItem) items.get(((Number) obj).intValue())) instanceof PaperItem ? "paper" : "effect";
            case 6:
                items.get(((Number) obj).intValue());
                return null;
            case 7:
                items.get(((Number) obj).intValue());
                return null;
            case 8:
                items.get(((Number) obj).intValue());
                return null;
            case 9:
                items.get(((Number) obj).intValue());
                return null;
            case 10:
                items.get(((Number) obj).intValue());
                return null;
            case 11:
                items.get(((Number) obj).intValue());
                return null;
            case 12:
                items.get(((Number) obj).intValue());
                return null;
            case 13:
                items.get(((Number) obj).intValue());
                return null;
            case 14:
                items.get(((Number) obj).intValue());
                return null;
            case 15:
                items.get(((Number) obj).intValue());
                return null;
            case 16:
                items.get(((Number) obj).intValue());
                return null;
            default:
                items.get(((Number) obj).intValue());
                return null;
        }
    }
}

/*
 * One callback class serving two unrelated uses, chosen by the constructor called. Kind 0 captures
 * RectRulers, two ints and a Placeable, and when invoked with a Placeable.PlacementScope it
 * forwards them to RulerAlignmentKt.f. Kind 1 captures two ints, a KeyIndexMap and a
 * NearestRangeKeyIndexMap, and when invoked with an IntervalList.Interval it forwards them to
 * NearestRangeKeyIndexMap.a.
 */
package app.layout.adapter;

import app.collection.KeyIndexMap;
import app.functions.ValueCallback;

import androidx.compose.foundation.layout.RulerAlignmentKt;
import androidx.compose.foundation.lazy.layout.IntervalList;
import androidx.compose.foundation.lazy.layout.NearestRangeKeyIndexMap;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.layout.RectRulers;

public final class RulerPlacementLambda implements ValueCallback {
    // 0 places against rulers, 1 fills a key index map.
    public final byte $$kind;
    public final int index;
    public final int size;
    /**
     * Typed as Object so it can hold RectRulers for kind 0 or a KeyIndexMap for kind 1. target
     * likewise holds a Placeable or a NearestRangeKeyIndexMap.
     */
    public final Object source;
    public final Object target;

    public RulerPlacementLambda(RectRulers rectRulers, int i, int i2, Placeable placeable) {
        this.$$kind = (byte) 0;
        this.source = rectRulers;
        this.index = i;
        this.size = i2;
        this.target = placeable;
    }

    public RulerPlacementLambda(int i, int i2, KeyIndexMap keyIndexMap, NearestRangeKeyIndexMap nearestRangeKeyIndexMap) {
        this.$$kind = (byte) 1;
        this.index = i;
        this.size = i2;
        this.source = keyIndexMap;
        this.target = nearestRangeKeyIndexMap;
    }

    @Override // app.functions.ValueCallback
    public final Object invoke(Object obj) {
        switch (this.$$kind) {
            case 0:
                return RulerAlignmentKt.f((RectRulers) this.source, this.index, this.size, (Placeable) this.target, (Placeable.PlacementScope) obj);
            default:
                // The argument order differs from kind 0: here the two ints come first and the
                // interval comes last.
                IntervalList.Interval interval = (IntervalList.Interval) obj;
                KeyIndexMap keyIndexMap = (KeyIndexMap) this.source;
                NearestRangeKeyIndexMap nearestRangeKeyIndexMap = (NearestRangeKeyIndexMap) this.target;
                return NearestRangeKeyIndexMap.a(this.index, this.size, keyIndexMap, nearestRangeKeyIndexMap, interval);
        }
    }
}

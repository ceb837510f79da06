/*
 * Packs the arguments of a flow layout call into final fields, so the call can be replayed as a
 * two-argument function of a Composer and an Integer. The first constructor sets $$kind to 0,
 * takes the vertical arrangement before the horizontal one and stores a horizontal alignment. The
 * second sets $$kind to 1, reverses that order and stores a vertical alignment. invoke forwards
 * the fields and both call arguments to FlowLayoutKt.h for kind 0 or to g otherwise.
 */
package app.layout.adapter;

import app.functions.ComposableFunction3;
import app.functions.Function2;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

public final class FlowColumnLayoutContent implements Function2 {
    // 0 for the column variant, 1 for the row variant.
    public final byte $$kind;
    /**
     * Typed as Object so it can hold either alignment class. invoke casts it to
     * Alignment.Horizontal for kind 0 and Alignment.Vertical for kind 1, which matches what each
     * constructor stored.
     */
    public final Object crossAxisAlignment;
    public final ComposableFunction3 content;
    public final Arrangement.Horizontal horizontalArrangement;
    public final int itemCount;
    public final int lineCount;
    public final Modifier modifier;
    public final int maxItems;
    public final int maxLines;
    public final Arrangement.Vertical verticalArrangement;

    public FlowColumnLayoutContent(Modifier modifier, Arrangement.Vertical vertical, Arrangement.Horizontal horizontal, Alignment.Horizontal horizontal2, int i, int i2, ComposableFunction3 composableFunction3, int i3, int i4) {
        this.$$kind = (byte) 0;
        this.modifier = modifier;
        this.verticalArrangement = vertical;
        this.horizontalArrangement = horizontal;
        this.crossAxisAlignment = horizontal2;
        this.maxLines = i;
        this.maxItems = i2;
        this.content = composableFunction3;
        this.itemCount = i3;
        this.lineCount = i4;
    }

    public FlowColumnLayoutContent(Modifier modifier, Arrangement.Horizontal horizontal, Arrangement.Vertical vertical, Alignment.Vertical vertical2, int i, int i2, ComposableFunction3 composableFunction3, int i3, int i4) {
        this.$$kind = (byte) 1;
        this.modifier = modifier;
        this.horizontalArrangement = horizontal;
        this.verticalArrangement = vertical;
        this.crossAxisAlignment = vertical2;
        this.maxLines = i;
        this.maxItems = i2;
        this.content = composableFunction3;
        this.itemCount = i3;
        this.lineCount = i4;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Neither form carries an overflow value, unlike FlowRowLayoutContent. A non-Composer obj
        // or a non-Integer obj2 throws ClassCastException, and a null obj2 throws
        // NullPointerException when it is unboxed.
        switch (this.$$kind) {
            case 0:
                return FlowLayoutKt.h(this.modifier, this.verticalArrangement, this.horizontalArrangement, (Alignment.Horizontal) this.crossAxisAlignment, this.maxLines, this.maxItems, this.content, this.itemCount, this.lineCount, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return FlowLayoutKt.g(this.modifier, this.horizontalArrangement, this.verticalArrangement, (Alignment.Vertical) this.crossAxisAlignment, this.maxLines, this.maxItems, this.content, this.itemCount, this.lineCount, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}

/*
 * Packs the arguments of a flow layout call that carries an overflow setting into final fields, so
 * the call can be replayed as a two-argument function of a Composer and an Integer. The row
 * constructor sets $$kind to 1 and stores a vertical alignment and a FlowRowOverflow. The column
 * constructor sets $$kind to 0 and stores a horizontal alignment and a FlowColumnOverflow. invoke
 * switches on $$kind, casts the shared fields back and forwards them to FlowLayoutKt.c for columns
 * or to i for rows.
 */
package app.layout.adapter;

import app.functions.ComposableFunction3;
import app.functions.Function2;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.FlowColumnOverflow;
import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.foundation.layout.FlowLayoutOverflow;
import androidx.compose.foundation.layout.FlowRowOverflow;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

public final class FlowRowLayoutContent implements Function2 {
    // 0 for the column variant, 1 for the row variant.
    public final byte $$kind;
    /**
     * Holds an Alignment.Vertical for kind 1 and an Alignment.Horizontal for kind 0. The cast in
     * invoke relies on each constructor setting this field and $$kind together.
     */
    public final Object crossAxisAlignment;
    public final ComposableFunction3 content;
    public final Arrangement.Horizontal horizontalArrangement;
    public final int itemCount;
    public final int lineCount;
    public final Modifier modifier;
    public final int maxItems;
    public final int maxLines;
    /**
     * Holds a FlowRowOverflow for kind 1 and a FlowColumnOverflow for kind 0; invoke narrows it
     * back to that type.
     */
    public final FlowLayoutOverflow overflow;
    public final Arrangement.Vertical verticalArrangement;

    /**
     * Unlike in FlowColumnLayoutContent, the first constructor here is the row form and sets kind
     * 1. The kind number follows the constructor's parameter types, not its position in the class.
     */
    public FlowRowLayoutContent(Modifier modifier, Arrangement.Horizontal horizontal, Arrangement.Vertical vertical, Alignment.Vertical vertical2, int i, int i2, FlowRowOverflow flowRowOverflow, ComposableFunction3 composableFunction3, int i3, int i4) {
        this.$$kind = (byte) 1;
        this.modifier = modifier;
        this.horizontalArrangement = horizontal;
        this.verticalArrangement = vertical;
        this.crossAxisAlignment = vertical2;
        this.maxLines = i;
        this.maxItems = i2;
        this.overflow = flowRowOverflow;
        this.content = composableFunction3;
        this.itemCount = i3;
        this.lineCount = i4;
    }

    public FlowRowLayoutContent(Modifier modifier, Arrangement.Vertical vertical, Arrangement.Horizontal horizontal, Alignment.Horizontal horizontal2, int i, int i2, FlowColumnOverflow flowColumnOverflow, ComposableFunction3 composableFunction3, int i3, int i4) {
        this.$$kind = (byte) 0;
        this.modifier = modifier;
        this.verticalArrangement = vertical;
        this.horizontalArrangement = horizontal;
        this.crossAxisAlignment = horizontal2;
        this.maxLines = i;
        this.maxItems = i2;
        this.overflow = flowColumnOverflow;
        this.content = composableFunction3;
        this.itemCount = i3;
        this.lineCount = i4;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$$kind) {
            case 0:
                return FlowLayoutKt.c(this.modifier, this.verticalArrangement, this.horizontalArrangement, (Alignment.Horizontal) this.crossAxisAlignment, this.maxLines, this.maxItems, (FlowColumnOverflow) this.overflow, this.content, this.itemCount, this.lineCount, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return FlowLayoutKt.i(this.modifier, this.horizontalArrangement, this.verticalArrangement, (Alignment.Vertical) this.crossAxisAlignment, this.maxLines, this.maxItems, (FlowRowOverflow) this.overflow, this.content, this.itemCount, this.lineCount, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}

/*
 * Packs the arguments of a contextual flow layout call into final fields, so the call can be
 * replayed later as a two-argument function of a Composer and an Integer. Each constructor sets
 * $$kind together with the matching alignment and overflow types: 0 for the row form and 1 for the
 * column form. invoke switches on $$kind and forwards the fields plus both call arguments to
 * ContextualFlowLayoutKt.a or d. The object has no mutable state, so one instance can be invoked
 * any number of times.
 */
package app.layout.adapter;

import app.functions.ComposableFunction4;
import app.functions.Function2;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ContextualFlowColumnOverflow;
import androidx.compose.foundation.layout.ContextualFlowLayoutKt;
import androidx.compose.foundation.layout.ContextualFlowRowOverflow;
import androidx.compose.foundation.layout.FlowLayoutOverflow;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

public final class ContextualFlowLayoutContent implements Function2 {
    // 0 for the row variant, 1 for the column variant.
    public final byte $$kind;
    /**
     * Holds an Alignment.Vertical when $$kind is 0 and an Alignment.Horizontal when it is 1.
     * invoke casts it by kind, so the cast holds only because each constructor sets this field and
     * $$kind together.
     */
    public final Object crossAxisAlignment;
    public final ComposableFunction4 content;
    public final Arrangement.Horizontal horizontalArrangement;
    public final int itemCount;
    public final int lineCount;
    public final Modifier modifier;
    public final int maxItems;
    public final int maxLines;
    public final int minItems;
    /**
     * The shared FlowLayoutOverflow type lets both variants use one field. invoke narrows it back
     * to the row or column overflow class according to $$kind.
     */
    public final FlowLayoutOverflow overflow;
    public final Arrangement.Vertical verticalArrangement;

    public ContextualFlowLayoutContent(int i, Modifier modifier, Arrangement.Horizontal horizontal, Arrangement.Vertical vertical, Alignment.Vertical vertical2, int i2, int i3, ContextualFlowRowOverflow contextualFlowRowOverflow, ComposableFunction4 composableFunction4, int i4, int i5) {
        this.$$kind = (byte) 0;
        this.maxLines = i;
        this.modifier = modifier;
        this.horizontalArrangement = horizontal;
        this.verticalArrangement = vertical;
        this.crossAxisAlignment = vertical2;
        this.minItems = i2;
        this.maxItems = i3;
        this.overflow = contextualFlowRowOverflow;
        this.content = composableFunction4;
        this.itemCount = i4;
        this.lineCount = i5;
    }

    public ContextualFlowLayoutContent(int i, Modifier modifier, Arrangement.Vertical vertical, Arrangement.Horizontal horizontal, Alignment.Horizontal horizontal2, int i2, int i3, ContextualFlowColumnOverflow contextualFlowColumnOverflow, ComposableFunction4 composableFunction4, int i4, int i5) {
        this.$$kind = (byte) 1;
        this.maxLines = i;
        this.modifier = modifier;
        this.verticalArrangement = vertical;
        this.horizontalArrangement = horizontal;
        this.crossAxisAlignment = horizontal2;
        this.minItems = i2;
        this.maxItems = i3;
        this.overflow = contextualFlowColumnOverflow;
        this.content = composableFunction4;
        this.itemCount = i4;
        this.lineCount = i5;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$$kind) {
            case 0:
                // obj must be a Composer and obj2 a non-null Integer. A wrong type throws
                // ClassCastException, and a null obj2 throws NullPointerException when it is
                // unboxed.
                return ContextualFlowLayoutKt.a(this.maxLines, this.modifier, this.horizontalArrangement, this.verticalArrangement, (Alignment.Vertical) this.crossAxisAlignment, this.minItems, this.maxItems, (ContextualFlowRowOverflow) this.overflow, this.content, this.itemCount, this.lineCount, (Composer) obj, ((Integer) obj2).intValue());
            // Only column-form instances reach this branch, because the constructors set $$kind to
            // no value other than 0 or 1.
            default:
                return ContextualFlowLayoutKt.d(this.maxLines, this.modifier, this.verticalArrangement, this.horizontalArrangement, (Alignment.Horizontal) this.crossAxisAlignment, this.minItems, this.maxItems, (ContextualFlowColumnOverflow) this.overflow, this.content, this.itemCount, this.lineCount, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}

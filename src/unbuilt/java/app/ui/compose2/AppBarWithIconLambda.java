/*
 * Captures the arguments of a top app bar and passes them, with a Composer and an int, to one of
 * three AppBarKt methods when invoked. The arguments are a title, two side slots, an alignment
 * slot, a horizontal alignment, two paddings, window insets, colors and a scroll behavior. Two
 * constructors fill the same final fields: the first takes the kind as a byte, and the second
 * fixes kind at 2 and takes its parameters in another order. The leading and trailing fields are
 * stored under one declared type, and invoke casts them to the type that the chosen branch passes
 * on.
 */
package app.ui.compose2;

import androidx.compose.material3.AppBarKt;

public final class AppBarWithIconLambda implements a.xc.d {

    public final a.xc.d title;
    public final androidx.compose.ui.Modifier modifier;
    public final a.ic.e leadingContent;
    public final a.ic.e trailingContent;
    public final a.xc.e alignmentSlot;
    public final androidx.compose.ui.Alignment.Horizontal horizontalAlignment;
    public final float startPadding;
    public final float endPadding;
    public final androidx.compose.foundation.layout.WindowInsets windowInsets;
    public final androidx.compose.material3.TopAppBarColors topAppBarColors;
    public final androidx.compose.material3.TopAppBarScrollBehavior scrollBehavior;
    /**
     * 0 routes to AppBarKt.aj and 1 to AppBarKt.l. The value 2, which the second constructor sets,
     * and any other value route to AppBarKt.ak.
     */
    public final byte kind;
    public final int changedFlags;
    public final int defaultFlags;
    /**
     * A third flag int, passed through after changedFlags and defaultFlags and before the
     * Composer.
     */
    public final int extraFlags;

    /**
     * This constructor receives the slot values as a.xc.d, which branches 0 and 1 cast back to
     * a.xc.d. The caller chooses the kind.
     */
    public AppBarWithIconLambda(a.xc.d title, androidx.compose.ui.Modifier modifier, a.xc.d leadingContent, a.xc.d trailingContent, a.xc.e alignmentSlot, androidx.compose.ui.Alignment.Horizontal horizontalAlignment, float startPadding, float endPadding, androidx.compose.foundation.layout.WindowInsets windowInsets, androidx.compose.material3.TopAppBarColors topAppBarColors, androidx.compose.material3.TopAppBarScrollBehavior scrollBehavior, int changedFlags, int defaultFlags, int extraFlags, byte kind) {
        this.kind = kind;
        this.title = title;
        this.modifier = modifier;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.alignmentSlot = alignmentSlot;
        this.horizontalAlignment = horizontalAlignment;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.windowInsets = windowInsets;
        this.topAppBarColors = topAppBarColors;
        this.scrollBehavior = scrollBehavior;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
        this.extraFlags = extraFlags;
    }

    /**
     * Parameters follow the order of the first five arguments of AppBarKt.ak: alignment slot,
     * modifier, leading, title, trailing. Kind is fixed at 2, so every instance built here reaches
     * the default branch, which casts the slots to a.xc.e as stored.
     */
    public AppBarWithIconLambda(a.xc.e alignmentSlot, androidx.compose.ui.Modifier modifier, a.xc.e leadingContent, a.xc.d title, a.xc.e trailingContent, androidx.compose.ui.Alignment.Horizontal horizontalAlignment, float startPadding, float endPadding, androidx.compose.foundation.layout.WindowInsets windowInsets, androidx.compose.material3.TopAppBarColors topAppBarColors, androidx.compose.material3.TopAppBarScrollBehavior scrollBehavior, int changedFlags, int defaultFlags, int extraFlags) {
        this.kind = 2;
        this.alignmentSlot = alignmentSlot;
        this.modifier = modifier;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.title = title;
        this.horizontalAlignment = horizontalAlignment;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.windowInsets = windowInsets;
        this.topAppBarColors = topAppBarColors;
        this.scrollBehavior = scrollBehavior;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
        this.extraFlags = extraFlags;
    }

    @Override // a.xc.d

    public final Object invoke(Object obj, Object obj2) {
        a.xc.d leadingContent;
        a.xc.d trailingContent;
        Object object = null;
        switch (this.kind) {
            case 0:
                // Casts back to a.xc.d, the type the first constructor accepts; a stored value of
                // another type throws ClassCastException here.
                leadingContent = (a.xc.d) this.leadingContent;
                trailingContent = (a.xc.d) this.trailingContent;
                androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) obj;
                int i = ((Integer) obj2).intValue();
                // title goes first and alignmentSlot fifth, matching the parameter order of the
                // first constructor.
                object = AppBarKt.aj(title, modifier, leadingContent, trailingContent, alignmentSlot, horizontalAlignment, startPadding, endPadding, windowInsets, topAppBarColors, scrollBehavior, changedFlags, defaultFlags, extraFlags, $composer, i);
                break;
            case 1:
                leadingContent = (a.xc.d) this.leadingContent;
                trailingContent = (a.xc.d) this.trailingContent;
                androidx.compose.runtime.Composer $composer2 = (androidx.compose.runtime.Composer) obj;
                int i2 = ((Integer) obj2).intValue();
                object = AppBarKt.l(title, modifier, leadingContent, trailingContent, alignmentSlot, horizontalAlignment, startPadding, endPadding, windowInsets, topAppBarColors, scrollBehavior, changedFlags, defaultFlags, extraFlags, $composer2, i2);
                break;
            default:
                // The same two fields are cast to a.xc.e here, the type the second constructor
                // stores.
                a.xc.e leadingContent2 = (a.xc.e) this.leadingContent;
                a.xc.e trailingContent2 = (a.xc.e) this.trailingContent;
                androidx.compose.runtime.Composer $composer3 = (androidx.compose.runtime.Composer) obj;
                int i3 = ((Integer) obj2).intValue();
                // alignmentSlot leads and title is fourth, mirroring the second constructor. The
                // arguments from horizontalAlignment onward keep the same positions as in the
                // other branches.
                object = AppBarKt.ak(alignmentSlot, modifier, leadingContent2, title, trailingContent2, horizontalAlignment, startPadding, endPadding, windowInsets, topAppBarColors, scrollBehavior, changedFlags, defaultFlags, extraFlags, $composer3, i3);
                break;
        }
        return object;
    }
}

/*
 * Holds a tab's arguments: enabled and selected flags, a click handler, two content slots, a
 * modifier, two long colors and an interaction source. When invoked with a Composer and an int, it
 * passes them with both flag ints to TabKt.a for kind 0 or TabKt.c for kind 1. Each constructor
 * fixes its own kind, and the two differ only in parameter order. Callers therefore pick the
 * target by the constructor they use.
 */
package app.ui.compose2;

import androidx.compose.material3.TabKt;

public final class TabLambda implements a.xc.d {

    public final boolean enabled;
    public final kotlin.jvm.functions.Function0 onClick;
    public final a.xc.d content;
    public final a.xc.d icon;
    public final androidx.compose.ui.Modifier modifier;
    public final boolean selected;
    public final long containerColor;
    public final long contentColor;
    public final androidx.compose.foundation.interaction.MutableInteractionSource interactionSource;
    public final byte kind;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Takes modifier and selected before the two slots and fixes kind 0, so TabKt.a is always the
     * target.
     */
    public TabLambda(boolean enabled, kotlin.jvm.functions.Function0 onClick, androidx.compose.ui.Modifier modifier, boolean selected, a.xc.d content, a.xc.d icon, long containerColor, long contentColor, androidx.compose.foundation.interaction.MutableInteractionSource interactionSource, int changedFlags, int defaultFlags) {
        this.kind = 0;
        this.enabled = enabled;
        this.onClick = onClick;
        this.modifier = modifier;
        this.selected = selected;
        this.content = content;
        this.icon = icon;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.interactionSource = interactionSource;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Takes the two slots before modifier and selected and fixes kind 1, which invoke sends to
     * TabKt.c through the default branch.
     */
    public TabLambda(boolean enabled, kotlin.jvm.functions.Function0 onClick, a.xc.d content, a.xc.d icon, androidx.compose.ui.Modifier modifier, boolean selected, long containerColor, long contentColor, androidx.compose.foundation.interaction.MutableInteractionSource interactionSource, int changedFlags, int defaultFlags) {
        this.kind = 1;
        this.enabled = enabled;
        this.onClick = onClick;
        this.content = content;
        this.icon = icon;
        this.modifier = modifier;
        this.selected = selected;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.interactionSource = interactionSource;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // a.xc.d

    public final Object invoke(Object obj, Object obj2) {
        Object object = null;
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) obj;
                int i = ((Integer) obj2).intValue();
                // Both branches pass the fields in the same order, with content and icon before
                // modifier and selected, whichever constructor filled them.
                object = TabKt.a(enabled, onClick, content, icon, modifier, selected, containerColor, contentColor, interactionSource, changedFlags, defaultFlags, $composer, i);
                break;
            default:
                androidx.compose.runtime.Composer $composer2 = (androidx.compose.runtime.Composer) obj;
                int i2 = ((Integer) obj2).intValue();
                object = TabKt.c(enabled, onClick, content, icon, modifier, selected, containerColor, contentColor, interactionSource, changedFlags, defaultFlags, $composer2, i2);
                break;
        }
        return object;
    }
}

/*
 * Defers one of three TabRowKt composable calls until composition supplies a Composer and change
 * flags. The index, modifier, colors, size, content lambdas, scroll state and flags are captured
 * once. kind then picks TabRowKt.g, b or i, and all three receive the same arguments in the same
 * order.
 */
package app.ui.compose2;

import a.xc.d;
import a.xc.e;

import androidx.compose.foundation.ScrollState;
import androidx.compose.material3.TabRowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class TabRowLambda implements d {
    public final byte kind;
    public final int index;
    public final long firstColor;
    public final Modifier modifier;
    public final long secondColor;
    public final float size;
    public final d firstContent;
    public final d secondContent;
    public final e scopedContent;
    public final int changedFlags;
    public final ScrollState scrollState;
    public final int defaultFlags;

    /**
     * Lets the caller pick kind. The scroll state comes third here, while the other constructor
     * takes it near the end, but both store it in the same field.
     */
    public TabRowLambda(int index, Modifier modifier, ScrollState scrollState, long firstColor, long secondColor, float size, e scopedContent, d firstContent, d secondContent, int changedFlags, int defaultFlags, byte kind) {
        this.kind = kind;
        this.index = index;
        this.modifier = modifier;
        this.scrollState = scrollState;
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.size = size;
        this.scopedContent = scopedContent;
        this.firstContent = firstContent;
        this.secondContent = secondContent;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Fixes kind 1, so an instance built this way always calls TabRowKt.b.
     */
    public TabRowLambda(int index, e scopedContent, Modifier modifier, long firstColor, long secondColor, float size, d firstContent, d secondContent, ScrollState scrollState, int changedFlags, int defaultFlags) {
        this.kind = (byte) 1;
        this.index = index;
        this.scopedContent = scopedContent;
        this.modifier = modifier;
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.size = size;
        this.firstContent = firstContent;
        this.secondContent = secondContent;
        this.scrollState = scrollState;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                return TabRowKt.g(this.index, this.scopedContent, this.modifier, this.firstColor, this.secondColor, this.size, this.firstContent, this.secondContent, this.scrollState, this.changedFlags, this.defaultFlags, composer, ((Integer) changedArg).intValue());
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                return TabRowKt.b(this.index, this.scopedContent, this.modifier, this.firstColor, this.secondColor, this.size, this.firstContent, this.secondContent, this.scrollState, this.changedFlags, this.defaultFlags, composer, ((Integer) changedArg).intValue());
            }
            default: {
                Composer composer = (Composer) composerArg;
                return TabRowKt.i(this.index, this.scopedContent, this.modifier, this.firstColor, this.secondColor, this.size, this.firstContent, this.secondContent, this.scrollState, this.changedFlags, this.defaultFlags, composer, ((Integer) changedArg).intValue());
            }
        }
    }
}

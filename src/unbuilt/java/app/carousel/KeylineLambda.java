/*
 * Stores a container size, an Arrangement and an item spacing. On invoke it hands them, with the
 * received KeylineListScope, to KeylinesKt.a for kind 0 or to KeylinesKt.b otherwise.
 */
package app.carousel;

import a.xc.b;

import androidx.compose.material3.carousel.Arrangement;
import androidx.compose.material3.carousel.KeylineListScope;
import androidx.compose.material3.carousel.KeylinesKt;

public final class KeylineLambda implements b {
    public final byte kind;
    public final float containerSize;
    public final Arrangement arrangement;
    public final float itemSpacing;

    public KeylineLambda(float containerSize, Arrangement arrangement, float itemSpacing, byte kind) {
        this.kind = kind;
        this.containerSize = containerSize;
        this.arrangement = arrangement;
        this.itemSpacing = itemSpacing;
    }

    /**
     * The argument must be a KeylineListScope, or ClassCastException is thrown before either
     * KeylinesKt function is reached. The captured values are reused unchanged on every call.
     */
    @Override
    public final Object invoke(Object param1) {
        KeylineListScope scope = (KeylineListScope) param1;
        switch (kind) {
            case 0:
                return KeylinesKt.a(containerSize, arrangement, itemSpacing, scope);
            default:
                return KeylinesKt.b(containerSize, arrangement, itemSpacing, scope);
        }
    }
}

/*
 * A one-argument graphics-layer block that moves a card away from a stack according to a progress
 * value p read from offsetState. Mode 0 tilts the card to the left, and mode 1 mirrors this to the
 * right. Both modes shrink, lower and fade the card by the same amounts. The bitmap only decides
 * the horizontal direction and distance: with no bitmap the card slides 20dp one way, and with a
 * bitmap it slides 12dp the other way.
 */
package app.ui.filtercopy;

import a.jc.Unit;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.unit.Dp;

public final class StackCardTransform implements a.yc.b {
    public final byte mode;
    public final ImageBitmap bitmap;
    public final State offsetState;

    public StackCardTransform(ImageBitmap imageBitmap, State offsetState, byte b) {
        this.mode = b;
        this.bitmap = imageBitmap;
        this.offsetState = offsetState;
    }

    @Override
    public final Object invoke(Object graphicsLayer) {
        switch (this.mode) {
            case 0:
                GraphicsLayerScope scope = (GraphicsLayerScope) graphicsLayer;
                // Example in mode 0 at p = 1: rotation -2 degrees, scale 0.76, alpha 0.48, moved
                // 8dp down, and moved 20dp right without a bitmap or 12dp left with one.
                scope.setRotationZ(-5.0f + (3.0f * ((Number) this.offsetState.getValue()).floatValue()));
                scope.setTranslationX((((Number) this.offsetState.getValue()).floatValue()) * (this.bitmap == null ? scope.toPx_0680j_4(Dp.constructor_impl(20.0f)) : -scope.toPx_0680j_4(Dp.constructor_impl(12.0f))));
                scope.setTranslationY(((Number) this.offsetState.getValue()).floatValue() * scope.toPx_0680j_4(Dp.constructor_impl(8.0f)));
                scope.setScaleX(1.0f - (0.24f * ((Number) this.offsetState.getValue()).floatValue()));
                // scaleY copies scaleX after scaleX is set, which keeps the card's aspect ratio.
                scope.setScaleY(scope.getScaleX());
                scope.setAlpha(1.0f - (((Number) this.offsetState.getValue()).floatValue() * 0.52f));
                return Unit.INSTANCE;
            default:
                GraphicsLayerScope mirroredScope = (GraphicsLayerScope) graphicsLayer;
                // This mirrors mode 0: rotation goes from 5 to 2 degrees at p = 1, and both X
                // directions are swapped.
                mirroredScope.setRotationZ(5.0f - (3.0f * ((Number) this.offsetState.getValue()).floatValue()));
                mirroredScope.setTranslationX(((Number) this.offsetState.getValue()).floatValue() * (this.bitmap == null ? -mirroredScope.toPx_0680j_4(Dp.constructor_impl(20.0f)) : mirroredScope.toPx_0680j_4(Dp.constructor_impl(12.0f))));
                mirroredScope.setTranslationY(((Number) this.offsetState.getValue()).floatValue() * mirroredScope.toPx_0680j_4(Dp.constructor_impl(8.0f)));
                mirroredScope.setScaleX(1.0f - (0.24f * ((Number) this.offsetState.getValue()).floatValue()));
                mirroredScope.setScaleY(mirroredScope.getScaleX());
                mirroredScope.setAlpha(1.0f - (((Number) this.offsetState.getValue()).floatValue() * 0.52f));
                return Unit.INSTANCE;
        }
    }
}

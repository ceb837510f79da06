package app.filtercopy;

import a.ic.af;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.unit.Dp;

public final class ThumbnailAnimator implements a.xc.b {
    // 0 animates the left card, anything else the right card
    public final byte kind;
    // when null the card slides further, in the opposite direction
    public final ImageBitmap bitmap;
    public final State progress;

    public ThumbnailAnimator(ImageBitmap imageBitmap, State state, byte b) {
        this.kind = b;
        this.bitmap = imageBitmap;
        this.progress = state;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                GraphicsLayerScope graphicsLayer = (GraphicsLayerScope) obj;
                graphicsLayer.getClass();
                // Tilt runs from -5 degrees at progress 0 to -2 at progress 1.
                graphicsLayer.setRotationZ((((Number) this.progress.getValue()).floatValue() * 3.0f) + -5.0f);
                // Example: at progress 0.5 the shift is 10dp with no bitmap and -6dp with one.
                graphicsLayer.setTranslationX((this.bitmap == null ? graphicsLayer.toPx_0680j_4(Dp.constructor_impl(20.0f)) : -graphicsLayer.toPx_0680j_4(Dp.constructor_impl(12.0f))) * ((Number) this.progress.getValue()).floatValue());
                graphicsLayer.setTranslationY(((Number) this.progress.getValue()).floatValue() * graphicsLayer.toPx_0680j_4(Dp.constructor_impl(8.0f)));
                // At full progress the scale reaches 0.76 and alpha reaches 0.48.
                graphicsLayer.setScaleX(1.0f - (((Number) this.progress.getValue()).floatValue() * 0.24f));
                // Y copies X to keep the scale uniform, so this must come after setScaleX.
                graphicsLayer.setScaleY(graphicsLayer.getScaleX());
                graphicsLayer.setAlpha(1.0f - (((Number) this.progress.getValue()).floatValue() * 0.52f));
                return af.a;
            default:
                GraphicsLayerScope graphicsLayer2 = (GraphicsLayerScope) obj;
                graphicsLayer2.getClass();
                // Mirror of the left card. Tilt runs from 5 down to 2 degrees, and both x offsets
                // flip sign.
                graphicsLayer2.setRotationZ(5.0f - (((Number) this.progress.getValue()).floatValue() * 3.0f));
                graphicsLayer2.setTranslationX((this.bitmap == null ? -graphicsLayer2.toPx_0680j_4(Dp.constructor_impl(20.0f)) : graphicsLayer2.toPx_0680j_4(Dp.constructor_impl(12.0f))) * ((Number) this.progress.getValue()).floatValue());
                graphicsLayer2.setTranslationY(((Number) this.progress.getValue()).floatValue() * graphicsLayer2.toPx_0680j_4(Dp.constructor_impl(8.0f)));
                graphicsLayer2.setScaleX(1.0f - (((Number) this.progress.getValue()).floatValue() * 0.24f));
                graphicsLayer2.setScaleY(graphicsLayer2.getScaleX());
                graphicsLayer2.setAlpha(1.0f - (((Number) this.progress.getValue()).floatValue() * 0.52f));
                return af.a;
        }
    }
}

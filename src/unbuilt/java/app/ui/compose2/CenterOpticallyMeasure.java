/*
 * Adapts a three-argument call into one of two HorizontalCenterOpticallyKt functions. It passes
 * the width, height and shape captured at construction first, then the measure scope, measurable
 * and constraints it receives. The kind byte picks the target, and the shape must have the type
 * that target takes.
 */
package app.ui.compose2;

import app.functions.ComposableFunction3;

import androidx.compose.foundation.shape.CornerBasedShape;
import androidx.compose.material3.HorizontalCenterOpticallyKt;
import androidx.compose.material3.ShapeWithHorizontalCenterOptically;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.unit.Constraints;

public final class CenterOpticallyMeasure implements ComposableFunction3 {
    /**
     * Zero routes to b with the shape cast to CornerBasedShape. Any other value routes to a with
     * the shape cast to ShapeWithHorizontalCenterOptically.
     */
    public final byte kind;
    public final float height;
    public final float width;
    public final Shape shape;

    public CenterOpticallyMeasure(float width, float height, Shape shape, byte kind) {
        this.kind = kind;
        this.width = width;
        this.height = height;
        this.shape = shape;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (kind) {
            case 0:
                return HorizontalCenterOpticallyKt.b(width, height, (CornerBasedShape) shape, (MeasureScope) p1, (Measurable) p2, (Constraints) p3);
            default:
                return HorizontalCenterOpticallyKt.a(width, height, (ShapeWithHorizontalCenterOptically) shape, (MeasureScope) p1, (Measurable) p2, (Constraints) p3);
        }
    }
}

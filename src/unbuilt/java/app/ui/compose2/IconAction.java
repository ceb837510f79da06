/*
 * Defers drawing an icon until a Composer and a changed mask arrive. One Object field holds the
 * image, and the variant decides how it is cast. Variant 0 passes it to IconKt.d as an
 * ImageVector, variant 1 to IconKt.e as an ImageBitmap, and any other value to IconKt.b as a
 * Painter, together with the stored description, modifier, tint and flag masks.
 */
package app.ui.compose2;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class IconAction implements a.xc.d {
    // 0: vector image, 1: bitmap, otherwise painter.
    public final byte variant;
    /**
     * Must match the variant; an image of the wrong type compiles and is stored, but throws
     * ClassCastException only when invoke() runs.
     */
    public final Object image;
    public final String contentDescription;
    public final Modifier modifier;
    public final long tint;
    public final int changedFlags;
    public final int defaultFlags;

    public IconAction(Object image, String contentDescription, Modifier modifier, long tint, int changedFlags,
            int defaultFlags, byte variant) {
        this.variant = variant;
        this.image = image;
        this.contentDescription = contentDescription;
        this.modifier = modifier;
        this.tint = tint;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.variant) {
            case 0:
                return IconKt.d((ImageVector) this.image, this.contentDescription, this.modifier, this.tint, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) changed).intValue());
            case 1:
                return IconKt.e((ImageBitmap) this.image, this.contentDescription, this.modifier, this.tint, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) changed).intValue());
            default:
                // Every variant other than 0 and 1 falls through to the Painter overload.
                return IconKt.b((Painter) this.image, this.contentDescription, this.modifier, this.tint, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}

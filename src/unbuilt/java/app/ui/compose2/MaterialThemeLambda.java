/*
 * Defers a MaterialThemeKt call until composition supplies a Composer and change flags. The color
 * scheme, motion scheme, shapes, typography, content and flags are captured at construction. The
 * kind byte then chooses which of two theme functions receives them, and both get the same
 * arguments in the same order.
 */
package app.ui.compose2;

import a.xc.d;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.MotionScheme;
import androidx.compose.material3.Shapes;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;

public final class MaterialThemeLambda implements d {
    public final byte kind;
    public final int defaultFlags;
    public final Shapes shapes;
    public final ColorScheme colorScheme;
    public final Typography typography;
    public final MotionScheme motionScheme;
    public final int changedFlags;
    public final d content;

    /**
     * Accepts any kind byte. Only 0 selects MaterialThemeKt.a, and every other value selects b.
     */
    public MaterialThemeLambda(ColorScheme colorScheme, MotionScheme motionScheme, Shapes shapes, Typography typography, d content, int changedFlags, int defaultFlags, byte kind) {
        this.kind = kind;
        this.colorScheme = colorScheme;
        this.motionScheme = motionScheme;
        this.shapes = shapes;
        this.typography = typography;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                return MaterialThemeKt.a(this.colorScheme, this.motionScheme, this.shapes, this.typography, this.content, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) changed).intValue());
            default:
                return MaterialThemeKt.b(this.colorScheme, this.motionScheme, this.shapes, this.typography, this.content, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}

/*
 * Wraps a Density so that a one-argument invoke can forward it, together with the argument, to one
 * of two static helpers picked by kind.
 */
package app.ui.compose2;

import a.xc.b;

import androidx.compose.material3.SwipeToDismissBoxDefaults;
import androidx.compose.ui.text.font.FontVariation;
import androidx.compose.ui.text.font.PlatformFontVariationSettings_androidKt;
import androidx.compose.ui.unit.Density;

public final class DensityLambda implements b {
    // 0 = swipe-to-dismiss threshold, otherwise font variation setting
    public final byte kind;
    public final Density density;
    public DensityLambda(Density density, byte kind) {
        super();
        this.kind = kind;
        this.density = density;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            // Kind 0 expects a Float argument and any other kind expects a FontVariation.Setting.
            // A mismatched argument throws ClassCastException.
            case 0: {
                return SwipeToDismissBoxDefaults.a(this.density, (Float)obj);
            }
            default: {
                return PlatformFontVariationSettings_androidKt.a(this.density, (FontVariation.Setting)obj);
            }
        }
    }

}

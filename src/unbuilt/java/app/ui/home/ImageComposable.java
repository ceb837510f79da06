/*
 * Repeats the RenderSession.Render composable call with the arguments held in its fields whenever
 * invoke is called with a composer; the Integer argument is read and ignored.
 */
package app.ui.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ImageComposable implements a.yc.d {
    public final Modifier modifier;
    public final String path;
    /**
     * The constructor narrows width to a short and flags to a byte, so only values within those
     * ranges pass through unchanged.
     */
    public final short width;
    public final int updateChanged;
    public final long tint;
    public final byte flags;

    public ImageComposable(String path, Modifier modifier, int width, long tint, int updateChanged, int flags) {
        this.path = path;
        this.modifier = modifier;
        this.width = (short)width;
        this.tint = tint;
        this.updateChanged = updateChanged;
        this.flags = (byte)flags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer)first;
        ((Integer)second).intValue();
        // Bit 0 is ORed into the saved flags before updateChangedFlags, so for example 4 becomes
        // 5.
        RenderSession.Render(this.path, this.modifier, this.width, this.tint, composer, RecomposeScopeImplKt.updateChangedFlags(this.updateChanged | 1), this.flags);
        return a.jc.af.a;
    }
}

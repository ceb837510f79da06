/*
 * Re-invokes SeedPanel with the captured size, scale, enabled flag and content, so the panel can
 * be composed again with the same arguments. The flags it passes on come from the captured
 * changedFlags with bit 0 set and run through updateChangedFlags, not from the changed argument of
 * this call.
 */
package app.ui.studio;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class SeedPanelContent implements a.xc.d {
    public final int width;

    public final int height;
    public final float scale;
    public final boolean enabled;
    public final a.xc.f content;
    public final int changedFlags;

    public SeedPanelContent(int width, int height, float scale, boolean enabled, a.xc.f content, int changedFlags) {
        this.width = width;
        this.height = height;
        this.scale = scale;
        this.enabled = enabled;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer)composer;
        int n = ((Number)changed).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        SeedPanelKt.SeedPanel(width, height, scale, enabled, content, composer2, flags);
        return a.ic.af.a;
    }
}

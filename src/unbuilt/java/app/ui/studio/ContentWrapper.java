/*
 * Recomposition entry that calls ContentFactory.create again with the arguments captured at
 * construction, so that content can be recomposed on its own later.
 */
package app.ui.studio;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ContentWrapper implements a.yc.d {

    public final boolean enabled;
    public final a.yc.f modifier;
    public final int flags;
    public final int kind;
    public final int size;
    public final float weight;

    public ContentWrapper(final int kind, final int size, final float weight, final boolean enabled, final a.yc.f modifier, final int flags) {
        super();
        this.kind = kind;
        this.size = size;
        this.weight = weight;
        this.enabled = enabled;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composer, Object integer2) {
        final Composer composer2 = (Composer) composer;
        ((Integer)integer2).intValue();
        // ORing in 1 forces the lowest flag bit on before updateChangedFlags adjusts the saved
        // flags; saved flags of 6 become 7.
        final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        ContentFactory.create(kind, size, weight, enabled, modifier, composer2, updateChangedFlags);
        return a.jc.af.a;
    }

}

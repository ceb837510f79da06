/*
 * Holds every argument of one filterCopyPanel call so that Compose can replay it through invoke
 * when the panel recomposes. The fields reach filterCopyPanel in the same order the constructor
 * takes them, followed by the Composer, two changed masks and the variant.
 */
package app.filtercopy;

import a.ic.af;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ImageBitmap;

import kotlin.jvm.functions.Function0;

public final class PhotoPanel implements a.xc.d {
    public final boolean busy;
    /**
     * First changed mask; the replay forces its lowest bit on, so 2 becomes 3.
     */
    public final int changedFlags;
    /**
     * Second changed mask; unlike the first, it goes through updateChangedFlags without OR-ing 1.
     */
    public final int changedFlagsTwo;
    public final boolean enabled;
    public final String label;
    public final boolean loading;
    public final Modifier modifier;
    public final ImageBitmap original;
    public final ImageBitmap overlay;
    public final Function0 onAction;
    public final Function0 onClick;
    public final Function0 onDismiss;
    public final boolean selected;
    public final ImageBitmap thumbnail;
    /**
     * Last filterCopyPanel argument, narrowed from the int constructor argument.
     */
    public final short variant;
    public final boolean visible;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlagsTwo);
        FilterCopyAlchemyKt.filterCopyPanel(this.thumbnail, this.original, this.overlay, this.enabled, this.loading, this.visible, this.label, this.selected, this.onClick, this.onDismiss, this.onAction, this.modifier, this.busy, composer, iUpdateChangedFlags, iUpdateChangedFlags2, this.variant);
        return af.a;
    }

    public PhotoPanel(ImageBitmap imageBitmap, ImageBitmap imageBitmap2, ImageBitmap imageBitmap3, boolean z, boolean z2, boolean z3, String str, boolean z4, Function0 function0, Function0 function02, Function0 function03, Modifier modifier, boolean z5, int i, int i2, int i3) {
        this.thumbnail = imageBitmap;
        this.original = imageBitmap2;
        this.overlay = imageBitmap3;
        this.enabled = z;
        this.loading = z2;
        this.visible = z3;
        this.label = str;
        this.selected = z4;
        this.onClick = function0;
        this.onDismiss = function02;
        this.onAction = function03;
        this.modifier = modifier;
        this.busy = z5;
        this.changedFlags = i;
        this.changedFlagsTwo = i2;
        // The narrowing keeps only the low 16 bits: 70000 becomes 4464, while values within short
        // range stay unchanged.
        this.variant = (short) i3;
    }
}

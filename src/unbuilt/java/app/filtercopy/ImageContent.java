/*
 * Restart body for two composables: it remembers the arguments of one call and, when Compose
 * invokes it with a Composer, replays that call to either FilterCopyAlchemyKt.photoPlate or
 * ActionButton.studioToolButton. Each constructor fixes kind, so image and extra always hold the
 * types that kind's branch casts them to.
 */
package app.filtercopy;

import a.ic.af;
import app.ui.studio.ActionButton;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.unit.Dp;

import kotlin.jvm.functions.Function0;

public final class ImageContent implements a.xc.d {
    // 0 recomposes the photo plate, anything else the studio tool button
    public final byte kind;
    /**
     * Changed-flags bitmask from the original call, replayed with its lowest bit forced on.
     */
    public final int changed;
    public final Function0 onClick;
    public final Modifier modifier;
    public final String label;
    // ImageBitmap for the photo plate, ImageVector for the tool button
    public final Object image;
    // State for the photo plate, Dp for the tool button
    public final Object extra;
    /**
     * Colour packed as a long, passed through unchanged.
     */
    public final long color;
    public final boolean selected;
    public final boolean enabled;
    public final boolean highlighted;

    /**
     * Tool-button form: sets kind 1 and stores a vector image and a Dp extra.
     */
    public ImageContent(String str, ImageVector imageVector, boolean z, boolean z2, long j, boolean z3, Modifier modifier, Dp dp, Function0 function0, int i) {
        this.kind = (byte) 1;
        this.label = str;
        this.image = imageVector;
        this.selected = z;
        this.enabled = z2;
        this.color = j;
        this.highlighted = z3;
        this.modifier = modifier;
        this.extra = dp;
        this.onClick = function0;
        this.changed = i;
    }

    /**
     * Photo-plate form: sets kind 0 and stores a bitmap and a State extra; its parameter order
     * differs from the tool-button constructor, so the argument positions are not interchangeable.
     */
    public ImageContent(String str, ImageBitmap imageBitmap, boolean z, boolean z2, boolean z3, State state, long j, Function0 function0, Modifier modifier, int i) {
        this.kind = (byte) 0;
        this.label = str;
        this.image = imageBitmap;
        this.selected = z;
        this.enabled = z2;
        this.highlighted = z3;
        this.extra = state;
        this.color = j;
        this.onClick = function0;
        this.modifier = modifier;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // OR-ing 1 into the saved flags before updateChangedFlags follows Compose's
                // restart pattern, so saved flags 6 become 7; the Integer argument is only
                // null-checked through getClass.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                FilterCopyAlchemyKt.photoPlate(this.label, (ImageBitmap) this.image, this.selected, this.enabled, this.highlighted, (State) this.extra, this.color, this.onClick, this.modifier, composer, iUpdateChangedFlags);
                return af.a;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Arguments follow studioToolButton's order, where color comes before highlighted,
                // unlike photoPlate, where color follows the State.
                ActionButton.studioToolButton(this.label, (ImageVector) this.image, this.selected, this.enabled, this.color, this.highlighted, this.modifier, (Dp) this.extra, this.onClick, composer2, iUpdateChangedFlags2);
                return af.a;
        }
    }
}

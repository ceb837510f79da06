/*
 * Holds a composable call that can be replayed later, with the arguments captured when it was
 * built. The first constructor sets mode 0, which calls BitmapPreview.renderImage with an
 * ImageBitmap and a State. The second sets mode 1, which calls
 * StudioEditorControls.StudioToolButton with an ImageVector and a Dp. The two modes share fields,
 * so payload and stateValue are cast back to whatever type their mode stored.
 */
package app.ui.filtercopy;

import a.jc.Unit;
import app.ui.studio.StudioEditorControls;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.unit.Dp;

import kotlin.jvm.functions.Function0;

public final class ImageContentRenderer implements a.yc.d {
    public final byte mode;
    public final Object payload;
    public final Object stateValue;
    public final String title;
    public final boolean isSelected;
    public final boolean isEnabled;
    public final boolean isActive;
    public final long elevation;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int index;

    /**
     * The parameter names here do not match the fields: filtered goes to isSelected, locked to
     * isEnabled, expanded to isActive, aspectRatio to elevation and cornerRadius to index.
     * renderImage receives them in field order.
     */
    public ImageContentRenderer(String rawTitle, ImageBitmap bitmap, boolean filtered, boolean locked, boolean expanded, State next, long aspectRatio, Function0 onClick, Modifier modifier, int cornerRadius) {
        this.mode = 0;
        this.title = rawTitle;
        this.payload = bitmap;
        this.isSelected = filtered;
        this.isEnabled = locked;
        this.isActive = expanded;
        this.stateValue = next;
        this.elevation = aspectRatio;
        this.onClick = onClick;
        this.modifier = modifier;
        this.index = cornerRadius;
    }

    /**
     * Here isActive goes to isEnabled and active goes to isActive, the Dp is stored in stateValue
     * and icon in index.
     */
    public ImageContentRenderer(String rawTitle, ImageVector imageVector, boolean selected, boolean isActive, long elevation, boolean active, Modifier modifierParam, Dp elevationLevel, Function0 onClick, int icon) {
        this.mode = 1;
        this.title = rawTitle;
        this.payload = imageVector;
        this.isSelected = selected;
        this.isEnabled = isActive;
        this.elevation = elevation;
        this.isActive = active;
        this.modifier = modifierParam;
        this.stateValue = elevationLevel;
        this.onClick = onClick;
        this.index = icon;
    }

    @Override
    public final Object invoke(Object left, Object right) {
        switch (this.mode) {
            case 0:
                // index is or-ed with 1 before updateChangedFlags, so a captured 6 is passed on as
                // 7; the Composer comes from the first argument.
                BitmapPreview.renderImage(this.title, (ImageBitmap) this.payload, this.isSelected, this.isEnabled, this.isActive, (State) this.stateValue, this.elevation, this.onClick, this.modifier, (Composer) left, RecomposeScopeImplKt.updateChangedFlags(this.index | 1));
                return Unit.INSTANCE;
            default:
                StudioEditorControls.StudioToolButton(this.title, (ImageVector) this.payload, this.isSelected, this.isEnabled, this.elevation, this.isActive, this.modifier, (Dp) this.stateValue, this.onClick, (Composer) left, RecomposeScopeImplKt.updateChangedFlags(this.index | 1));
                return Unit.INSTANCE;
        }
    }
}

/*
 * Captures every argument of a RenderingFlag.Render call for one StudioProject: its offsets,
 * selection and enabled state, and its edit, delete, confirm and dismiss callbacks. invoke repeats
 * that same call with the composer it is given.
 */
package app.ui.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.pelvavan.app.data.AppCatalog;
import com.pelvavan.app.data.StudioProject;

import kotlin.jvm.functions.Function0;

public final class StudioProjectComposable implements a.yc.d {
    /**
     * First changed-flags word; invoke sets its bit 0 before passing it through
     * updateChangedFlags.
     */
    public final int flags;
    /**
     * Second changed-flags word, passed through updateChangedFlags with no bit added.
     */
    public final int updateChanged1;
    public final Function0 onDeleteClick;
    public final boolean isSelected;
    public final Function0 onEditClick;
    public final float offsetX;
    public final float offsetY;
    public final a.yc.b onSelect;
    public final StudioProject project;
    public final AppCatalog state;
    public final boolean isEnabled;
    public final Function0 onConfirm;
    public final Function0 onDismiss;

    public StudioProjectComposable(StudioProject project, a.yc.b onSelect, AppCatalog state, float offsetX, float offsetY, boolean isSelected, boolean isEnabled, Function0 onEditClick, Function0 onDeleteClick, Function0 onConfirm, Function0 onDismiss, int flags, int updateChanged1) {
        this.project = project;
        this.onSelect = onSelect;
        this.state = state;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.isSelected = isSelected;
        this.isEnabled = isEnabled;
        this.onEditClick = onEditClick;
        this.onDeleteClick = onDeleteClick;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.flags = flags;
        this.updateChanged1 = updateChanged1;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer)first;
        ((Integer)second).intValue();
        // The argument order has to match RenderingFlag.Render exactly. The callbacks go edit,
        // delete, confirm, dismiss, and isSelected comes before isEnabled. Swapping fields of the
        // same type still compiles but changes behaviour.
        RenderingFlag.Render(this.project, this.onSelect, this.state, this.offsetX, this.offsetY, this.isSelected, this.isEnabled, this.onEditClick, this.onDeleteClick, this.onConfirm, this.onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), RecomposeScopeImplKt.updateChangedFlags(this.updateChanged1));
        return a.jc.af.a;
    }
}

/*
 * Holds one untyped content reference, a boolean and a flag int. When invoked with a Composer and
 * an int, it calls ExposedDropdownMenuDefaults.a, CoreTextFieldKt.q or StudioScreenKt.EmptyStudio,
 * chosen by the kind byte.
 */
package app.ui.compose2;

import app.ui.studio.StudioScreenKt;

public final class ExposedDropdownTextFieldLambda implements a.xc.d {

    public final Object content;
    public final boolean enabled;
    public final byte kind;
    public final int changedFlags;

    /**
     * Fixes kind 2, so the Function0 stored in content reaches the EmptyStudio branch.
     */
    public ExposedDropdownTextFieldLambda(boolean enabled, int changedFlags, kotlin.jvm.functions.Function0 function0) {
        this.kind = 2;
        this.enabled = enabled;
        this.content = function0;
        this.changedFlags = changedFlags;
    }

    public ExposedDropdownTextFieldLambda(Object content, boolean enabled, int changedFlags, byte kind) {
        this.kind = kind;
        this.content = content;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
    }

    @Override // a.xc.d

    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Kind 0 expects content to be an ExposedDropdownMenuDefaults and kind 1 a
                // TextFieldSelectionManager; a value of any other type throws ClassCastException.
                return androidx.compose.material3.ExposedDropdownMenuDefaults.a((androidx.compose.material3.ExposedDropdownMenuDefaults) content, enabled, changedFlags, (androidx.compose.runtime.Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return androidx.compose.foundation.text.CoreTextFieldKt.q((androidx.compose.foundation.text.selection.TextFieldSelectionManager) content, enabled, changedFlags, (androidx.compose.runtime.Composer) obj, ((Integer) obj2).intValue());
            default:
                androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                // EmptyStudio receives changedFlags with bit 0 set, run through
                // updateChangedFlags. For example, a changedFlags of 6 becomes
                // updateChangedFlags(7), while an odd value is unchanged by the OR.
                StudioScreenKt.EmptyStudio(enabled, (kotlin.jvm.functions.Function0) content, $composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                // Returns the static a.ic.af.a instead of a result from the call above.
                return a.ic.af.a;
        }
    }
}

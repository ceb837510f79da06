/*
 * Records a call to one of four composable functions together with the arguments it was made with,
 * so the same call can be replayed when the composer restarts it. The variant byte picks the
 * function. invoke receives the Composer as its first argument and ignores the second. Before each
 * call, the stored $$changed flags get their low bit set and are passed through
 * RecomposeScopeImplKt.updateChangedFlags.
 */
package app.camera2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import app.filtercopy.FilterCopyAlchemyKt;
import app.ui.home.HomeScreenKt;
import app.ui.login.SignInScreenKt;

import kotlin.jvm.functions.Function0;

public final class ComposeCallWrapper implements a.xc.d {
    public final byte variant;
    /**
     * These are the changed flags from the original call. They are reused on every replay instead
     * of being recomputed.
     */
    public final int $$changed;
    public final boolean $clipToShape;
    public final boolean $singleLine;
    public final Object $text;
    public final Object $textStyle;

    /**
     * This is the general constructor, and the caller supplies the variant. Because the default
     * branch casts $text to a.xc.b, passing 3 or more here requires obj to be such a callback.
     */
    public ComposeCallWrapper(Object obj, boolean z, boolean z2, Object obj2, int i, byte b) {
        this.variant = b;
        this.$text = obj;
        this.$singleLine = z;
        this.$clipToShape = z2;
        this.$textStyle = obj2;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        a.ic.af unit = a.ic.af.a;
        boolean z = this.$singleLine;
        boolean z2 = this.$clipToShape;
        int i = this.$$changed;
        Object obj3 = this.$textStyle;
        Object obj4 = this.$text;
        // In variants 0 to 2, $singleLine and $clipToShape go second and third, after $text. In
        // the default branch, $singleLine goes first and $clipToShape fourth.
        switch (this.variant) {
            case 0:
                String str = (String) obj4;
                Function0 function0 = (Function0) obj3;
                Composer composer = (Composer) obj;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                CameraScreenKt.cameraSettingPill(str, z, z2, function0, composer, updateChangedFlags);
                return unit;
            case 1:
                boolean z3 = z2;
                State state = (State) obj4;
                Modifier modifier = (Modifier) obj3;
                Composer composer2 = (Composer) obj;
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                FilterCopyAlchemyKt.opticalField(state, z, z3, modifier, composer2, updateChangedFlags2);
                return unit;
            case 2:
                Modifier modifier2 = (Modifier) obj4;
                Function0 function02 = (Function0) obj3;
                Composer composer3 = (Composer) obj;
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                HomeScreenKt.IxvoRioEntry(modifier2, z, z2, function02, composer3, updateChangedFlags3);
                return unit;
            default:
                a.xc.b callback = (a.xc.b) obj4;
                Function0 function03 = (Function0) obj3;
                Composer composer4 = (Composer) obj;
                // The flags here are computed inline but in the same way as in the other branches.
                SignInScreenKt.loginConsentRow(z, callback, function03, z2, composer4, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return unit;
        }
    }

    /**
     * This constructor fixes variant 3 and maps the login-row arguments onto the shared fields.
     * $text holds the callback and $textStyle holds the Function0.
     */
    public ComposeCallWrapper(boolean z, a.xc.b callback, Function0 function0, boolean z2, int i) {
        this.variant = (byte) 3;
        this.$singleLine = z;
        this.$text = callback;
        this.$textStyle = function0;
        this.$clipToShape = z2;
        this.$$changed = i;
    }
}

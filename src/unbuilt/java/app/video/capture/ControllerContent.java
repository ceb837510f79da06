/*
 * A composable body that calls one of three composables again with a stored object, a float and
 * updated change flags. Id 0 shows the video duration badge for a capture controller, id 1 shows a
 * profile header for an account state, and other ids run animate with a modifier. The $modifier
 * slot holds whichever object the chosen id needs, so a caller must pass a matching type or the
 * cast throws.
 */
package app.video.capture;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.core.Unit;
import app.functions.Function2;

import app.auth.AccountState;
import app.profile.CreativeComponents;

import app.animation.AnimationUtils;

import com.pelvavan.app.ui.video.VideoCaptureController;

public final class ControllerContent implements Function2 {
    public final int $$changed;
    // Selects which of the merged composable bodies this instance runs.
    public final byte $id;
    public final Object $modifier;
    public final float $width;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        VideoCaptureController videoCaptureController;
        Composer composer;
        Modifier modifier;
        Unit instance = Unit.INSTANCE;
        switch (this.$id) {
            case (byte) 0:
                videoCaptureController = (VideoCaptureController) this.$modifier;
                composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // ORs 1 into the stored flags before updateChangedFlags, the same step every
                // branch performs.
                VideoCaptureScreenKt.videoDurationBadge(videoCaptureController, this.$width, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            case (byte) 1:
                AccountState accountState = (AccountState) this.$modifier;
                composer = (Composer) obj;
                ((Integer) obj2).getClass();
                CreativeComponents.profileHeader(accountState, this.$width, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            default:
                modifier = (Modifier) this.$modifier;
                composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The float comes before the object here, the reverse of the order in the other
                // two branches.
                AnimationUtils.animate(this.$width, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
        }
        return instance;
    }

    /**
     * Pins id 2 and requires a real Modifier. The other constructor takes the id from the caller,
     * so passing 2 to it also leads to this branch.
     */
    public ControllerContent(float f, Modifier modifier, int i) {
        this.$id = (byte) 2;
        this.$width = f;
        this.$modifier = modifier;
        this.$$changed = i;
    }

    public ControllerContent(Object obj, float f, int i, byte b) {
        this.$id = b;
        this.$modifier = obj;
        this.$width = f;
        this.$$changed = i;
    }
}

/*
 * Re-enters CameraZoomControl.zoomControl with the exact arguments of an earlier call when Compose
 * restarts that scope. The constructor stores that call's values together with its change mask and
 * its flags. invoke supplies only the new composer and an adjusted change mask, so the restarted
 * call sees the same offsets, scale, items, callbacks, modifier, visibility and alpha as before.
 */
package app.ui.camera2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

public final class ZoomControlUpdater implements a.yc.d {

    public final float offsetX;
    public final float offsetY;
    public final float scale;
    public final List items;
    public final boolean enabled;
    public final a.yc.b callbacks;
    public final Modifier modifier;
    public final boolean visible;
    public final float alpha;
    public final int changedFlags;
    public final short flags;

    public ZoomControlUpdater(float offsetX,
                              float offsetY,
                              float scale,
                              List items,
                              boolean enabled,
                              a.yc.b callbacks,
                              Modifier modifier,
                              boolean visible,
                              float alpha,
                              int changedFlags, int flags) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.scale = scale;
        this.items = items;
        this.enabled = enabled;
        this.callbacks = callbacks;
        this.modifier = modifier;
        this.visible = visible;
        this.alpha = alpha;
        this.changedFlags = changedFlags;
        // The flags arrive as an int and are narrowed to a short, keeping only the low 16 bits.
        // That short is what zoomControl receives on every restart.
        this.flags = (short)flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        // Setting bit 0 of the stored mask forces the restarted call to run instead of skipping.
        // updateChangedFlags turns the stored mask into the form a restarted call expects.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        CameraZoomControl.zoomControl(this.offsetX, this.offsetY,this.scale,
                this.items, this.enabled, this.callbacks,
                this.modifier, this.visible, this.alpha, composer, updatedFlags, this.flags
        );
        return a.jc.af.a;
    }
}

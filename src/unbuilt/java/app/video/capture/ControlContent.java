/*
 * A composable body with three variants, each fixed by its constructor: id 0 draws the video
 * viewfinder, id 1 draws a switch through SwitchKt.a, and id 2 shows a creative card. Every call
 * receives a Composer and an Integer of flags. The generic fields are shared slots whose types
 * depend on the id, as listed at each field. The two booleans also change meaning: in variant 2,
 * $canRecord and $recording carry the card's first and second flags. A field read with the wrong
 * type for its id throws ClassCastException.
 */
package app.video.capture;

import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.material3.SwitchColors;
import androidx.compose.material3.SwitchKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import app.preview.PreviewSurface;
import app.core.Unit;
import app.ui.camera2.FocusIndicator;
import app.functions.Function2;

import app.ui.studio.CreativeCard;

import com.pelvavan.app.creative.CreativeCatalog;
import com.pelvavan.app.creative.CreativeItem;
import com.pelvavan.app.ui.video.VideoCaptureController;

import kotlin.jvm.functions.Function0;

public final class ControlContent implements Function2 {
    // Selects which of the merged composable bodies this instance runs.
    public final byte $id;
    /**
     * Holds the PreviewSurface for id 0, the SwitchColors for id 1, and the CreativeItem for id 2.
     */
    public final Object $videoLibraryDescription;
    public final boolean $canRecord;
    public final boolean $recording;
    /**
     * Holds the capture controller for id 0, the Function2 content for id 1, and the
     * CreativeCatalog for id 2.
     */
    public final Object $scope;
    /**
     * Holds the FocusIndicator for id 0, the InteractionSource for id 1, and the first String for
     * id 2.
     */
    public final Object $surfaceView;
    /**
     * Holds a Modifier for ids 0 and 1, and the second String for id 2.
     */
    public final Object $modifier;
    /**
     * Holds the click callback for ids 0 and 2, and the switch Shape for id 1.
     */
    public final Object $onClick;
    /**
     * Ids 0 and 2 treat this as flags to update before the call; id 1 passes it on unchanged.
     */
    public final int $$changed;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object instance2;
        switch (this.$id) {
            case (byte) 0:
                PreviewSurface previewSurface = (PreviewSurface) this.$videoLibraryDescription;
                VideoCaptureController videoCaptureController = (VideoCaptureController) this.$scope;
                FocusIndicator focusIndicator = (FocusIndicator) this.$surfaceView;
                Modifier modifier = (Modifier) this.$modifier;
                Function0 function0 = (Function0) this.$onClick;
                Composer viewfinderComposer = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                // The argument order is surface, canRecord, recording, controller, focus
                // indicator, modifier, callback, composer, flags.
                VideoCaptureScreenKt.videoViewfinder(previewSurface, this.$canRecord, this.$recording, videoCaptureController, focusIndicator, modifier, function0, viewfinderComposer, updateChangedFlags);
                instance2 = Unit.INSTANCE;
                break;
            case (byte) 1:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // Unlike the other branches, this one returns whatever SwitchKt.a returns instead
                // of Unit. It passes both the raw stored flags and the incoming int without
                // calling updateChangedFlags.
                instance2 = SwitchKt.a((Modifier) this.$modifier, this.$canRecord, this.$recording, (SwitchColors) this.$videoLibraryDescription, (Function2) this.$scope, (InteractionSource) this.$surfaceView, (Shape) this.$onClick, this.$$changed, composer, intValue);
                break;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                // The booleans sit between the strings: item, catalog, first string, $canRecord,
                // second string, $recording, callback.
                CreativeCard.show((CreativeItem) this.$videoLibraryDescription, (CreativeCatalog) this.$scope, (String) this.$surfaceView, this.$canRecord, (String) this.$modifier, this.$recording, (Function0) this.$onClick, composer2, updateChangedFlags2);
                instance2 = Unit.INSTANCE;
                break;
        }
        return instance2;
    }

    /**
     * Sets id 0; the viewfinder inputs are spread across the generic slots.
     */
    public ControlContent(PreviewSurface previewSurface, boolean z, boolean z2, VideoCaptureController videoCaptureController, FocusIndicator focusIndicator, Modifier modifier, Function0 function0, int i) {
        this.$id = (byte) 0;
        this.$videoLibraryDescription = previewSurface;
        this.$canRecord = z;
        this.$recording = z2;
        this.$scope = videoCaptureController;
        this.$surfaceView = focusIndicator;
        this.$modifier = modifier;
        this.$onClick = function0;
        this.$$changed = i;
    }

    /**
     * Sets id 1; the Shape is stored in $onClick and the SwitchColors in $videoLibraryDescription.
     */
    public ControlContent(Modifier modifier, boolean z, boolean z2, SwitchColors switchColors, Function2 function2, InteractionSource interactionSource, Shape shape, int i) {
        this.$id = (byte) 1;
        this.$modifier = modifier;
        this.$canRecord = z;
        this.$recording = z2;
        this.$videoLibraryDescription = switchColors;
        this.$scope = function2;
        this.$surfaceView = interactionSource;
        this.$onClick = shape;
        this.$$changed = i;
    }

    /**
     * Sets id 2; str is stored in $surfaceView, str2 in $modifier, and z2 in $recording.
     */
    public ControlContent(CreativeItem creativeItem, CreativeCatalog creativeCatalog, String str, boolean z, String str2, boolean z2, Function0 function0, int i) {
        this.$id = (byte) 2;
        this.$videoLibraryDescription = creativeItem;
        this.$scope = creativeCatalog;
        this.$surfaceView = str;
        this.$canRecord = z;
        this.$modifier = str2;
        this.$recording = z2;
        this.$onClick = function0;
        this.$$changed = i;
    }
}

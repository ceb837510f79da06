/*
 * Fills in accessibility semantics for a quality control. The content description comes from the
 * stored string, and the state description comes from the controller's current recording format.
 * With id 0 the state is a resolution label; with any other id it is the frame rate. The format is
 * read each time the block runs, so the semantics reflect the format at that moment.
 */
package app.video.capture;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import app.core.Unit;
import app.functions.Function1;

import com.pelvavan.app.ui.video.VideoCaptureController;

public final class QualityDescriptionSemantics implements Function1 {
    // Selects which of the merged semantics bodies this instance runs.
    public final byte $id;
    public final VideoCaptureController $surfaceView;
    public final String $videoLibraryDescription;

    @Override
    public final Object invoke(Object obj) {
        SemanticsPropertyReceiver semanticsPropertyReceiver = (SemanticsPropertyReceiver) obj;
        Unit instance = Unit.INSTANCE;
        String stateDescription;
        switch (this.$id) {
            case (byte) 0:
                // Works as a null check on the receiver before any property is set.
                semanticsPropertyReceiver.getClass();
                SemanticsPropertiesKt.setContentDescription(semanticsPropertyReceiver, this.$videoLibraryDescription);
                // Only a width of exactly 3840 produces "4K"; every other width, 1920 for example,
                // is labelled "HD".
                if (this.$surfaceView.getRecordingFormat().width == 3840) {
                    stateDescription = "4K";
                } else {
                    stateDescription = "HD";
                }
                SemanticsPropertiesKt.setStateDescription(semanticsPropertyReceiver, stateDescription);
                break;
            default:
                semanticsPropertyReceiver.getClass();
                SemanticsPropertiesKt.setContentDescription(semanticsPropertyReceiver, this.$videoLibraryDescription);
                // The frame rate is written in its plain String.valueOf form, with no unit added.
                SemanticsPropertiesKt.setStateDescription(semanticsPropertyReceiver, String.valueOf(this.$surfaceView.getRecordingFormat().frameRate));
                break;
        }
        return instance;
    }

    /**
     * The description string comes first and the controller second; the byte selects the body.
     */
    public QualityDescriptionSemantics(String str, VideoCaptureController videoCaptureController, byte b) {
        this.$id = b;
        this.$videoLibraryDescription = str;
        this.$surfaceView = videoCaptureController;
    }
}

/*
 * One no-argument callback whose behaviour is chosen by switchId; the two captured objects are
 * cast to whatever each case needs. Cases 0 to 6, 10 and 11 act on UI state and return the shared
 * result object, while cases 7, 8, 9, 12 and the default return a computed value instead.
 * SeedPointPlacer passes case 0 to detectDragGestures as the drag-cancel callback, so it clears
 * the same seed list and state that the other seed handlers fill. If switchId is paired with
 * captured objects of the wrong types, invoke throws a ClassCastException.
 */
package app.ui.studio;

import androidx.compose.foundation.text.input.OutputTransformation;
import androidx.compose.foundation.text.input.internal.CodepointTransformation;
import androidx.compose.foundation.text.input.internal.TransformedTextFieldState;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.MediaQueryKt;
import androidx.compose.ui.UiMediaScope;

import com.pelvavan.app.ui.video.VideoCaptureController;
import com.pelvavan.app.video.VideoLook;
import com.pelvavan.app.video.VideoLookRecipe;
import com.pelvavan.filtercore.FilterZone;

import java.util.ArrayList;

import app.filter2.ExportFormat;
import app.filter2.ExportResolution;
import app.grade.OverlaySource;
import app.ui4.LambdaDispatcher;
import app.studio.StudioUiState;

import kotlin.jvm.functions.Function0;

public final class DeferredAction implements Function0 {
    public final byte switchId;

    /**
     * First captured object; its type depends on switchId, for example the seed list in case 0 or
     * a VideoCaptureController in case 11.
     */
    public final Object _internal;
    public final Object _internal1;

    public DeferredAction(Object obj, Object obj2, byte b) {
        this.switchId = b;
        this._internal = obj;
        this._internal1 = obj2;
    }

    @Override
    public final Object invoke() {
        switch (switchId) {
            // Drops any partly collected seeds and clears the last-point state, so a cancelled
            // drag leaves nothing behind.
            case 0: {
                ((ArrayList) this._internal).clear();
                ((MutableState) this._internal1).setValue(null);
                return a.ic.af.a;
            }
            // Runs the two captured callbacks in order, the first and then the second.
            case 1: {
                ((Function0) _internal).invoke();
                ((Function0) _internal1).invoke();
                return a.ic.af.a;
            }
            // Passes the negation of the current showingOriginal, so each call flips that value.
            case 2: {
                ((a.xc.b) _internal).invoke(Boolean.valueOf(!((StudioUiState) _internal1).showingOriginal));
                return a.ic.af.a;
            }
            case 3: {
                ((a.xc.b) _internal).invoke((ExportFormat) _internal1);
                return a.ic.af.a;
            }
            case 4: {
                ((a.xc.b) _internal).invoke((ExportResolution) _internal1);
                return a.ic.af.a;
            }
            // Does nothing while exporting is true, so repeated taps during an export do not
            // invoke the callback again.
            case 5: {
                if (!((StudioUiState) _internal).exporting) {
                    ((Function0) _internal1).invoke();
                }
                return a.ic.af.a;
            }
            // Sends the zone's id together with the fixed string "original".
            case 6: {
                ((a.xc.d) _internal).invoke(((FilterZone) _internal1).getId(), "original");
                return a.ic.af.a;
            }
            // Cases 7 to 9 return the library helper's result directly instead of the shared
            // result object.
            case 7: {
                return TransformedTextFieldState.b((TransformedTextFieldState) _internal, (OutputTransformation) _internal1);
            }
            case 8: {
                return TransformedTextFieldState.a((TransformedTextFieldState) _internal, (CodepointTransformation) _internal1);
            }
            case 9: {
                return MediaQueryKt.b((UiMediaScope) _internal, (State) _internal1);
            }
            case 10: {
                ((a.xc.b) _internal).invoke(a.cd.b.b(((MutableFloatState) this._internal1).getFloatValue()));
                return a.ic.af.a;
            }
            case 11: {
                VideoCaptureController controller = (VideoCaptureController) _internal;
                VideoLook look = (VideoLook) _internal1;
                // The recipe copy is built before the guard, but it is applied only when the
                // controller is not stopping, not exposure-locked and not preparing.
                VideoLookRecipe recipe = VideoLookRecipe.copyWithDefaults(controller.getRecipe(), look, 0L, null, 29);
                if (!controller.isStopping() && !controller.isExposureLocked() && !controller.isPreparing()) {
                    // Publishes the recipe state first, then its photo adjustments and overlay
                    // source, and only after that recomputes the exposure range.
                    controller.recipe.setValue(recipe);
                    controller.adjustmentsHolder.set(recipe.toPhotoAdjustments());
                    controller.recipeHolder.set(new OverlaySource(recipe.version, recipe.seed));
                    controller.updateExposureRange();
                }
                return a.ic.af.a;
            }
            case 12: {
                // uses the serializer's descriptor if set, else builds one from the enum constants
                a.zd.ac serializer = (a.zd.ac) _internal;
                String serialName = (String) _internal1;
                a.zd.bh descriptor = (a.zd.ab) serializer.c;
                if (descriptor == null) {
                    Enum[] entries;
                    // The new descriptor is sized by the number of enum constants, and each
                    // constant's name is added in declaration order.
                    descriptor = new a.zd.ab(serialName, (entries = (Enum[]) serializer.b).length);
                    for (Enum enum1 : entries) {
                        descriptor.b(enum1.name(), false);
                    }
                }
                return descriptor;
            }
            // Builds the result from serialName, an empty array and a LambdaDispatcher that wraps
            // the serializer with code 25.
            default: {
                String serialName = (String) _internal;
                a.zd.ac serializer = (a.zd.ac) _internal1;
                return a.ga.te.b(serialName, a.xd.j.d, new a.xd.e[0], new LambdaDispatcher(serializer, (byte) 25));
            }
        }
    }
}

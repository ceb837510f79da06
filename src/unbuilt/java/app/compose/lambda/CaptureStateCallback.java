/*
 * Acts as one ValueCallback whose behaviour is set by the kind byte given to its constructor. It
 * holds up to three captured objects and one boolean, which invoke casts according to kind. Kinds
 * 0 and 1 pass the captures and the argument to Compose draw and graphics-layer helpers. Kind 2
 * takes a Float slider value, may shift it by one, runs it through the TextureAdjustmentSolver
 * held in a MutableState and sends the result to an output callback. Any other kind reads the
 * argument as the Throwable from an AsyncTask and settles a CompletionSink with that failure or
 * with a CameraBinding built from the task's CameraSessionListener state.
 */
package app.compose.lambda;

import app.session.AfMode;
import app.session.CameraSessionListener;
import app.session.CameraState;
import app.binding.CameraBinding;
import app.async.AsyncTask;
import app.async.CompletionSink;
import app.ext.ModifierExt;
import app.tasks.CaptureMetadata;
import app.ui.studio.TextureAdjustmentSolver;
import app.pipeline.ActionButton;
import app.util.Log;

import app.core.Unit;
import app.functions.ValueCallback;

import android.hardware.camera2.CaptureResult;

import androidx.compose.animation.core.Animatable;
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.material3.ModalWideNavigationRailState;
import androidx.compose.material3.RailPredictiveBackState;
import androidx.compose.material3.WideNavigationRailKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

import com.pelvavan.filtercore.TextureAdjustments;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function0;

public final class CaptureStateCallback implements ValueCallback {
    /**
     * Chooses the invoke branch: the adjustments constructor sets 2, the ColorFilter constructor
     * sets 0, and the general constructor takes any byte, so values other than 0 to 2 reach the
     * default camera branch.
     */
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Its meaning depends on kind: in kind 2 it adds 1.0 to the slider value, and in the default
     * branch it gates the autofocus readiness check.
     */
    public final boolean flag;

    /**
     * Builds kind 2. The MutableState is read again on every invoke, so the next call uses any
     * solver later placed in it.
     */
    public CaptureStateCallback(ValueCallback out, TextureAdjustments adjustments, boolean slider, MutableState current) {
        this.kind = 2;
        this.first = out;
        this.second = adjustments;
        this.flag = slider;
        this.third = current;
    }

    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        boolean z = this.flag;
        Object state = this.third;
        Object obj2 = this.second;
        Object adjustments = this.first;
        switch (kind) {
            // Kinds 0 and 1 return whatever the Compose helper returns; only kind 2 and the
            // default branch return Unit.
            case 0:
                return AndroidSelectionHandles_androidKt.e((Function0) adjustments, z, (ImageBitmap) obj2, (ColorFilter) state, (ContentDrawScope) obj);
            case 1:
                return WideNavigationRailKt.i((Animatable) adjustments, (ModalWideNavigationRailState) obj2, (RailPredictiveBackState) state, z, (GraphicsLayerScope) obj);
            case 2:
                ValueCallback valueCallback = (ValueCallback) adjustments;
                TextureAdjustments textureAdjustments = (TextureAdjustments) obj2;
                State state2 = (MutableState) state;
                // The argument must be a Float; a null argument fails on unboxing and another type
                // fails on the cast.
                float floatValue = ((Float) obj).floatValue();
                // With flag set, the value is shifted by one before solving, so a slider value of
                // -0.25 becomes 0.75; with flag clear, -0.25 is passed as is.
                valueCallback.invoke(((TextureAdjustmentSolver) state2.getValue()).adjust(textureAdjustments, z ? floatValue + 1.0f : floatValue));
                return unit;
            default:
                CompletionSink completionSink = (CompletionSink) adjustments;
                AsyncTask asyncTask = (AsyncTask) obj2;
                ActionButton actionButton = (ActionButton) state;
                Throwable th = (Throwable) obj;
                // Each path settles the sink once: fail when a Throwable arrives, reject for state
                // 4, and complete otherwise. On failure the task result is never read.
                if (th != null) {
                    Log.log(5, "CXCP");
                    completionSink.fail(th);
                } else {
                    // Reached only on success, and the result is cast to CameraSessionListener, so
                    // the task must produce one.
                    CameraSessionListener cameraSessionListener = (CameraSessionListener) asyncTask.getResult();
                    if (Log.log(3, "CXCP")) {
                        Objects.toString(cameraSessionListener);
                    }
                    byte b = cameraSessionListener.state;
                    CameraState.Companion.getClass();
                    // State 4 rejects the sink with a message instead of completing it, while
                    // state 2 completes it with a binding that is not ready.
                    if (b == 4) {
                        ModifierExt.reject(completionSink, "Camera is not active.");
                    } else if (b == 2) {
                        completionSink.complete(new CameraBinding(false));
                    } else {
                        // getClass dereferences actionButton, so a null one throws here before any
                        // binding is built, for every state other than 4 and 2.
                        actionButton.getClass();
                        CaptureMetadata captureMetadata = cameraSessionListener.metadata;
                        CameraBinding binding;
                        // Only state 0 can produce a ready binding; every other remaining state
                        // completes with false.
                        if (b == 0) {
                            Integer afState;
                            // Without metadata the AF state stays null, but the metadata half of
                            // the check below is then false as well, so readiness rests only on AF
                            // mode support.
                            if (captureMetadata != null) {
                                afState = captureMetadata.values.get(CaptureResult.CONTROL_AF_STATE);
                            } else {
                                afState = null;
                            }
                            boolean ready = false;
                            // With flag false, state 0 is never ready. With flag true, a list
                            // containing AfMode(1) plus metadata reporting AF state 2 leaves ready
                            // false, while AF state 4, a missing AF entry or a null list makes it
                            // true.
                            if (z) {
                                AfMode.Companion.getClass();
                                List supportedAfModes = actionButton.supportedAfModes;
                                // Ready when AF mode 1 is unsupported, or the AF state is unknown or 4.
                                if ((supportedAfModes == null ? true : !supportedAfModes.contains(new AfMode(1)))
                                        || captureMetadata != null && (afState == null || afState.intValue() == 4)) {
                                    ready = true;
                                }
                            }
                            binding = new CameraBinding(ready);
                        } else {
                            binding = new CameraBinding(false);
                        }
                        completionSink.complete(binding);
                    }
                }
                return unit;
        }
    }

    /**
     * General constructor. The caller picks the kind and must pass objects whose types match that
     * kind's casts in invoke, or invoke throws ClassCastException.
     */
    public CaptureStateCallback(byte kind, Object obj, Object obj2, Object obj3, boolean z) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.flag = z;
    }

    /**
     * Builds kind 0, whose invoke passes the callback, the boolean, the bitmap and the filter in
     * that order, followed by the ContentDrawScope argument.
     */
    public CaptureStateCallback(Function0 callback, boolean underlined, ImageBitmap imageBitmap, ColorFilter colorFilter) {
        this.kind = 0;
        this.first = callback;
        this.flag = underlined;
        this.second = imageBitmap;
        this.third = colorFilter;
    }
}

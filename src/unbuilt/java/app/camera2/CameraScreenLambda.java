/*
 * One callback type that runs one of three unrelated bodies, chosen by the constructor used:
 * filling a lazy list with selectable items, passing layout coordinates to text-field code, or
 * wiring a video capture controller to a preview. Each constructor stores its arguments in the
 * generic first to fifth slots and the flag. run casts them back in the same slot order, so a
 * constructor and its case must change together. invoke hands its single argument straight to run,
 * which casts it to the type its case expects.
 */
package app.camera2;

import android.content.Context;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.platform.WindowInfo;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.lifecycle.Lifecycle;

import com.pelvavan.app.data.AppCatalog;
import com.pelvavan.app.ui.video.VideoCaptureController;

import java.util.List;

import app.callbacks.ValueCallback;
import app.video.capture.CaptureGestureListener;
import app.video.capture.PinchZoomTouchListener;
import app.video.capture.StartRecordingAction;
import app.lazy2.ComposeCallback;
import app.core.UnitValue;
import app.coroutines.BuildersKt;
import app.ui.ixvorio.ScaleListener;
import app.lifecycle.LifecycleOwner;
import app.lifecycle.ViewModelKt;
import app.observers.LifecycleListener;
import app.preview.CaptureController;
import app.runtime.ChangeFlag;
import app.ui.DisposableHandle;

public final class CameraScreenLambda implements ValueCallback {
    // Selects which of the three bodies invoke runs.
    public final byte variant;
    /**
     * Passed on unchanged to the list content in variant 0 and to the text-field call in variant
     * 1. In variant 2 it decides, together with the state value, whether the session restarts.
     */
    public final boolean flag;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * Variant 0. The slots are crossed: the second list goes into second and the string into
     * third.
     */
    public CameraScreenLambda(List list, String str, boolean z, ValueCallback callback, List list2, AppCatalog appCatalog) {
        this.variant = 0;
        this.first = list;
        this.third = str;
        this.flag = z;
        this.fourth = callback;
        this.second = list2;
        this.fifth = appCatalog;
    }

    /**
     * Variant 2 keeps the MutableState in fifth, and run reads it as a Boolean.
     */
    public CameraScreenLambda(boolean z, VideoCaptureController videoCaptureController, CaptureController captureController, LifecycleOwner lifecycleOwner, Context context, MutableState mutableState) {
        this.variant = 2;
        this.flag = z;
        this.first = videoCaptureController;
        this.second = captureController;
        this.third = lifecycleOwner;
        this.fourth = context;
        this.fifth = mutableState;
    }

    private final Object run(Object obj) {
        switch (this.variant) {
            case 0:
                List list = (List) this.first;
                String str = (String) this.third;
                ValueCallback callback = (ValueCallback) this.fourth;
                List list2 = (List) this.second;
                AppCatalog appCatalog = (AppCatalog) this.fifth;
                LazyListScope lazyListScope = (LazyListScope) obj;
                ComposeCallback composeCallback = new ComposeCallback((byte) 6);
                // Registers list.size() items. Keys and content types come from lambdas over the
                // same list, and SelectionItemContent draws each item with the string, flag,
                // callback, second list and catalog.
                lazyListScope.items(list.size(), new ItemKeyLambda(composeCallback, list, (byte) 4), new ContentTypeLambda(list, (byte) 3), ComposableLambdaKt.composableLambdaInstance(802480018, true, new SelectionItemContent(list, str, this.flag, callback, list2, appCatalog)));
                return UnitValue.INSTANCE;
            case 1:
                LegacyTextFieldState legacyTextFieldState = (LegacyTextFieldState) this.first;
                WindowInfo windowInfo = (WindowInfo) this.second;
                TextFieldSelectionManager textFieldSelectionManager = (TextFieldSelectionManager) this.third;
                TextFieldValue textFieldValue = (TextFieldValue) this.fourth;
                OffsetMapping offsetMapping = (OffsetMapping) this.fifth;
                LayoutCoordinates layoutCoordinates = (LayoutCoordinates) obj;
                // Passes the stored text-field fields, the flag and the incoming LayoutCoordinates
                // to CoreTextFieldKt.e and returns its result as is.
                return CoreTextFieldKt.e(legacyTextFieldState, this.flag, windowInfo, textFieldSelectionManager, textFieldValue, offsetMapping, layoutCoordinates);
            default:
                VideoCaptureController videoCaptureController = (VideoCaptureController) this.first;
                CaptureController captureController = (CaptureController) this.second;
                LifecycleOwner lifecycleOwner = (LifecycleOwner) this.third;
                Context context = (Context) this.fourth;
                State state = (MutableState) this.fifth;
                // The session restarts only when the state holds true and the flag is set. The
                // gesture wiring below runs in both cases.
                if (((Boolean) state.getValue()).booleanValue() && this.flag) {
                    LifecycleListener lifecycleObserver = videoCaptureController.lifecycleObserver;
                    // Incrementing first gives this start its own generation number, which
                    // StartRecordingAction receives along with the zoom ratio read before any
                    // state changes.
                    int generation = ++videoCaptureController.sessionGeneration;
                    float floatValue = ((Number) videoCaptureController.zoomRatio.getValue()).floatValue();
                    videoCaptureController.setRecording(false);
                    videoCaptureController.setSwitching(true);
                    videoCaptureController.previewCallback = captureController;
                    // The shared observer is removed from the previous owner's lifecycle before it
                    // is added to the new one, so it is never registered on two lifecycles at
                    // once. A null owner or lifecycle skips the removal.
                    LifecycleOwner previousOwner = videoCaptureController.lifecycleOwner;
                    if (previousOwner != null) {
                        Lifecycle lifecycle = previousOwner.getLifecycle();
                        if (lifecycle != null) {
                            lifecycle.removeObserver(lifecycleObserver);
                        }
                    }
                    videoCaptureController.lifecycleOwner = lifecycleOwner;
                    lifecycleOwner.getLifecycle().addObserver(lifecycleObserver);
                    // The start work runs as a coroutine in the controller's view-model scope,
                    // after the controller already points at the new preview and owner.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(videoCaptureController), null, null, new StartRecordingAction(videoCaptureController, generation, captureController, lifecycleOwner, floatValue, null), 3);
                }
                // The tap listener and the touch listener share one ChangeFlag, so both gesture
                // detectors act on the same flag.
                ChangeFlag changeFlag = new ChangeFlag();
                GestureDetector gestureDetector = new GestureDetector(context, new CaptureGestureListener(changeFlag, videoCaptureController, captureController));
                ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener(videoCaptureController, (byte) 1));
                captureController.setOnTouchListener(new PinchZoomTouchListener(changeFlag, scaleGestureDetector, gestureDetector));
                return new DisposableHandle(captureController, videoCaptureController, (byte) 10);
        }
    }

    public CameraScreenLambda(LegacyTextFieldState legacyTextFieldState, boolean z, WindowInfo windowInfo, TextFieldSelectionManager textFieldSelectionManager, TextFieldValue textFieldValue, OffsetMapping offsetMapping) {
        this.variant = 1;
        this.first = legacyTextFieldState;
        this.flag = z;
        this.second = windowInfo;
        this.third = textFieldSelectionManager;
        this.fourth = textFieldValue;
        this.fifth = offsetMapping;
    }

    @Override
    public final Object invoke(Object obj) {
        return run(obj);
    }
}

/*
 * One-argument callback that runs one of twelve unrelated actions selected by the kind byte, using
 * three stored Object slots whose types depend on kind. Several branches only cast and forward to
 * text selection, key input and context menu functions. The rest hold inline logic: completing a
 * result handle from an awaitable, applying a solved adjustment, toggling a stored key, toggling
 * zoom around a pointer offset, choosing the bitmap a zoomable view shows, setting accessibility
 * semantics, and registering player watchers. Kinds 0 through 10 have explicit branches, and every
 * other value reaches the player branch.
 */
package app.ui5;

import app.callback.ValueCallback;
import app.core.Pair2;
import app.core.Unit;
import app.coroutines.Awaitable;
import app.coroutines.CompletableHandle;
import app.coroutines.TaskScope;
import app.lifecycle.LifecycleHost;
import app.playback.PlayerObserver;
import app.player.PlayerImpl;
import app.refs.BooleanHolder;
import app.refs.ValueHolder;
import app.store.ToggleStore;
import app.ui.studio.BasicAdjustmentSolver;
import app.ui.studio.ZoomState;
import app.video.PlayerStateListener;
import app.video.capture.ScreenEffectDisposer;
import app.widget.ZoomableImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.foundation.text.KeyCommand;
import androidx.compose.foundation.text.TextFieldKeyInput;
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuData;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionStateKt;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt;
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputScope;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.media3.exoplayer.ExoPlayer;

import com.pelvavan.filtercore.BasicAdjustments;

import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function0;

public final class MultiActionCallback implements ValueCallback {
  public final Object first;

  public final byte kind;

  public final Object second;

  public final Object third;

  public MultiActionCallback(Object first, Object second, Object third, byte kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override
  public final Object invoke(Object p1) {
    switch (kind) {
      case 0:
        return TextFieldKeyInput.g(
            (KeyCommand) first,
            (TextFieldKeyInput) second,
            (BooleanHolder) third,
            (TextFieldPreparedSelection) p1);
      case 1:
        Awaitable awaitable = (Awaitable) first;
        CompletableHandle result = (CompletableHandle) second;
        ValueCallback transform = (ValueCallback) third;
        Throwable error = (Throwable) p1;
        // getClass() is used only as a null check on the awaitable before its result is read.
        awaitable.getClass();

        // A non-null throwable means the awaitable ended without a value: a CancellationException
        // cancels the result handle and any other error fails it. Only when the throwable is null
        // is the result read, passed through transform, and used to complete the handle.
        if (error != null) {
          if (error instanceof CancellationException) {
            result.cancel((CancellationException) error);
          } else {
            result.fail(error);
          }

        } else {
          result.complete(transform.invoke(awaitable.getResult()));
        }

        return Unit.INSTANCE;
      case 2:
        return DefaultTextContextMenuDropdownProvider_androidKt.j(
            (TextContextMenuData) first,
            (Context) second,
            (TextContextMenuSession) third,
            (ContextMenuScope) p1);
      case 3:
        ValueCallback onChange = (ValueCallback) first;
        BasicAdjustments basicAdjustments = (BasicAdjustments) second;
        State state = (MutableState) third;
        // The Float argument is unboxed. The solver currently held in the state then turns the
        // stored adjustments and this value into the object handed to onChange.
        float floatValue = ((Float) p1).floatValue();

        onChange.invoke(
            ((BasicAdjustmentSolver) state.getValue()).solve(basicAdjustments, floatValue));

        return Unit.INSTANCE;
      case 4:
        ToggleStore store = (ToggleStore) first;
        String key = (String) second;
        View view = (View) third;
        ((Boolean) p1).getClass();

        // The Boolean argument is only null-checked above. Its value is ignored, and the key is
        // toggled on every call, followed by haptic feedback on the view.
        store.toggle(key);
        view.performHapticFeedback(4);

        return Unit.INSTANCE;
      case 5:
        PointerInputScope pointerInputScope = (PointerInputScope) first;
        State sizeState = (State) second;
        MutableState state2 = (MutableState) third;
        Offset offset = (Offset) p1;

        Pair2 pair2 = (Pair2) sizeState.getValue();

        int intValue = ((Number) pair2.first).intValue();
        int intValue2 = ((Number) pair2.second).intValue();

        // Fit scale of the image, whose width and height come from the pair in sizeState, inside
        // the pointer area, whose packed size keeps width in the high 32 bits and height in the
        // low 32. For a 1000x800 area and a 2000x1000 image, min(0.5, 0.8) = 0.5. Float division
        // means a zero image dimension gives Infinity or NaN rather than an exception.
        float min = Math.min(
            ((float) (int) (pointerInputScope.getSize_YbymL2g() >> 32)) / intValue,
            ((float) (int) (pointerInputScope.getSize_YbymL2g() & 0xffffffffL)) / intValue2);

        ZoomState zoom = (ZoomState) state2.getValue();

        // Pointer offset relative to the area centre, with x unpacked from the high 32 bits of the
        // Offset and y from the low 32. A tap at (700, 400) in the 1000x800 area gives (200, 0).
        float offsetXCenter =
            Float.intBitsToFloat((int) (offset.unbox_impl() >> 32))
                - ((int) (pointerInputScope.getSize_YbymL2g() >> 32)) / 2f;

        float offsetYCenter =
            Float.intBitsToFloat((int) (offset.unbox_impl() & 0xffffffffL))
                - ((int) (pointerInputScope.getSize_YbymL2g() & 0xffffffffL)) / 2f;

        // Resets when already zoomed in, otherwise zooms 2.5x around the offset.
        state2.setValue(
            zoom.scale > 1.001f
                ? new ZoomState(0f, 7)
                : ZoomState.zoomed(
                2.5f,
                offsetXCenter * -1.5f,
                offsetYCenter * -1.5f,
                intValue * min,
                intValue2 * min));

        return Unit.INSTANCE;
      case 6:
        Bitmap bitmap = (Bitmap) first;
        Bitmap bitmap2 =
            (Bitmap) second;
        State state3 = (MutableState) third;
        ZoomableImageView imageView = (ZoomableImageView) p1;

        imageView.getClass();

        // The second bitmap replaces the first only while the state holds false and the second is
        // non-null; otherwise the first bitmap is shown.
        if (!((Boolean) state3.getValue()).booleanValue() && bitmap2 != null) {
          bitmap = bitmap2;
        }

        Bitmap bitmap3 = imageView.image;

        // Nothing happens when the view already shows the chosen bitmap. Scale and offsets reset
        // only when there was no image or the dimensions differ, so swapping between two 1080x1920
        // bitmaps keeps the current zoom and pan.
        if (bitmap3 != bitmap) {
          if (bitmap3 == null
              || bitmap3.getWidth() != bitmap.getWidth()
              || imageView.image.getHeight() != bitmap.getHeight()) {
            imageView.scale = 1.0f;
            imageView.offsetX = 0.0f;
            imageView.offsetY = 0.0f;
          }

          imageView.image = bitmap;
          imageView.setImageBitmap(bitmap);
          imageView.updateMatrix();
        }

        return Unit.INSTANCE;
      case 7:
        return TextFieldSelectionState.k(
            (ValueHolder) first,
            (TextFieldSelectionState) second,
            (ValueHolder) third,
            (Offset) p1);
      case 8:
        return TextFieldSelectionStateKt.a(
            (Function0) first,
            (TextFieldSelectionState) second,
            (Function0) third,
            (Offset) p1);
      case 9:
        return TextFieldSelectionState_androidKt.d(
            (TextFieldSelectionState) first,
            (TaskScope) second,
            (Context) third,
            (TextContextMenuBuilderScope) p1);
      case 10:
        String contentDescription = (String) first;
        String stateDescription = (String) second;
        State state4 = (MutableState) third;
        SemanticsPropertyReceiver semanticsPropertyReceiver = (SemanticsPropertyReceiver) p1;

        semanticsPropertyReceiver.getClass();

        // The descriptions come from the stored strings, and selected mirrors the Boolean in the
        // state at the moment this runs.
        SemanticsPropertiesKt.setContentDescription(
            semanticsPropertyReceiver, contentDescription);
        SemanticsPropertiesKt.setStateDescription(
            semanticsPropertyReceiver, stateDescription);
        SemanticsPropertiesKt.setSelected(
            semanticsPropertyReceiver,
            ((Boolean) state4.getValue()).booleanValue());

        return Unit.INSTANCE;
      default:
        ExoPlayer exoPlayer = (ExoPlayer) first;
        LifecycleHost lifecycleHost = (LifecycleHost) second;
        MutableState playerState = (MutableState) third;
        ((DisposableEffectScope) p1).getClass();

        // Two watchers are attached. A PlayerStateListener built from playerState is added
        // directly to the player's listener list, which requires the ExoPlayer to be a PlayerImpl.
        // A PlayerObserver is added to the host lifecycle.
        PlayerStateListener listener = new PlayerStateListener(playerState);
        PlayerObserver observer = new PlayerObserver(exoPlayer, (byte) 6);
        ((PlayerImpl) exoPlayer).listeners.add(listener);
        lifecycleHost.getLifecycle().addObserver(observer);

        // The returned ScreenEffectDisposer receives the same player, listener, host and observer
        // instances registered above.
        return new ScreenEffectDisposer(exoPlayer, listener, lifecycleHost, observer, (byte) 1);
    }
  }
}

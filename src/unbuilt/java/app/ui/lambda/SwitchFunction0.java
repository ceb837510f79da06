/*
 * Packs many small zero-argument callbacks into one class. A constructor stores two operands and a
 * byte kind, and invoke switches on that kind to choose the operation. Most branches only cast the
 * two operands and pass them to a static helper, returning its result. Others unregister camera
 * availability callbacks, resolve a camera executor, configure a media codec, apply a video look,
 * build enum descriptors or set a field on a holder. Kind must match the types the branch casts
 * to, or invoke fails with a ClassCastException.
 */
package app.ui.lambda;

import app.animation.AnimationSpecHolder;
import app.async.LaunchScope;
import app.builders.DescriptorBuilder;
import app.callbacks.HolderCallback;
import app.camera.Preconditions;
import app.camera.SerialDescriptors;
import app.async.CameraAvailability;
import app.async.CameraAvailabilityCallback;
import app.async.CameraEvent;
import app.async.CameraSession;
import app.camera.components.CameraComponents;
import app.camera.config.CameraConfig;
import app.codec.CodecException;
import app.codec.MediaCodecSession;
import app.descriptors.DescriptorField;
import app.descriptors.DescriptorKind;
import app.executors.ExecutorRegistry;
import app.executors.ThreadType;
import app.format.FormatKeys;
import app.format.FormatReader;
import app.graphics.BorderOutline;
import app.json.EventPayload;
import app.json.JsonFormat;
import app.logging.Logger;
import app.media.MediaPipelineStage;
import app.metadata.DataPacket;
import app.muxing.MediaSession;
import app.video.export.VideoRenderContext;
import app.serialization.EnumDescriptorImpl;
import app.serialization.EnumSource;
import app.serialization.GeneratedDescriptor;
import app.tasks.ExecutorTask;
import app.threading.NamedThreadFactory_Impl;
import app.threading.ThreadFactories;
import app.threading.ThreadNamer;
import app.video.capture.VideoCaptureScreenKt;
import app.values.LazyValueHolder;
import app.values.ValueHolder;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.media.MediaFormat;

import androidx.compose.animation.core.Animatable;
import androidx.compose.animation.core.AnimateAsStateKt;
import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.foundation.FocusableNode;
import androidx.compose.foundation.text.modifiers.SelectableTextAnnotatedStringNode;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.foundation.text.selection.SelectionManager_androidKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt;
import androidx.compose.material3.AppBarMenuState;
import androidx.compose.material3.ClickableAppBarItem;
import androidx.compose.material3.DefaultModalWideNavigationRailOverride;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.DrawerValue;
import androidx.compose.material3.ModalWideNavigationRailOverrideScope;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.SwipeToDismissBoxKt;
import androidx.compose.material3.SwipeToDismissBoxValue;
import androidx.compose.material3.ToggleableAppBarItem;
import androidx.compose.material3.WideNavigationRailStateKt;
import androidx.compose.material3.WideNavigationRailValue;
import androidx.compose.material3.internal.AnchoredDraggableState;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusTargetNode;

import com.pelvavan.app.ui.video.VideoCaptureController;
import com.pelvavan.app.video.VideoLook;
import com.pelvavan.app.video.VideoLookRecipe;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SwitchFunction0 implements Function0 {
  /**
   * Selects the branch of invoke; it is fixed at construction, so one instance always runs the
   * same operation.
   */
  public final byte kind;

  /**
   * First captured operand; its real type depends on kind and is checked only by the cast in the
   * chosen branch.
   */
  public final Object first;

  /**
   * Second captured operand, cast per branch like first; kinds 25 and 26 pass it to their helper
   * ahead of first.
   */
  public final Object second;

  /**
   * The argument order (first, second, kind) differs from the field order, and nothing is
   * validated here, so a mismatched kind only shows up when invoke runs.
   */
  public SwitchFunction0(Object first, Object second, byte kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public final Object invoke() {
    byte kind = this.kind;
    // Branches that only have side effects return Unit.INSTANCE, because Function0 must return a
    // value.
    Unit unit = Unit.INSTANCE;
    Object second = this.second;
    Object first = this.first;
    switch (kind) {
      case 0:
        return FocusableNode.c((BorderOutline) first, (FocusableNode) second);
      case 1:
        return SelectableTextAnnotatedStringNode.b((BorderOutline) first, (SelectableTextAnnotatedStringNode) second);
      case 2:
        final ApplicationCallback callback = (ApplicationCallback) first;
        callback.invoke((CameraEvent) second);
        return unit;
      case 3:
        ((CameraManager) first).unregisterAvailabilityCallback((CameraAvailability) second);
        return unit;
      case 4:
        final CameraSession session = (CameraSession) first;
        final CameraAvailabilityCallback availabilityCallback = (CameraAvailabilityCallback) second;
        // Unlike kinds 3 and 5, which capture the manager directly, this kind reaches it through
        // the session's manager field.
        session.manager.unregisterAvailabilityCallback(availabilityCallback);
        return unit;
      case 5:
        ((CameraManager) first).unregisterAvailabilityCallback((CameraAvailabilityCallback) second);
        return unit;
      case 6:
        final CameraComponents cameraComponents = (CameraComponents) first;
        final ExecutorRegistry executorRegistry = (ExecutorRegistry) second;
        // A configured executor wins; the fallback below runs only when the config supplies none.
        Executor executor = ((CameraConfig) cameraComponents.config).executor;
        if (executor == null) {
          final ThreadNamer create = ThreadFactories.create(ThreadFactories.defaultNamer, "CXCP-Camera-E");
          NamedThreadFactory_Impl namedThreadFactory = new NamedThreadFactory_Impl(-3, create);
          // The fallback is a single-thread pool, so its tasks run one at a time in submission
          // order. Besides being returned, the pool is wrapped in an ExecutorTask and registered
          // under ThreadType.THREAD. Each call made while the config executor is null creates and
          // registers another pool.
          executor = Executors.newFixedThreadPool(1, namedThreadFactory);
          final ExecutorTask task = new ExecutorTask(executor, (byte) 9);
          executorRegistry.register(ThreadType.THREAD, task);
        }
        return executor;
      case 7:
        return SelectionManager_androidKt.f((SelectionManager) first, (MutableState) second);
      case 8:
        return TextFieldSelectionManager_androidKt.k((TextFieldSelectionManager) first, (MutableState) second);
      case 9:
        final MediaPipelineStage mediaPipelineStage = (MediaPipelineStage) first;
        final MediaFormat mediaFormat = (MediaFormat) second;
        MediaSession mediaSession = (MediaSession) mediaPipelineStage.session;
        MediaCodecSession codec = (MediaCodecSession) mediaSession.codec;
        // released ^ true equals !released, so the session must not be released; the check runs
        // before any format value is read.
        Preconditions.check(mediaSession.released ^ true);
        try {
          // -3.4028235E+38f is -Float.MAX_VALUE, passed as the default and compared below to tell
          // that no capture rate was found.
          float captureRate = FormatReader.getFloat(mediaFormat, "capture-rate", -3.4028235E+38f);
          if (captureRate != -3.4028235E+38f) {
            String key = FormatKeys.captureRateKey;
            // the capture rate is stored as a big-endian float
            int bits = Float.floatToIntBits(captureRate);
            // Shifting and casting puts the top byte first: for example, 30.0f has bits 0x41F00000
            // and yields {0x41, 0xF0, 0x00, 0x00}.
            byte highest = (byte)(bits >> 24);
            byte high = (byte)(bits >> 16);
            byte low = (byte)(bits >> 8);
            byte lowest = (byte)(bits >> 0);
            byte[] array = new byte[]{highest, high, low, lowest};
            DataPacket dataPacket = new DataPacket("com.android.capture.fps", array, 0, 23);
            // The packet is added before configure is called, so it is already on the codec when
            // the rest of the format is applied.
            codec.addPacket(dataPacket);
          }
          // Returns whatever configure yields. A CodecException from adding the packet, reading
          // the format or configuring is logged and becomes a null result, so callers must handle
          // null.
          return codec.configure(FormatReader.readConfig(mediaFormat));
        } catch (CodecException e) {
          Logger.error(e);
          return null;
        }
      case 10:
        return AnimateAsStateKt.a((AnimationSpecHolder) first, second);
      case 11:
        Context context = (Context) first;
        ((MutableState) second).setValue(Boolean.FALSE);
        VideoCaptureScreenKt.openAppSettings(context);
        return unit;
      case 12:
        VideoCaptureController controller = (VideoCaptureController) first;
        VideoLook look = (VideoLook) second;
        VideoLookRecipe before = controller.getLookRecipe();
        // The merge is computed from the current recipe before the guards. Its result is applied
        // only when recording is inactive, exposure is unlocked and capture is not paused;
        // otherwise the call returns with nothing changed.
        VideoLookRecipe recipe = VideoLookRecipe.merge(before, look, 0L, null, 0x1D);
        if (controller.getRecordingActive()) {
          return unit;
        }
        if (controller.getExposureLocked()) {
          return unit;
        }
        if (controller.getPaused()) {
          return unit;
        }
        // The state, the adjustments reference and the render context are all set from the same
        // merged recipe, and updateExposureCompensation runs only after all three hold it.
        controller.lookRecipeState.setValue(recipe);
        AtomicReference adjustmentsRef = controller.adjustmentsRef;
        Object adjustments = recipe.adjustments();
        adjustmentsRef.set(adjustments);
        AtomicReference renderRef = controller.exposureRef;
        int version = recipe.version;
        long seed = recipe.seed;
        // The render context carries only the recipe's version and seed, and a new instance is
        // built each time a look is applied.
        VideoRenderContext renderContext = new VideoRenderContext(version, seed);
        renderRef.set(renderContext);
        controller.updateExposureCompensation();
        return unit;
      case 13:
        final EnumSource enumSource = (EnumSource) first;
        final String serialName = (String) second;
        // A descriptor already held by the source is returned as it is.
        GeneratedDescriptor descriptor = (EnumDescriptorImpl) enumSource.descriptor;
        if (descriptor == null) {
          Enum[] constants = (Enum[]) enumSource.values;
          // Each constant's name() is added in the order of the values array. The built descriptor
          // is returned but not stored on the source, so later calls made while no descriptor is
          // held build it again.
          EnumDescriptorImpl enumDescriptor = new EnumDescriptorImpl(serialName, constants.length);
          for (Enum constant : constants) {
            String name = constant.name();
            enumDescriptor.add(name, false);
          }
          return enumDescriptor;
        }
        return descriptor;
      case 14:
        final String descriptorName = (String) first;
        final EnumSource source = (EnumSource) second;
        // Builds with an empty DescriptorField array and hands element setup to an
        // ApplicationCallback of kind 17 that captures the source.
        ApplicationCallback builderAction = new ApplicationCallback(source, (byte)17);
        return SerialDescriptors.build(descriptorName, DescriptorKind.DEFAULT, new DescriptorField[0], builderAction);
      case 15:
        return FocusTargetNode.c((BorderOutline) first, (FocusTargetNode) second);
      case 16:
        return DescriptorBuilder.combine((DescriptorField) first, (JsonFormat) second);
      case 17:
        return DescriptorBuilder.attach((DescriptorField) first, (EventPayload) second);
      case 18:
        ((LazyValueHolder) first).provider = (Function0) second;
        return unit;
      case 19:
        ((ValueHolder) first).callback = (HolderCallback) second;
        return unit;
      case 20:
        return ClickableAppBarItem.c((ClickableAppBarItem) first, (AppBarMenuState) second);
      case 21:
        return DefaultModalWideNavigationRailOverride.f((AnimationSpecHolder) first, (ModalWideNavigationRailOverrideScope) second);
      case 22:
        return DefaultModalWideNavigationRailOverride.g((LaunchScope) first, (ModalWideNavigationRailOverrideScope) second);
      case 23:
        return DefaultModalWideNavigationRailOverride.e((LaunchScope) first, (Animatable) second);
      case 24:
        return NavigationDrawerKt.c((DrawerState) first, (MutableFloatState) second);
      case 25:
        // Here second is passed before first, unlike most branches; kind 26 does the same.
        return NavigationDrawerKt.x((Function1) second, (DrawerValue) first);
      case 26:
        return SwipeToDismissBoxKt.f((Function1) second, (SwipeToDismissBoxValue) first);
      case 27:
        return ToggleableAppBarItem.c((ToggleableAppBarItem) first, (AppBarMenuState) second);
      case 28:
        return WideNavigationRailStateKt.a((WideNavigationRailValue) first, (FiniteAnimationSpec) second);
    }
    // Reached for kind 29 and above and for negative kinds, since no case matches them.
    return AnchoredDraggableState.e((AnchoredDraggableState) first, second);
  }
}

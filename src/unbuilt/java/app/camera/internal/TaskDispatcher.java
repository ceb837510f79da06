/*
 * Runs one of many unrelated zero-argument computations, chosen by a selector byte, so one
 * Function0 type can serve many call sites. Each instance holds a selector and an input. invoke()
 * switches on the selector, casts the input to the type that case expects and returns that case's
 * result, or Unit.INSTANCE for cases that only have side effects. The larger cases scan the class
 * loader for classpath roots and jar archives, choose a 30 fps auto-exposure range, work out which
 * camera device quirks apply, and size a two-level memory cache from the device's memory class.
 * The selector and the input must match, because a mismatched pair fails with ClassCastException,
 * and any throwable, checked or not, leaves invoke() unchanged through sneakyThrow.
 */
package app.camera.internal;

import app.async.ImageAnalysis;
import app.async.MetadataStore;
import app.dispatch2.DispatchFunction;
import app.cache.SizedEntryCache;
import app.camera.ArrayUtils;
import app.camera.DebugLog;
import app.camera.DeviceQuirks;
import app.camera.SerialDescriptors;
import app.cameraid.CameraIdResolver;
import app.cameraid.CameraIdResolverCompanion;
import app.collections.CollectionUtils;
import app.collections.EmptyList;
import app.compose.adapters.MultiRoleAdapter;
import app.core.Pair;
import app.core.Unit;
import app.descriptors.ContextualDescriptor;
import app.descriptors.Descriptor;
import app.descriptors.DescriptorField;
import app.descriptors.DescriptorKinds;
import app.devices.PointerHandler;
import app.devices.PreferenceTask;
import app.devices.RecordingStreamCheck;
import app.export.BatchSelectionState;
import app.export.ExportRecord;
import app.filters.FilterDispatcher;
import app.hue.preset.CameraFlipper;
import app.hue.preset.CaptureIconContent;
import app.lang.StringUtils;
import app.loader.ContextHolder;
import app.memory.TwoLevelCache;
import app.memory.WeakEntryCache;
import app.metadata.CalendarComposables;
import app.metadata.TimelineSeekAction;
import app.quirks.ComposedClick;
import app.quirks.QuirkConfig;
import app.quirks.ToggleMenuAction;
import app.metadata.AnnotatedMarker;
import app.reflect.ClassRef;
import app.refs.WeakHolder;
import app.serialization.ContentFactory;
import app.serialization.EnumSerializers;
import app.serializers.FallbackSerializer;
import app.serializers.ValueElements;
import app.serializers.ValueSerializer;
import app.session.CameraSourceState;
import app.session.EditorStateActions;
import app.session.ShutterSemantics;
import app.state.StateHolder;
import app.storage.FrameRateCycler;
import app.storage.LabelSemantics;
import app.storage.PathRequest;
import app.storage.StringLabels;
import app.ui.lazy.IntParsing;
import app.ui.studio.PreviewBitmapHolder;
import app.viewmodel.StateSnapshot;
import app.viewmodel.StateSource;

import android.app.ActivityManager;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Range;
import android.util.Size;

import androidx.camera.camera2.compat.quirk.AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk;
import androidx.camera.camera2.compat.quirk.AeFpsRangeLegacyQuirk;
import androidx.camera.camera2.compat.quirk.AfRegionFlipHorizontallyQuirk;
import androidx.camera.camera2.compat.quirk.AspectRatioLegacyApi21Quirk;
import androidx.camera.camera2.compat.quirk.CamcorderProfileResolutionQuirk;
import androidx.camera.camera2.compat.quirk.CameraNoResponseWhenEnablingFlashQuirk;
import androidx.camera.camera2.compat.quirk.CaptureSessionStuckQuirk;
import androidx.camera.camera2.compat.quirk.CloseCaptureSessionOnVideoQuirk;
import androidx.camera.camera2.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk;
import androidx.camera.camera2.compat.quirk.FinalizeSessionOnCloseQuirk;
import androidx.camera.camera2.compat.quirk.FlashTooSlowQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureFailWithAutoFlashQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureFailedForVideoSnapshotQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureFailedWhenVideoCaptureIsBoundQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureFlashNotFireQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureWashedOutImageQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureWithFlashUnderexposureQuirk;
import androidx.camera.camera2.compat.quirk.JpegCaptureDownsizingQuirk;
import androidx.camera.camera2.compat.quirk.JpegHalCorruptImageQuirk;
import androidx.camera.camera2.compat.quirk.PreviewDelayWhenVideoCaptureIsBoundQuirk;
import androidx.camera.camera2.compat.quirk.PreviewOrientationIncorrectQuirk;
import androidx.camera.camera2.compat.quirk.PreviewStretchWhenVideoCaptureIsBoundQuirk;
import androidx.camera.camera2.compat.quirk.QuickSuccessiveImageCaptureFailsRepeatingRequestQuirk;
import androidx.camera.camera2.compat.quirk.TemporalNoiseQuirk;
import androidx.camera.camera2.compat.quirk.TextureViewIsClosedQuirk;
import androidx.camera.camera2.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk;
import androidx.camera.camera2.compat.quirk.UltraWideFlashCaptureUnderexposureQuirk;
import androidx.camera.camera2.compat.quirk.YuvImageOnePixelShiftQuirk;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuToolbarHandlerNode;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.foundation.text.input.internal.InputMethodManagerImpl;
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest;
import androidx.compose.foundation.text.input.internal.TextLayoutState;
import androidx.compose.runtime.saveable.SaveableStateRegistryWrapper;
import androidx.compose.runtime.snapshots.SnapshotStateObserver;
import androidx.compose.ui.spatial.RectManager;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import kotlin.jvm.functions.Function0;

/**
 * Lazily evaluated initializer; the selector byte chooses which computation runs on the input.
 */
public final class TaskDispatcher implements Function0 {

    /**
     * Chooses the case in invoke(). Values 0 through 28 have their own cases, and every other
     * value, negative bytes included, goes to the default case. The field is final, so an instance
     * always runs the same computation.
     */
    public final byte selector;
    /**
     * Argument for the chosen case, held as Object so one field serves every selector and cast
     * only when invoke() runs. Case 10 accepts null, but most other cases dereference it and would
     * throw NullPointerException.
     */
    public final Object input;

    /**
     * Always selects case 11, so the characteristics wrapper stored here is later read for its
     * auto-exposure target fps ranges.
     */
    public TaskDispatcher(CalendarComposables deviceInfo, AeFpsRangeLegacyQuirk src) {
        this.selector = (byte) 11;
        this.input = deviceInfo;
    }

    /**
     * General constructor: the caller pairs a selector with an input of the type that case casts
     * to. Nothing is checked here, so a wrong pairing only shows up as ClassCastException when
     * invoke() runs.
     */
    public TaskDispatcher(Object fieldValue, byte selector) {
        this.selector = selector;
        this.input = fieldValue;
    }

    /**
     * Evaluates again on every call and caches nothing, so a second case-13 call rebuilds and
     * republishes the quirk list, and a second case-0 call rescans the class loader.
     */
    @Override
    public final Object invoke() {
        // One try wraps every case so that checked exceptions from getResources, toURI or
        // Future.get can escape through sneakyThrow, even though Function0.invoke declares none.
        try {
            byte s = this.selector;
            Object data = this.input;
            // Each case returns directly, so control never falls through from one case into the
            // next.
            switch (s) {
                case 0: {
                    // Collects the file system roots reachable from the class loader: plain directories and jar archives.
                    ToolIcons pl = (ToolIcons) data;
                    // The loader decides which classpath entries are found; a loader that serves
                    // no resources gives two empty lists and so an empty result.
                    ClassLoader classLoader = pl.classLoader;
                    // This StringLabels value is paired with every directory root and passed to
                    // every opened archive, so both halves of the result share it.
                    StringLabels context = pl.labels;

                    // An empty resource name asks the loader for every root it serves, such as
                    // class output directories and archive roots.
                    Enumeration<URL> rootResources = classLoader.getResources("");
                    // Calling getClass() on a null reference throws NullPointerException, so this
                    // call and the similar ones below act as null checks whose results are
                    // discarded.
                    rootResources.getClass();
                    List<URL> rootUrls = Collections.list(rootResources);
                    rootUrls.getClass();
                    List<Pair<StringLabels, PathRequest>> entries = new ArrayList<>();
                    int rootCount = rootUrls.size();
                    int i = 0;
                    // Index loop over a size read once before the loop, adding to a list that is
                    // created fresh on each call.
                    while (i < rootCount) {
                        Object entry = rootUrls.get(i);
                        i++;
                        URL url = (URL) entry;
                        url.getClass();
                        Pair<StringLabels, PathRequest> result = null;
                        // Only file: URLs can become a File. Other protocols leave result null and
                        // are dropped, and jar archives are picked up by the manifest loop
                        // instead.
                        if (StringUtils.areEqual(url.getProtocol(), "file")) {
                            // toURI throws URISyntaxException for a URL that is not a valid URI;
                            // that exception leaves invoke() through sneakyThrow rather than
                            // skipping the entry.
                            PathRequest request = LabelSemantics.get(
                                    PathRequest.Companion, new File(url.toURI())
                            );
                            result = new Pair<>(context, request);
                        }
                        // A null result only comes from a non-file URL, so every file root
                        // produces exactly one pair.
                        if (result != null) {
                            entries.add(result);
                        }
                    }

                    // Each archive on the classpath that carries a manifest gives one URL here,
                    // and that is how archive roots are found; an archive without a manifest is
                    // not listed.
                    Enumeration<URL> manifestResources = classLoader.getResources("META-INF/MANIFEST.MF");
                    manifestResources.getClass();
                    List<URL> manifestUrls = Collections.list(manifestResources);
                    manifestUrls.getClass();
                    List<Pair<Object, PathRequest>> manifestEntries = new ArrayList<>();
                    int manifestCount = manifestUrls.size();
                    int j = 0;
                    while (j < manifestCount) {
                        Object entry = manifestUrls.get(j);
                        j++;
                        URL url = (URL) entry;
                        url.getClass();
                        Pair<Object, PathRequest> result = null;
                        String urlText = url.toString();
                        urlText.getClass();
                        // Only manifests inside local archives are used. Other URL forms, such as
                        // a plain file: manifest inside a directory root, are skipped.
                        if (IntParsing.startsWith(urlText, "jar:file:", false)) {
                            int separatorIndex = app.ui.lazy.StringUtils.indexOf(6, urlText, "!");
                            // For jar:file:/data/app.jar!/META-INF/MANIFEST.MF, the '!' separates
                            // the archive from the entry, and cutting from index 4 up to it gives
                            // file:/data/app.jar. A URL with no '!' is skipped.
                            if (separatorIndex != -1) {
                                // Drops the "jar:" prefix, keeping the "file:" URI of the archive.
                                String jarPath = urlText.substring(4, separatorIndex);
                                PathRequest request = LabelSemantics.get(
                                        PathRequest.Companion, new File(URI.create(jarPath))
                                );
                                // The archive is opened through ArchiveFileSystems.open with the
                                // shared labels and a FilterDispatcher built with selector 25. The
                                // result is paired with the shared ToolIcons.rootRequest instead
                                // of a path inside the archive.
                                FrameRateCycler transformed = ArchiveFileSystems.open(
                                        request, context, new FilterDispatcher((byte) 25)
                                );
                                result = new Pair<>(transformed, ToolIcons.rootRequest);
                            }
                        }
                        // A null result comes only from a URL that is not jar:file: or that has no
                        // '!'.
                        if (result != null) {
                            manifestEntries.add(result);
                        }
                    }

                    // The directory list and the archive list are joined with
                    // CollectionUtils.plus; with no roots and no manifests the result is empty.
                    return CollectionUtils.plus(entries, manifestEntries);
                }
                case 1: {
                    // Case 1, cases 4 to 8, cases 21 to 23 and the default case only pass the
                    // input to a static accessor on its own type and return that value unchanged.
                    SaveableStateRegistryWrapper registry = (SaveableStateRegistryWrapper) data;
                    return SaveableStateRegistryWrapper.a(registry);
                }
                case 2: {
                    CaptureIconContent iconContent = (CaptureIconContent) data;
                    // The companion object is only null-checked. The result wraps the icon
                    // content's camera source and is built fresh on each call.
                    CameraIdResolver emptyResolver = CameraIdResolverCompanion.Companion;
                    CameraSourceState cameraSource = iconContent.source;
                    emptyResolver.getClass();
                    return new CameraIdResolverCompanion(cameraSource);
                }
                case 3: {
                    CameraFlipper flipper = (CameraFlipper) data;
                    CalendarComposables characteristics = flipper.characteristics;
                    // Reads the stream configuration map through the MetadataStore view, so the
                    // characteristics object must also be a MetadataStore or the cast fails.
                    CameraCharacteristics.Key key =
                            CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP;
                    key.getClass();
                    Object value = ((MetadataStore) characteristics).get(key);
                    StreamConfigurationMap result;
                    // A missing map is reported through MultiRoleAdapter.throwIllegalStateMessage
                    // with the message below; a map that is present is returned as it is.
                    if (value != null) {
                        result = (StreamConfigurationMap) value;
                    } else {
                        MultiRoleAdapter.throwIllegalStateMessage("Required value was null.");
                        result = null;
                    }
                    return result;
                }
                // Like case 1, cases 4 to 8 differ only in the type the input is cast to and the
                // accessor it is passed to.
                case 4: {
                    return AndroidTextContextMenuToolbarProvider.g(
                            (TextContextMenuDataProvider) data
                    );
                }
                case 5: {
                    return DefaultTextContextMenuDropdownProvider_androidKt.g(
                            (TextContextMenuSession) data
                    );
                }
                case 6: {
                    RectManager target = (RectManager) data;
                    return RectManager.a(target);
                }
                case 7: {
                    TextContextMenuToolbarHandlerNode node =
                            (TextContextMenuToolbarHandlerNode) data;
                    return TextContextMenuToolbarHandlerNode.b(node);
                }
                case 8: {
                    SnapshotStateObserver observer = (SnapshotStateObserver) data;
                    return SnapshotStateObserver.a(observer);
                }
                case 9: {
                    // Each call makes a new StateSnapshot over the source, so two calls never
                    // share a snapshot.
                    StateSource source = (StateSource) data;
                    return new StateSnapshot(source);
                }
                case 10: {
                    StateHolder state = (StateHolder) data;
                    // A null holder is tolerated and skipped. Otherwise pending is set before
                    // active, and the case returns Unit in both paths.
                    if (state != null) {
                        state.setPending(true);
                        state.setActive(true);
                    }
                    return Unit.INSTANCE;
                }
                case 11: {
                    // Picks the 30 fps AE range with the lowest lower bound, normalizing ranges given in fps * 1000.
                    CalendarComposables scope = (CalendarComposables) data;
                    CameraCharacteristics.Key key =
                            CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES;
                    key.getClass();
                    // The array is null when the key is not reported. The loop is skipped for a
                    // null or empty array, and the result is then null.
                    Range[] fpsRanges = (Range[]) ((MetadataStore) scope).get(key);
                    Range<Integer> selected = null;
                    if (fpsRanges != null && fpsRanges.length != 0) {
                        int rangeCount = fpsRanges.length;
                        int k = 0;
                        while (k < rangeCount) {
                            Range current = fpsRanges[k];
                            // Both bounds are read as ints for the threshold test, while the
                            // original Integer objects are kept for bounds below 1000.
                            int upper = ((Number) current.getUpper()).intValue();
                            int lower = ((Number) current.getLower()).intValue();
                            Integer newUpper = (Integer) current.getUpper();
                            // Bounds of 1000 or more are treated as fps times 1000 and divided
                            // down, so 30000 becomes 30. Integer division truncates, so 29970
                            // becomes 29.
                            if (upper >= 1000) {
                                newUpper = upper / 1000;
                            }
                            Integer newLower = (Integer) current.getLower();
                            if (lower >= 1000) {
                                newLower = lower / 1000;
                            }
                            // Built lower bound first; android.util.Range throws
                            // IllegalArgumentException when the lower bound is above the upper
                            // bound.
                            Range<Integer> converted = new Range<Integer>(newLower, newUpper);
                            Integer upperInt = (Integer) converted.getUpper();
                            // Only ranges whose converted upper bound is exactly 30 compete, so
                            // [15000, 30000] and [15, 30] both qualify while [30, 60] does not.
                            if (upperInt != null && upperInt == 30) {
                                // Keeps the lowest lower bound, and on a tie the earlier range
                                // stays because the comparison is strict. For example, [15, 30],
                                // [30, 30] and [7, 30] select [7, 30].
                                if (selected == null
                                        || ((Number) converted.getLower()).intValue()
                                                < ((Number) selected.getLower()).intValue()) {
                                    selected = converted;
                                }
                            }
                            k++;
                        }
                    }
                    // Null when no range has an upper bound of 30, so callers must handle a
                    // missing choice.
                    return selected;
                }
                case 12: {
                    CamcorderProfileResolutionQuirk quirk =
                            (CamcorderProfileResolutionQuirk) data;
                    // Asks the quirk's a field for output sizes of format 34. outputSizes can
                    // return null when no sizes are reported.
                    Size[] videoSizes = quirk.a.outputSizes(34);
                    List result;
                    // Arrays.asList gives a fixed-size view backed by the array, so callers cannot
                    // add or remove elements.
                    if (videoSizes != null) {
                        result = Arrays.asList(videoSizes);
                        result.getClass();
                    } else {
                        // When no sizes are reported the shared empty list is returned, never
                        // null.
                        result = EmptyList.INSTANCE;
                    }
                    // The string form is built only when level-3 logging is enabled for the CXCP
                    // tag.
                    if (DebugLog.isLoggable(3, "CXCP")) {
                        result.toString();
                    }
                    return result;
                }
                case 13: {
                    // Builds the list of device quirks that apply to this camera, filtered through the quirk settings.
                    PointerHandler builder = (PointerHandler) data;
                    // Settings come from the shared ComposedClick instance, so every case-13 call
                    // reads the same quirk configuration source.
                    ComposedClick composedClickInstance = ComposedClick.instance;
                    composedClickInstance.getClass();
                    QuirkConfig settings;
                    try {
                        // Blocks the calling thread until the observable's future completes. A
                        // failed or interrupted fetch is turned into an AssertionError, so no
                        // checked exception escapes from here.
                        settings = (QuirkConfig) composedClickInstance.observable.fetch().get();
                    } catch (ExecutionException | InterruptedException thrown) {
                        throw new AssertionError(
                                "Unexpected error in QuirkSettings StateObservable", thrown
                        );
                    }
                    settings.getClass();

                    // Quirks are appended in the fixed order of the checks below, and that order
                    // carries into the final list.
                    List activeQuirks = new ArrayList<>();
                    CalendarComposables chars = builder.characteristics;
                    ToggleMenuAction quirks;
                    // With no characteristics no device check runs: an empty quirk list is
                    // returned, and it is not published.
                    if (chars != null) {
                        AeFpsRangeLegacyQuirk.Companion.getClass();
                        CalendarComposables.Companion.getClass();
                        // The same pattern holds for every quirk below. A device test computes a
                        // default, and settings.isEnabled, given the quirk class and that default,
                        // decides whether the quirk is added. Here the default is the legacy
                        // hardware level.
                        if (settings.isEnabled(
                                AeFpsRangeLegacyQuirk.class,
                                TimelineSeekAction.isLegacy(chars)
                        )) {
                            activeQuirks.add(new AeFpsRangeLegacyQuirk(chars));
                        }

                        AfRegionFlipHorizontallyQuirk.Companion.getClass();
                        boolean needsRegionFlip = false;
                        // Region flip needs all three: the manufacturer or brand matches the fixed
                        // name, the SDK is below 33, and lens facing is 0, which
                        // CameraCharacteristics defines as LENS_FACING_FRONT.
                        if (Build.MANUFACTURER.equalsIgnoreCase("Samsung")
                                || Build.BRAND.equalsIgnoreCase("Samsung")) {
                            if (Build.VERSION.SDK_INT < 33) {
                                CameraCharacteristics.Key lensKey =
                                        CameraCharacteristics.LENS_FACING;
                                lensKey.getClass();
                                Object lensValue = ((MetadataStore) chars).get(lensKey);
                                // A missing lens-facing value counts as no match, here and in
                                // every later lens check.
                                if (lensValue != null && ((Integer) lensValue).intValue() == 0) {
                                    needsRegionFlip = true;
                                }
                            }
                        }
                        if (settings.isEnabled(AfRegionFlipHorizontallyQuirk.class, needsRegionFlip)) {
                            activeQuirks.add(new AfRegionFlipHorizontallyQuirk());
                        }

                        AspectRatioLegacyApi21Quirk.Companion.getClass();
                        TimelineSeekAction.isLegacy(chars);
                        // The default is false, so this quirk is added only when the settings turn
                        // it on.
                        if (settings.isEnabled(AspectRatioLegacyApi21Quirk.class, false)) {
                            activeQuirks.add(new AspectRatioLegacyApi21Quirk());
                        }

                        CamcorderProfileResolutionQuirk.Companion.getClass();
                        // The legacy hardware level is the default again. This quirk is built from
                        // the builder's settings, which case 12 later reads output sizes from.
                        if (settings.isEnabled(
                                CamcorderProfileResolutionQuirk.class,
                                TimelineSeekAction.isLegacy(chars)
                        )) {
                            activeQuirks.add(new CamcorderProfileResolutionQuirk(builder.settings));
                        }

                        CameraNoResponseWhenEnablingFlashQuirk.Companion.getClass();
                        boolean flashLockRisk = false;
                        // Model lists are matched in the case they are stored in, this one against
                        // the upper-case model. Locale.ROOT keeps the conversion independent of
                        // the device language.
                        List flashModelBlocklist = CameraNoResponseWhenEnablingFlashQuirk.a_5;
                        String model = Build.MODEL;
                        model.getClass();
                        String upper = model.toUpperCase(Locale.ROOT);
                        upper.getClass();
                        if (flashModelBlocklist.contains(upper)) {
                            CameraCharacteristics.Key lensKey2 =
                                    CameraCharacteristics.LENS_FACING;
                            lensKey2.getClass();
                            Object lensValue2 = ((MetadataStore) chars).get(lensKey2);
                            // Lens facing 1 is CameraCharacteristics.LENS_FACING_BACK, so this
                            // quirk needs a back camera on a listed model.
                            if (lensValue2 != null && ((Integer) lensValue2).intValue() == 1) {
                                flashLockRisk = true;
                            }
                        }
                        if (settings.isEnabled(
                                CameraNoResponseWhenEnablingFlashQuirk.class, flashLockRisk)) {
                            activeQuirks.add(new CameraNoResponseWhenEnablingFlashQuirk());
                        }

                        CaptureSessionStuckQuirk.Companion.getClass();
                        // Fixed defaults follow: this quirk is off unless the settings enable it,
                        // while the next two default to on for every camera that has
                        // characteristics.
                        if (settings.isEnabled(CaptureSessionStuckQuirk.class, false)) {
                            activeQuirks.add(new CaptureSessionStuckQuirk());
                        }

                        CloseCaptureSessionOnVideoQuirk.Companion.getClass();
                        if (settings.isEnabled(CloseCaptureSessionOnVideoQuirk.class, true)) {
                            activeQuirks.add(new CloseCaptureSessionOnVideoQuirk());
                        }

                        ConfigureSurfaceToSecondarySessionFailQuirk.Companion.getClass();
                        if (settings.isEnabled(
                                ConfigureSurfaceToSecondarySessionFailQuirk.class,
                                TimelineSeekAction.isLegacy(chars)
                        )) {
                            activeQuirks.add(new ConfigureSurfaceToSecondarySessionFailQuirk());
                        }

                        FinalizeSessionOnCloseQuirk.Companion.getClass();
                        if (settings.isEnabled(FinalizeSessionOnCloseQuirk.class, true)) {
                            activeQuirks.add(new FinalizeSessionOnCloseQuirk());
                        }

                        FlashTooSlowQuirk.Companion.getClass();
                        boolean flashTooSlow = false;
                        // Unlike the exact list lookups, this check matches by prefix, so any
                        // model that starts with a listed entry counts.
                        Iterator flashLockIterator = FlashTooSlowQuirk.a_5.iterator();
                        while (flashLockIterator.hasNext()) {
                            String lockedModel = (String) flashLockIterator.next();
                            String deviceModel = Build.MODEL;
                            deviceModel.getClass();
                            String deviceUpper = deviceModel.toUpperCase(Locale.ROOT);
                            deviceUpper.getClass();
                            if (IntParsing.startsWith(deviceUpper, lockedModel, false)) {
                                CameraCharacteristics.Key lensKey3 =
                                        CameraCharacteristics.LENS_FACING;
                                lensKey3.getClass();
                                Object lensValue3 = ((MetadataStore) chars).get(lensKey3);
                                if (lensValue3 != null && ((Integer) lensValue3).intValue() == 1) {
                                    flashTooSlow = true;
                                }
                                // The loop stops at the first prefix match even when that camera
                                // is not back-facing, so later entries are never tried.
                                break;
                            }
                        }
                        if (settings.isEnabled(FlashTooSlowQuirk.class, flashTooSlow)) {
                            activeQuirks.add(new FlashTooSlowQuirk());
                        }

                        ImageCaptureFailWithAutoFlashQuirk.Companion.getClass();
                        boolean autoFlashFailRisk = false;
                        List autoFlashModels = ImageCaptureFailWithAutoFlashQuirk.a_5;
                        String deviceModel2 = Build.MODEL;
                        deviceModel2.getClass();
                        String deviceLower = deviceModel2.toLowerCase(Locale.ROOT);
                        deviceLower.getClass();
                        // Exact match of the lower-case model, and the camera must be
                        // front-facing.
                        if (autoFlashModels.contains(deviceLower)) {
                            CameraCharacteristics.Key lensKey4 =
                                    CameraCharacteristics.LENS_FACING;
                            lensKey4.getClass();
                            Object lensValue4 = ((MetadataStore) chars).get(lensKey4);
                            if (lensValue4 != null && ((Integer) lensValue4).intValue() == 0) {
                                autoFlashFailRisk = true;
                            }
                        }
                        if (settings.isEnabled(
                                ImageCaptureFailWithAutoFlashQuirk.class, autoFlashFailRisk)) {
                            activeQuirks.add(new ImageCaptureFailWithAutoFlashQuirk());
                        }

                        ImageCaptureFlashNotFireQuirk.Companion.getClass();
                        boolean flashNotFiringRisk = false;
                        // Two lists feed this quirk: models in b need a front lens, while models
                        // in a_5 qualify for any lens.
                        List flashNotFireModels = ImageCaptureFlashNotFireQuirk.b;
                        String deviceModel3 = Build.MODEL;
                        deviceModel3.getClass();
                        String deviceLower3 = deviceModel3.toLowerCase(Locale.ROOT);
                        deviceLower3.getClass();
                        if (flashNotFireModels.contains(deviceLower3)) {
                            CameraCharacteristics.Key lensKey5 =
                                    CameraCharacteristics.LENS_FACING;
                            lensKey5.getClass();
                            Object lensValue5 = ((MetadataStore) chars).get(lensKey5);
                            if (lensValue5 != null && ((Integer) lensValue5).intValue() == 0) {
                                flashNotFiringRisk = true;
                            }
                        }
                        List flashNotFireAutoModels = ImageCaptureFlashNotFireQuirk.a_5;
                        String deviceModel4 = Build.MODEL;
                        deviceModel4.getClass();
                        String deviceLower4 = deviceModel4.toLowerCase(Locale.ROOT);
                        deviceLower4.getClass();
                        // Once either test succeeds the flag stays true, so the two lists are
                        // joined by OR.
                        if (flashNotFiringRisk || flashNotFireAutoModels.contains(deviceLower4)) {
                            flashNotFiringRisk = true;
                        }
                        if (settings.isEnabled(
                                ImageCaptureFlashNotFireQuirk.class, flashNotFiringRisk)) {
                            activeQuirks.add(new ImageCaptureFlashNotFireQuirk());
                        }

                        ImageCaptureWashedOutImageQuirk.Companion.getClass();
                        boolean washedOutRisk = false;
                        List washedOutModels = ImageCaptureWashedOutImageQuirk.a_5;
                        String deviceModel5 = Build.MODEL;
                        deviceModel5.getClass();
                        String deviceUpper5 = deviceModel5.toUpperCase(Locale.ROOT);
                        deviceUpper5.getClass();
                        // Exact match of the upper-case model, with a back lens required.
                        if (washedOutModels.contains(deviceUpper5)) {
                            CameraCharacteristics.Key lensKey6 =
                                    CameraCharacteristics.LENS_FACING;
                            lensKey6.getClass();
                            Object lensValue6 = ((MetadataStore) chars).get(lensKey6);
                            if (lensValue6 != null && ((Integer) lensValue6).intValue() == 1) {
                                washedOutRisk = true;
                            }
                        }
                        if (settings.isEnabled(
                                ImageCaptureWashedOutImageQuirk.class, washedOutRisk)) {
                            activeQuirks.add(new ImageCaptureWashedOutImageQuirk());
                        }

                        ImageCaptureWithFlashUnderexposureQuirk.Companion.getClass();
                        boolean flashUnderexposureRisk = false;
                        List underexposureModels =
                                ImageCaptureWithFlashUnderexposureQuirk.a_5;
                        String deviceModel6 = Build.MODEL;
                        deviceModel6.getClass();
                        String deviceLower6 = deviceModel6.toLowerCase(Locale.ROOT);
                        deviceLower6.getClass();
                        // Exact match of the lower-case model, with a back lens required.
                        if (underexposureModels.contains(deviceLower6)) {
                            CameraCharacteristics.Key lensKey7 =
                                    CameraCharacteristics.LENS_FACING;
                            lensKey7.getClass();
                            Object lensValue7 = ((MetadataStore) chars).get(lensKey7);
                            if (lensValue7 != null && ((Integer) lensValue7).intValue() == 1) {
                                flashUnderexposureRisk = true;
                            }
                        }
                        if (settings.isEnabled(
                                ImageCaptureWithFlashUnderexposureQuirk.class,
                                flashUnderexposureRisk
                        )) {
                            activeQuirks.add(new ImageCaptureWithFlashUnderexposureQuirk());
                        }

                        JpegHalCorruptImageQuirk.Companion.getClass();
                        List corruptImageModels = JpegHalCorruptImageQuirk.a_5;
                        String deviceName = Build.DEVICE;
                        deviceName.getClass();
                        // Matched on Build.DEVICE rather than Build.MODEL and with no lens check,
                        // so every camera on a listed device gets this default.
                        String deviceNameLower = deviceName.toLowerCase(Locale.ROOT);
                        deviceNameLower.getClass();
                        if (settings.isEnabled(
                                JpegHalCorruptImageQuirk.class,
                                corruptImageModels.contains(deviceNameLower)
                        )) {
                            activeQuirks.add(new JpegHalCorruptImageQuirk());
                        }

                        // This quirk reuses the shared instance held in a_5 instead of creating
                        // one, so every list built here holds the same object.
                        JpegCaptureDownsizingQuirk jpegQuirk =
                                JpegCaptureDownsizingQuirk.a_5;
                        Set downsizingModels = JpegCaptureDownsizingQuirk.b;
                        String deviceModel8 = Build.MODEL;
                        deviceModel8.getClass();
                        String deviceLower8 = deviceModel8.toLowerCase(Locale.ROOT);
                        deviceLower8.getClass();
                        boolean jpegDownsizeRisk = false;
                        // The lower-case model must be in the set, and the camera must be
                        // front-facing.
                        if (downsizingModels.contains(deviceLower8)) {
                            CameraCharacteristics.Key lensKeyJpeg =
                                    CameraCharacteristics.LENS_FACING;
                            lensKeyJpeg.getClass();
                            Object lensValueJpeg = ((MetadataStore) chars).get(lensKeyJpeg);
                            if (lensValueJpeg != null && ((Integer) lensValueJpeg).intValue() == 0) {
                                jpegDownsizeRisk = true;
                            }
                        }
                        if (settings.isEnabled(JpegCaptureDownsizingQuirk.class, jpegDownsizeRisk)) {
                            activeQuirks.add(jpegQuirk);
                        }

                        PreviewOrientationIncorrectQuirk.Companion.getClass();
                        CalendarComposables.Companion.getClass();
                        // Another quirk whose default is the legacy hardware level.
                        if (settings.isEnabled(
                                PreviewOrientationIncorrectQuirk.class,
                                TimelineSeekAction.isLegacy(chars)
                        )) {
                            activeQuirks.add(new PreviewOrientationIncorrectQuirk());
                        }

                        TextureViewIsClosedQuirk.Companion.getClass();
                        // Off unless the settings enable it, since the default is false.
                        if (settings.isEnabled(TextureViewIsClosedQuirk.class, false)) {
                            activeQuirks.add(new TextureViewIsClosedQuirk());
                        }

                        TorchFlashRequiredFor3aUpdateQuirk.Companion.getClass();
                        // Uses exact upper-case equality. The labeled break leaves the loop at the
                        // first equal entry whether or not the front-lens check passes.
                        List torchCorruptModels = TorchFlashRequiredFor3aUpdateQuirk.a_5;
                        int torchCount = torchCorruptModels.size();
                        int x = 0;
                        boolean torchRequired = false;
                        outer:
                        while (x < torchCount) {
                            Object modelEntry = torchCorruptModels.get(x);
                            x++;
                            String corruptModel = (String) modelEntry;
                            String deviceModel7 = Build.MODEL;
                            deviceModel7.getClass();
                            String deviceUpper7 = deviceModel7.toUpperCase(Locale.ROOT);
                            deviceUpper7.getClass();
                            if (deviceUpper7.equals(corruptModel)) {
                                CameraCharacteristics.Key lensKey8 =
                                        CameraCharacteristics.LENS_FACING;
                                lensKey8.getClass();
                                Object lensValue8 = ((MetadataStore) chars).get(lensKey8);
                                if (lensValue8 != null && ((Integer) lensValue8).intValue() == 0) {
                                    torchRequired = true;
                                }
                                break outer;
                            }
                        }
                        if (settings.isEnabled(
                                TorchFlashRequiredFor3aUpdateQuirk.class, torchRequired)) {
                            activeQuirks.add(new TorchFlashRequiredFor3aUpdateQuirk());
                        }

                        YuvImageOnePixelShiftQuirk.Companion.getClass();
                        boolean yuvShiftRisk = false;
                        // The manufacturer or brand must match a fixed name, and the model must
                        // equal one of the listed strings, both compared ignoring case. The first
                        // matching branch sets the flag and the rest are skipped.
                        String manu = Build.MANUFACTURER;
                        manu.getClass();
                        boolean isSamsung = manu.equalsIgnoreCase("Samsung")
                                || Build.BRAND.equalsIgnoreCase("Samsung");
                        if ((manu.equalsIgnoreCase("Motorola")
                                || Build.BRAND.equalsIgnoreCase("Motorola"))
                                && "MotoG3".equalsIgnoreCase(Build.MODEL)) {
                            yuvShiftRisk = true;
                        } else if (isSamsung && "SM-G532F".equalsIgnoreCase(Build.MODEL)) {
                            yuvShiftRisk = true;
                        } else if (isSamsung && "SM-J700F".equalsIgnoreCase(Build.MODEL)) {
                            yuvShiftRisk = true;
                        } else if (isSamsung && "SM-A920F".equalsIgnoreCase(Build.MODEL)) {
                            yuvShiftRisk = true;
                        } else if (isSamsung && "SM-J415F".equalsIgnoreCase(Build.MODEL)) {
                            yuvShiftRisk = true;
                        } else if ((manu.equalsIgnoreCase("Xiaomi")
                                || Build.BRAND.equalsIgnoreCase("Xiaomi"))
                                && "Mi A1".equalsIgnoreCase(Build.MODEL)) {
                            yuvShiftRisk = true;
                        }
                        if (settings.isEnabled(YuvImageOnePixelShiftQuirk.class, yuvShiftRisk)) {
                            activeQuirks.add(new YuvImageOnePixelShiftQuirk());
                        }

                        PreviewStretchWhenVideoCaptureIsBoundQuirk.Companion.getClass();
                        boolean videoBindStretchRisk = false;
                        String manu7 = Build.MANUFACTURER;
                        manu7.getClass();
                        boolean isSamsung7 = manu7.equalsIgnoreCase("Samsung")
                                || Build.BRAND.equalsIgnoreCase("Samsung");
                        // Same scheme with a different set of manufacturer and model pairs, and no
                        // lens check.
                        if ((manu7.equalsIgnoreCase("Huawei")
                                || Build.BRAND.equalsIgnoreCase("Huawei"))
                                && "HUAWEI ALE-L04".equalsIgnoreCase(Build.MODEL)) {
                            videoBindStretchRisk = true;
                        } else if (isSamsung7 && "sm-j320f".equalsIgnoreCase(Build.MODEL)) {
                            videoBindStretchRisk = true;
                        } else if (isSamsung7 && "sm-j700f".equalsIgnoreCase(Build.MODEL)) {
                            videoBindStretchRisk = true;
                        } else if (isSamsung7 && "sm-j111f".equalsIgnoreCase(Build.MODEL)) {
                            videoBindStretchRisk = true;
                        } else if ((manu7.equalsIgnoreCase("Oppo")
                                || Build.BRAND.equalsIgnoreCase("Oppo"))
                                && "A37F".equalsIgnoreCase(Build.MODEL)) {
                            videoBindStretchRisk = true;
                        } else if (isSamsung7 && "sm-j510fn".equalsIgnoreCase(Build.MODEL)) {
                            videoBindStretchRisk = true;
                        }
                        if (settings.isEnabled(
                                PreviewStretchWhenVideoCaptureIsBoundQuirk.class,
                                videoBindStretchRisk
                        )) {
                            activeQuirks.add(new PreviewStretchWhenVideoCaptureIsBoundQuirk());
                        }

                        PreviewDelayWhenVideoCaptureIsBoundQuirk.Companion.getClass();
                        boolean videoBindDelayRisk = false;
                        String manu13 = Build.MANUFACTURER;
                        manu13.getClass();
                        // Every device whose manufacturer or brand matches gets this default,
                        // whatever the model or camera.
                        if (manu13.equalsIgnoreCase("Huawei")
                                || Build.BRAND.equalsIgnoreCase("Huawei")) {
                            videoBindDelayRisk = true;
                        }
                        if (settings.isEnabled(
                                PreviewDelayWhenVideoCaptureIsBoundQuirk.class,
                                videoBindDelayRisk
                        )) {
                            activeQuirks.add(new PreviewDelayWhenVideoCaptureIsBoundQuirk());
                        }

                        QuickSuccessiveImageCaptureFailsRepeatingRequestQuirk.Companion
                                .getClass();
                        boolean repeatingRequestFailRisk = false;
                        String manu14 = Build.MANUFACTURER;
                        manu14.getClass();
                        // Needs both a manufacturer or brand match and the legacy hardware level.
                        if (manu14.equalsIgnoreCase("Samsung")
                                || Build.BRAND.equalsIgnoreCase("Samsung")) {
                            CalendarComposables.Companion.getClass();
                            if (TimelineSeekAction.isLegacy(chars)) {
                                repeatingRequestFailRisk = true;
                            }
                        }
                        if (settings.isEnabled(
                                QuickSuccessiveImageCaptureFailsRepeatingRequestQuirk.class,
                                repeatingRequestFailRisk
                        )) {
                            activeQuirks.add(new QuickSuccessiveImageCaptureFailsRepeatingRequestQuirk());
                        }

                        ImageCaptureFailedWhenVideoCaptureIsBoundQuirk.Companion.getClass();
                        // Short-circuit OR of the PreferenceTask and DeviceQuirks checks plus one
                        // model test that also requires SDK 29; the first check that is true ends
                        // the evaluation.
                        boolean captureFailedByBoundVideoRisk = PreferenceTask.isKnownModel()
                                || PreferenceTask.isKnownBrand()
                                || PreferenceTask.isKnownBuild()
                                || PreferenceTask.isKnownDevice()
                                || ("pixel 4 xl".equalsIgnoreCase(Build.MODEL)
                                        && Build.VERSION.SDK_INT == 29)
                                || PreferenceTask.isKnownBoard()
                                || PreferenceTask.isKnownVariant()
                                || PreferenceTask.isKnownProduct()
                                || DeviceQuirks.isAffectedDevice();
                        if (settings.isEnabled(
                                ImageCaptureFailedWhenVideoCaptureIsBoundQuirk.class,
                                captureFailedByBoundVideoRisk
                        )) {
                            activeQuirks.add(new ImageCaptureFailedWhenVideoCaptureIsBoundQuirk());
                        }

                        TemporalNoiseQuirk.Companion.getClass();
                        boolean temporalNoiseRisk = false;
                        String model2 = Build.MODEL;
                        // Exact model equality ignoring case, and only for a front-facing camera.
                        // model2 is reused by the next quirk's check.
                        if ("Pixel 8".equalsIgnoreCase(model2)) {
                            CameraCharacteristics.Key lensKey9 =
                                    CameraCharacteristics.LENS_FACING;
                            lensKey9.getClass();
                            Object lensValue9 = ((MetadataStore) chars).get(lensKey9);
                            if (lensValue9 != null && ((Integer) lensValue9).intValue() == 0) {
                                temporalNoiseRisk = true;
                            }
                        }
                        if (settings.isEnabled(TemporalNoiseQuirk.class, temporalNoiseRisk)) {
                            activeQuirks.add(new TemporalNoiseQuirk());
                        }

                        ImageCaptureFailedForVideoSnapshotQuirk.Companion.getClass();
                        boolean videoSnapshotRisk = false;
                        Set videoSnapshotModels =
                                ImageCaptureFailedForVideoSnapshotQuirk.a_5;
                        model2.getClass();
                        String modelLower = model2.toLowerCase(Locale.ROOT);
                        modelLower.getClass();
                        // A listed model or a true DeviceQuirks.isAffectedDevice() sets the
                        // default to true directly; otherwise only a manufacturer or brand match
                        // together with one specific model does.
                        if (!videoSnapshotModels.contains(modelLower) && !DeviceQuirks.isAffectedDevice()) {
                            String manu15 = Build.MANUFACTURER;
                            manu15.getClass();
                            if (manu15.equalsIgnoreCase("Huawei")
                                    || Build.BRAND.equalsIgnoreCase("Huawei")) {
                                if ("FIG-LX1".equalsIgnoreCase(model2)) {
                                    videoSnapshotRisk = true;
                                }
                            } else {
                                videoSnapshotRisk = false;
                            }
                        } else {
                            videoSnapshotRisk = true;
                        }
                        if (settings.isEnabled(
                                ImageCaptureFailedForVideoSnapshotQuirk.class, videoSnapshotRisk)) {
                            activeQuirks.add(new ImageCaptureFailedForVideoSnapshotQuirk());
                        }

                        AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk
                                .Companion.getClass();
                        // The default comes entirely from RecordingStreamCheck, with no model or
                        // lens test here.
                        boolean imageAnalysisStreamAbnormalRisk = RecordingStreamCheck.isAffected();
                        if (settings.isEnabled(
                                AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk.class,
                                imageAnalysisStreamAbnormalRisk
                        )) {
                            activeQuirks.add(new AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk());
                        }

                        UltraWideFlashCaptureUnderexposureQuirk.Companion.getClass();
                        boolean ultraWideFlashUnderexposureRisk = false;
                        Iterable ultraWideModels =
                                (Iterable) UltraWideFlashCaptureUnderexposureQuirk.a_5;
                        // The emptiness test skips iteration for an empty collection, while an
                        // iterable that is not a Collection is always iterated.
                        if (!(ultraWideModels instanceof Collection)
                                || !((Collection) ultraWideModels).isEmpty()) {
                            Iterator ultraWideIterator = ultraWideModels.iterator();
                            while (ultraWideIterator.hasNext()) {
                                String ultraWideModel = (String) ultraWideIterator.next();
                                String deviceModel10 = Build.MODEL;
                                deviceModel10.getClass();
                                String deviceLower10 = deviceModel10.toLowerCase(Locale.ROOT);
                                deviceLower10.getClass();
                                // Prefix match on the lower-case model. As in the other prefix
                                // loop, the first match ends the search, and only a back lens sets
                                // the flag.
                                if (IntParsing.startsWith(
                                        deviceLower10, ultraWideModel, false)) {
                                    CameraCharacteristics.Key lensKey11 =
                                            CameraCharacteristics.LENS_FACING;
                                    lensKey11.getClass();
                                    Object lensValue11 = ((MetadataStore) chars).get(lensKey11);
                                    if (lensValue11 != null && ((Integer) lensValue11).intValue() == 1) {
                                        ultraWideFlashUnderexposureRisk = true;
                                    }
                                    break;
                                }
                            }
                        }
                        if (settings.isEnabled(
                                UltraWideFlashCaptureUnderexposureQuirk.class,
                                ultraWideFlashUnderexposureRisk
                        )) {
                            activeQuirks.add(new UltraWideFlashCaptureUnderexposureQuirk());
                        }

                        // The collected list is wrapped only after every check has run, then
                        // passed to ToggleMenuAction.publish. Each later case-13 call publishes a
                        // newly built list.
                        quirks = new ToggleMenuAction(activeQuirks);
                        ToggleMenuAction.publish(quirks);
                        DebugLog.isLoggable(3, "CameraQuirks");
                    } else {
                        DebugLog.isLoggable(6, "CXCP");
                        quirks = new ToggleMenuAction(activeQuirks);
                    }
                    return quirks;
                }
                case 14: {
                    return ArrayUtils.fromPair((Pair) data);
                }
                case 15: {
                    // Sizes the memory cache as a share of the app's memory class; low-RAM devices get a smaller share.
                    ContextHolder host = (ContextHolder) data;
                    // The host holds its context as Object, and it is cast here, so a value that
                    // is not a Context fails with ClassCastException.
                    Context ctx = (Context) host.context;
                    // The default share of memory for the cache is 0.2, lowered to 0.15 on low-RAM
                    // devices.
                    double percent = 0.2;
                    try {
                        Object actManager = ctx.getSystemService(ActivityManager.class);
                        actManager.getClass();
                        // Any exception while asking ActivityManager is swallowed, and the share
                        // stays at 0.2.
                        if (((ActivityManager) actManager).isLowRamDevice()) {
                            percent = 0.15;
                        }
                    } catch (Exception ignored) {
                    }
                    TwoLevelCache cache = null;
                    // Both 0.2 and 0.15 pass this check. A share outside [0.0, 1.0] goes to the
                    // error branch, and cache is left null.
                    if (0.0d <= percent && percent <= 1.0d) {
                        WeakEntryCache cacheWeigher = new WeakEntryCache();
                        // 256 megabytes is the fallback when the memory class cannot be read.
                        int memoryClass = 256;
                        try {
                            Object actManager2 = ctx.getSystemService(ActivityManager.class);
                            actManager2.getClass();
                            ActivityManager am = (ActivityManager) actManager2;
                            int flags = ctx.getApplicationInfo().flags;
                            // When the application's flags carry this bit, the large memory class
                            // is used; otherwise the normal one is.
                            if ((flags & 1048576) != 0) {
                                memoryClass = am.getLargeMemoryClass();
                            } else {
                                memoryClass = am.getMemoryClass();
                            }
                        } catch (Exception ignored2) {
                        }
                        // The memory class is in megabytes, and multiplying by the long 1048576
                        // keeps the product in long arithmetic; 256 gives 268435456 bytes.
                        long maxMemoryBytes = memoryClass * 1048576L;
                        // The budget is the share of that figure, truncated to a long: 0.2 of
                        // 268435456 is 53687091 bytes, and 0.15 is 40265318.
                        SizedEntryCache sizedCache =
                                new SizedEntryCache((long) (percent * maxMemoryBytes), cacheWeigher);
                        // The same weigher object is handed to both cache levels, so they share
                        // it.
                        cache = new TwoLevelCache(sizedCache, cacheWeigher);
                    } else {
                        MultiRoleAdapter.throwIllegalArgumentMessage(
                                "percent must be in the range [0.0, 1.0]."
                        );
                    }
                    return cache;
                }
                case 16: {
                    WeakHolder holder2 = (WeakHolder) data;
                    // Returns whatever the holder's reference gives at this moment, cast to
                    // ShutterSemantics; the cast lets null through.
                    return (ShutterSemantics) holder2.reference.get();
                }
                case 17: {
                    // Returns a Boolean saying whether the analysis source's quirk list contains
                    // the ultra-wide flash quirk class. The source must be a PointerHandler, which
                    // case 13 builds its quirks from.
                    return ((PointerHandler)
                            ((ImageAnalysis) data).source)
                            .quirks()
                            .contains(UltraWideFlashCaptureUnderexposureQuirk.class);
                }
                case 18: {
                    FallbackSerializer polySerializer =
                            (FallbackSerializer) data;
                    // Builds a polymorphic descriptor with no type parameters, whose element
                    // builder is a DispatchFunction with selector 19 over the same serializer.
                    Descriptor descriptor = SerialDescriptors.build(
                            "kotlinx.serialization.Polymorphic",
                            DescriptorKinds.polymorphic,
                            new DescriptorField[0],
                            new DispatchFunction(polySerializer, (byte) 19)
                    );
                    ClassRef baseClass = polySerializer.baseClass;
                    // The descriptor is wrapped together with the serializer's base class, so the
                    // result carries that class alongside the polymorphic descriptor.
                    return new ContextualDescriptor(descriptor, baseClass);
                }
                case 19: {
                    ValueSerializer saveValueSer = (ValueSerializer) data;
                    // Contextual descriptor for saved-state values with no type parameters, whose
                    // elements come from ValueElements with selector 0 over the serializer.
                    return SerialDescriptors.build(
                            "androidx.savedstate.serialization.serializers.SerializableValue",
                            DescriptorKinds.contextual,
                            new DescriptorField[0],
                            new ValueElements(saveValueSer, (byte) 0)
                    );
                }
                case 20: {
                    // Only the first element is used, and it must be both an AnnotatedMarker and a
                    // ContentFactory. An empty list throws IndexOutOfBoundsException, and create()
                    // runs again on every call.
                    return ((ContentFactory)
                            ((AnnotatedMarker) ((ArrayList) data).get(0)))
                            .create();
                }
                case 21: {
                    InputMethodManagerImpl textInputManager =
                            (InputMethodManagerImpl) data;
                    // This is the foundation text-input InputMethodManagerImpl, a different class
                    // from the one used in the default case.
                    return InputMethodManagerImpl.a(textInputManager);
                }
                case 22: {
                    LegacyTextInputMethodRequest request =
                            (LegacyTextInputMethodRequest) data;
                    return LegacyTextInputMethodRequest.a(request);
                }
                case 23: {
                    TextLayoutState textState = (TextLayoutState) data;
                    return TextLayoutState.a(textState);
                }
                case 24: {
                    ExportRecord reportEntry = (ExportRecord) data;
                    // Average per entry with the divisor clamped to at least 1, so a record with
                    // no entries returns total() itself instead of dividing by zero.
                    return reportEntry.total() / (reportEntry.entries.size() >= 1
                            ? reportEntry.entries.size()
                            : 1);
                }
                case 25: {
                    BatchSelectionState selection = (BatchSelectionState) data;
                    // Never less than 1: an empty selection gives 1, and three selected items give
                    // 3.
                    return Math.max(1, selection.selected.size());
                }
                case 26: {
                    PreviewBitmapHolder holder3 = (PreviewBitmapHolder) data;
                    // Evicts every cached preview bitmap first, then drops the render job
                    // reference, and returns Unit.
                    holder3.bitmapCache.evictAll();
                    holder3.renderJob = null;
                    return Unit.INSTANCE;
                }
                case 27: {
                    Descriptor enumDescriptor = (Descriptor) data;
                    // Passes the descriptor together with its own names to
                    // EnumSerializers.cachedNames.
                    return EnumSerializers.cachedNames(
                            enumDescriptor,
                            enumDescriptor.names
                    );
                }
                case 28: {
                    ShutterSemantics shutterSemantics = (ShutterSemantics) data;
                    // Reads editorActions on each call and casts the value to EditorStateActions;
                    // a null value gets through the cast.
                    return (EditorStateActions) shutterSemantics.editorActions.get();
                }
                default: {
                    // Every selector without its own case ends here, so the input must be the
                    // compose ui text InputMethodManagerImpl, not the foundation one from case 21.
                    androidx.compose.ui.text.input.InputMethodManagerImpl editInputManager =
                            (androidx.compose.ui.text.input.InputMethodManagerImpl) data;
                    return androidx.compose.ui.text.input.InputMethodManagerImpl.a(editInputManager);
                }
            }
        } catch (Throwable error) {
            // sneakyThrow never returns; its RuntimeException return type only lets this line be
            // written as a throw, so every path through the catch ends the method.
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions without declaring them, as the interface method cannot.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable, checked or
        // not, is thrown unchanged with its stack trace.
        throw (T) thrown;
    }
}

/*
 * Bundles unrelated helpers around six untyped slots whose meaning depends on the method used,
 * since each method casts them to its own types. Static helpers build tint color lists, a layered
 * star drawable for rating bars and tinted drawables, and match media periods to the session's
 * current playback position. The image-processing path is stateful and checks for the main thread:
 * submitRequest stores one ProcessingRequest in source, then processImage and onCaptureComplete
 * act on it, and processImage clears it. Other methods assemble a BatchEvent, build an EditSession
 * from six providers, lazily create and cache media loaders, and gather periods into a batch
 * stored back in results.
 */
package app.capture;

import app.camera.ActionRouter;
import app.camera.Args;
import app.camera.CameraSession;
import app.camera.CameraSessionTask;
import a.a9.CameraConfig;
import a.ao.CaptureResult2;
import a.ao.CaptureStageList;
import a.ao.ProcessingBuffer;
import a.ao.ProcessingConfig;
import a.ao.ProcessingRequest;
import a.ao.ProcessingState;
import a.ao.ProcessingTask;
import a.ao.TakePictureQueue;
import a.aj.Frame;
import a.aj.ImageFuture;
import a.aj.ImageReaderHolder;
import app.camera.pipeline.CameraState;
import app.camera.pipeline.EditSession;
import app.camera.pipeline.Frames;
import app.camera.executor.DirectExecutor;
import a.futures.ResultDispatcher;
import a.az.ResultConsumer;
import app.codec.BatchBuilder;
import a.e4.ByteBufferPool;
import a.e4.MediaSourceFactory;
import a.e9.EventStore;
import app.util.ColorResourceLoader;
import app.util.Log;
import app.util.Preconditions;
import app.util.ThreadChecker;
import a.hc.Provider;
import a.h5.ExtensionsListener;
import a.h5.PeriodInfo;
import app.layout.adapter.Logger;
import app.range.PeriodList;
import app.range.PeriodMap;
import a.p.DrawableLoader;
import a.p.TintDefaults;
import a.p.ThemeAttributes;
import a.p3.ColorBlender;
import a.s4.MediaFormatSource;
import a.s4.MediaItem;
import a.s4.MediaTypeChecker;
import a.s4.PeriodTimeline;
import a.s4.TimelineState;
import a.v4.BinarySearch;
import a.v4.TimeAllocator;
import a.v6.ExoMediaSource;
import a.x4.DrmSession;
import a.z6.MediaLoaderCallback;
import a.z6.MediaLoaderErrorHandler;
import a.z6.MediaLoaderFactory;
import a.z6.MediaLoaderResult;
import a.z6.MediaRequest;
import a.z8.BatchEvent;
import a.z8.EncodedPayload;
import app.camera.format.MediaPathResolver;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;

import com.pelvavan.app.R;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Executor;

public final class CaptureNode implements Provider, MediaLoaderFactory {
    /**
     * A slot cast to the wrong type by the method that reads it throws ClassCastException. An
     * instance must therefore only be used with the methods matching what was stored.
     */
    public Object source;
    public Object values;
    public Object results;
    public Object handler;
    public Object extra;
    public Object metadata;

    /**
     * Stores the six values as given, with no checks or copies.
     */
    public CaptureNode(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        this.source = obj;
        this.values = obj2;
        this.results = obj3;
        this.handler = obj4;
        this.extra = obj5;
        this.metadata = obj6;
    }

    /**
     * Linear scan that stops at the first equal element. An empty array gives false; a null array
     * throws NullPointerException from the for-each loop.
     */
    public static boolean contains(int i, int[] iArr) {
        for (int i2 : iArr) {
            if (i2 == i) {
                return true;
            }
        }
        return false;
    }

    /**
     * ColorStateList returns the color of the first spec that matches the view state, so disabled
     * wins over pressed and focused. Pressed and focused both use the highlight color blended with
     * the given base, and the last entry uses the base color itself.
     */
    public static ColorStateList createColorStateList(Context context, int i) {
        int[] iArr = new int[4];
        int[][] iArr2 = new int[4][];
        int resolveThemeColor = ThemeAttributes.resolveThemeColor(context, R.attr.colorControlHighlight);
        iArr[0] = ThemeAttributes.resolveColor(context, R.attr.colorButtonNormal);
        iArr2[0] = ThemeAttributes.disabledState;
        iArr[1] = ColorBlender.blend(resolveThemeColor, i);
        iArr2[1] = ThemeAttributes.pressedState;
        iArr[2] = ColorBlender.blend(resolveThemeColor, i);
        iArr2[2] = ThemeAttributes.focusedState;
        iArr[3] = i;
        iArr2[3] = ThemeAttributes.enabledState;
        return new ColorStateList(iArr2, iArr);
    }

    /**
     * Looks first for a matching entry in periodList. The periodInfo fallback is tried only when
     * that list is empty, so a non-empty list with no match gives null. mediaFormatSource must be
     * a CameraSession, or the cast throws.
     */
    public static PeriodInfo findCurrentPeriod(MediaFormatSource mediaFormatSource, PeriodList periodList, PeriodInfo periodInfo, PeriodTimeline periodTimeline) {
        CameraSession cameraSession = (CameraSession) mediaFormatSource;
        TimelineState timeline = cameraSession.getTimeline();
        int currentWindowIndex = cameraSession.getCurrentWindowIndex();
        // On an empty timeline the uid is null. isMatchingPeriod then compares a period uid with
        // null through equals, which fails by the equals contract, so nothing matches.
        Object obj = timeline.isEmpty() ? null : timeline.getUidOfWindow(currentWindowIndex);
        // The index is used only for non-ad matching, so it is left at -1 during an ad or on an
        // empty timeline. Otherwise the content position is converted from milliseconds and
        // shifted by the period's positionOffset before the period maps it to an index.
        int adIndexInAdGroup = (cameraSession.isPlayingAd() || timeline.isEmpty()) ? -1 : timeline.getPeriodByWindow(currentWindowIndex, periodTimeline, false).indexForPosition(BinarySearch.msToUs(cameraSession.getContentPositionMs()) - periodTimeline.positionOffset);
        for (int i = 0; i < periodList.size(); i++) {
            PeriodInfo periodInfo2 = (PeriodInfo) periodList.get(i);
            if (isMatchingPeriod(periodInfo2, obj, cameraSession.isPlayingAd(), cameraSession.getCurrentAdGroupIndex(), cameraSession.getCurrentAdIndexInAdGroup(), adIndexInAdGroup)) {
                return periodInfo2;
            }
        }
        if (periodList.isEmpty() && periodInfo != null && isMatchingPeriod(periodInfo, obj, cameraSession.isPlayingAd(), cameraSession.getCurrentAdGroupIndex(), cameraSession.getCurrentAdIndexInAdGroup(), adIndexInAdGroup)) {
            return periodInfo;
        }
        return null;
    }

    /**
     * The star drawables are normalized to square bitmaps whose side is the pixel size of
     * dimension resource i. A loaded drawable that is already a bitmap of exactly that size is
     * reused; anything else is drawn onto a new ARGB_8888 bitmap.
     */
    public static LayerDrawable createRatingDrawable(DrawableLoader drawableLoader, Context context, int i) {
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(i);
        Drawable loadDrawable = drawableLoader.loadDrawable(context, R.drawable.abc_star_black_48dp);
        Drawable loadDrawable2 = drawableLoader.loadDrawable(context, R.drawable.abc_star_half_black_48dp);
        BitmapDrawable bitmapDrawable;
        BitmapDrawable bitmapDrawable2;
        if (loadDrawable instanceof BitmapDrawable && loadDrawable.getIntrinsicWidth() == dimensionPixelSize
                && loadDrawable.getIntrinsicHeight() == dimensionPixelSize) {
            bitmapDrawable = (BitmapDrawable) loadDrawable;
            // The progress layer is a separate BitmapDrawable over the same bitmap, so setting its
            // repeat tile mode below does not change the loaded drawable.
            bitmapDrawable2 = new BitmapDrawable(bitmapDrawable.getBitmap());
        } else {
            Bitmap bitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            loadDrawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            loadDrawable.draw(canvas);
            bitmapDrawable = new BitmapDrawable(bitmap);
            bitmapDrawable2 = new BitmapDrawable(bitmap);
        }
        // Repeating horizontally lets the progress layer show a row of stars across whatever width
        // it is given.
        bitmapDrawable2.setTileModeX(Shader.TileMode.REPEAT);
        BitmapDrawable bitmapDrawable3;
        if (loadDrawable2 instanceof BitmapDrawable && loadDrawable2.getIntrinsicWidth() == dimensionPixelSize
                && loadDrawable2.getIntrinsicHeight() == dimensionPixelSize) {
            bitmapDrawable3 = (BitmapDrawable) loadDrawable2;
        } else {
            Bitmap createBitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(createBitmap);
            loadDrawable2.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            loadDrawable2.draw(canvas2);
            bitmapDrawable3 = new BitmapDrawable(createBitmap);
        }
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{bitmapDrawable, bitmapDrawable3, bitmapDrawable2});
        // Progress-bar code finds layers by these standard ids: the full star is the background,
        // the half star is the secondary progress and the tiled star is the progress.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        return layerDrawable;
    }

    /**
     * The uid must match first; a null uid on periodInfo throws NullPointerException. During an ad
     * (z true), the ad group and the index within the group must equal i and i2. Otherwise the
     * period must have no ad group (-1) and positionInPeriod equal to i3. For example, with z
     * false and i3 = 2, only a period with adGroupIndex -1 and positionInPeriod 2 matches.
     */
    public static boolean isMatchingPeriod(PeriodInfo periodInfo, Object obj, boolean z, int i, int i2, int i3) {
        Object obj2 = periodInfo.uid;
        int i4 = periodInfo.adGroupIndex;
        if (!obj2.equals(obj)) {
            return false;
        }
        return (z && i4 == i && periodInfo.adIndexInGroup == i2) || (!z && i4 == -1 && periodInfo.positionInPeriod == i3);
    }

    /**
     * mutate() gives this drawable its own state, so the filter does not change other drawables
     * that share the same constant state. A null mode falls back to TintDefaults.defaultMode.
     */
    public static void applyTint(Drawable drawable, int i, PorterDuff.Mode mode) {
        Drawable mutate = drawable.mutate();
        if (mode == null) {
            mode = TintDefaults.defaultMode;
        }
        PorterDuff.Mode mode2 = TintDefaults.defaultMode;
        PorterDuffColorFilter colorFilter;
        // The filter is created while holding the TintDefaults class lock, which serializes it
        // with any other code locking that class.
        synchronized (TintDefaults.class) {
            colorFilter = DrawableLoader.createColorFilter(i, mode);
        }
        mutate.setColorFilter(colorFilter);
    }

    /**
     * With no map set, the pair is dropped and only an error is logged.
     */
    public final void putMetadata(String str, String str2) {
        HashMap hashMap = (HashMap) this.metadata;
        if (hashMap != null) {
            hashMap.put(str, str2);
        } else {
            Logger.error("Property \"autoMetadata\" has not been set");
        }
    }

    /**
     * A null period is ignored. A period whose uid is in the given timeline is added with that
     * timeline. Otherwise the timeline recorded for it in the results map is used, and the period
     * is skipped if none is recorded.
     */
    public final void addPeriod(BatchBuilder batchBuilder, PeriodInfo periodInfo, TimelineState timelineState) {
        if (periodInfo != null) {
            if (timelineState.getIndexOfPeriod(periodInfo.uid) != -1) {
                batchBuilder.add(periodInfo, timelineState);
                return;
            }
            TimelineState timelineState2 = (TimelineState) ((PeriodMap) this.results).get(periodInfo);
            if (timelineState2 != null) {
                batchBuilder.add(periodInfo, timelineState2);
            }
        }
    }

    /**
     * Collects the name of each missing required field, each with a leading space. values is the
     * only field allowed to be null. For example, with source and handler null, the message is
     * "Missing required properties: transportName eventMillis" and null is returned instead of an
     * event.
     */
    public final BatchEvent build() {
        String str = (String) this.source == null ? " transportName" : "";
        if (((EncodedPayload) this.results) == null) {
            str = str.concat(" encodedPayload");
        }
        if (((Long) this.handler) == null) {
            str = str.concat(" eventMillis");
        }
        if (((Long) this.extra) == null) {
            str = str.concat(" uptimeMillis");
        }
        if (((HashMap) this.metadata) == null) {
            str = str.concat(" autoMetadata");
        }
        if (str.isEmpty()) {
            return new BatchEvent((String) this.source, (Integer) this.values, (EncodedPayload) this.results, (Long) this.handler, (Long) this.extra, (HashMap) this.metadata);
        }
        Logger.error("Missing required properties:".concat(str));
        return null;
    }

    /**
     * Free images are the frames count minus acquiredCount, read together under the reader's lock
     * so they stay consistent. For example, 4 frames with 3 acquired gives 1. The reader must be
     * set in values first.
     */
    public final int getAvailableImages() {
        ThreadChecker.assertMainThread();
        Preconditions.check("The ImageReader is not initialized.", ((ImageReaderHolder) this.values) != null);
        ImageReaderHolder imageReaderHolder = (ImageReaderHolder) this.values;
        synchronized (imageReaderHolder.lock) {
            return ((Frames) imageReaderHolder.frames).size() - imageReaderHolder.acquiredCount;
        }
    }

    @Override
    public final Object get() {
        // Each of the six slots must hold a provider, and handler holds an Args that is itself
        // called. Every call resolves all six again and returns a new EditSession with a fresh
        // ByteBufferPool, so instances are never shared between calls.
        Context context = (Context) ((Provider) this.source).get();
        CameraConfig cameraConfig = (CameraConfig) ((Provider) this.values).get();
        EventStore eventStore = (EventStore) ((Provider) this.results).get();
        Args args = (Args) ((Args) this.handler).get();
        Executor executor = (Executor) ((Provider) this.extra).get();
        EventStore eventStore2 = (EventStore) ((Provider) this.metadata).get();
        ByteBufferPool byteBufferPool = new ByteBufferPool((byte) 12);
        EditSession editSession = new EditSession();
        editSession.adjustments = context;
        editSession.composition = cameraConfig;
        editSession.eraseMask = eventStore;
        editSession.zones = args;
        editSession.undoStack = executor;
        editSession.redoStack = eventStore2;
        editSession.lastSnapshot = byteBufferPool;
        return editSession;
    }

    /**
     * Selects a tint list by drawable resource id, with the first matching check winning. Ids not
     * handled directly are looked up in the int arrays held in values, extra and metadata, in that
     * order, and any slot reached must hold an array. An id that matches nothing gives null.
     */
    public final ColorStateList getTintList(Context context, int i) {
        if (i == R.drawable.abc_edit_text_material) {
            return ColorResourceLoader.load(context, R.color.abc_tint_edittext);
        }
        if (i == R.drawable.abc_switch_track_mtrl_alpha) {
            return ColorResourceLoader.load(context, R.color.abc_tint_switch_track);
        }
        if (i == R.drawable.abc_switch_thumb_material) {
            int[][] iArr = new int[3][];
            int[] iArr2 = new int[3];
            ColorStateList resolveColorStateList = ThemeAttributes.resolveColorStateList(context, R.attr.colorSwitchThumbNormal);
            // If the theme's thumb color is missing or not stateful, three single colors are read
            // from theme attributes. If it is stateful, its disabled color and default color are
            // reused. The checked color always comes from colorControlActivated.
            if (resolveColorStateList == null || !resolveColorStateList.isStateful()) {
                iArr[0] = ThemeAttributes.disabledState;
                iArr2[0] = ThemeAttributes.resolveColor(context, R.attr.colorSwitchThumbNormal);
                iArr[1] = ThemeAttributes.checkedState;
                iArr2[1] = ThemeAttributes.resolveThemeColor(context, R.attr.colorControlActivated);
                iArr[2] = ThemeAttributes.enabledState;
                iArr2[2] = ThemeAttributes.resolveThemeColor(context, R.attr.colorSwitchThumbNormal);
            } else {
                iArr[0] = ThemeAttributes.disabledState;
                iArr2[0] = resolveColorStateList.getColorForState(iArr[0], 0);
                iArr[1] = ThemeAttributes.checkedState;
                iArr2[1] = ThemeAttributes.resolveThemeColor(context, R.attr.colorControlActivated);
                iArr[2] = ThemeAttributes.enabledState;
                iArr2[2] = resolveColorStateList.getDefaultColor();
            }
            return new ColorStateList(iArr, iArr2);
        } else if (i == R.drawable.abc_btn_default_mtrl_shape) {
            return createColorStateList(context, ThemeAttributes.resolveThemeColor(context, R.attr.colorButtonNormal));
        } else {
            if (i == R.drawable.abc_btn_borderless_material) {
                return createColorStateList(context, 0);
            }
            if (i == R.drawable.abc_btn_colored_material) {
                return createColorStateList(context, ThemeAttributes.resolveThemeColor(context, R.attr.colorAccent));
            }
            if (i == R.drawable.abc_spinner_mtrl_am_alpha || i == R.drawable.abc_spinner_textfield_background_material) {
                return ColorResourceLoader.load(context, R.color.abc_tint_spinner);
            }
            if (contains(i, (int[]) this.values)) {
                return ThemeAttributes.resolveColorStateList(context, R.attr.colorControlNormal);
            }
            if (contains(i, (int[]) this.extra)) {
                return ColorResourceLoader.load(context, R.color.abc_tint_default);
            }
            if (contains(i, (int[]) this.metadata)) {
                return ColorResourceLoader.load(context, R.color.abc_tint_btn_checkable);
            }
            if (i == R.drawable.abc_seekbar_thumb_material) {
                return ColorResourceLoader.load(context, R.color.abc_tint_seek_thumb);
            }
            return null;
        }
    }

    /**
     * Any frame that cannot be matched to the pending request is closed and dropped. This covers
     * frames that arrive with no request, or whose capture result has no stage id for the
     * request's stageKey.
     */
    public final void processImage(Frame frame) {
        try {
            ThreadChecker.assertMainThread();
            if (((ProcessingRequest) this.source) == null) {
                Objects.toString(frame);
                Log.log(5, "CaptureNode");
                frame.close();
                return;
            }
            CameraState cameraState = frame.getCaptureResult().toCameraState();
            if (((Integer) cameraState.stageIds.get(((ProcessingRequest) this.source).stageKey)) == null) {
                int i = ((ProcessingRequest) this.source).requestId;
                Objects.toString(cameraState.stageIds.keySet());
                Log.log(5, "CaptureNode");
                frame.close();
                return;
            }
            ThreadChecker.assertMainThread();
            ProcessingRequest processingRequest = (ProcessingRequest) this.source;
            ResultConsumer resultConsumer = ((ProcessingConfig) this.handler).consumer;
            resultConsumer.accept(new ProcessingTask(processingRequest, frame));
            // The request is kept in a local before source may be cleared, so the deadline and
            // state steps below still reach it.
            ProcessingRequest processingRequest2 = (ProcessingRequest) this.source;
            CaptureStageList captureStageList = (CaptureStageList) this.extra;
            // With more than one capture stage, source is cleared only once the format tracker
            // reports every stage's format. A single-stage request is cleared right after its one
            // frame.
            boolean z = captureStageList != null && captureStageList.stages.size() > 1;
            if (z) {
                ProcessingRequest processingRequest3 = (ProcessingRequest) this.source;
                if (processingRequest3 != null) {
                    processingRequest3.formatTracker.addFormat(frame.getFormat());
                }
            }
            if (z) {
                ProcessingRequest processingRequest4 = (ProcessingRequest) this.source;
                if (processingRequest4 != null && processingRequest4.formatTracker.isComplete()) {
                    this.source = null;
                }
            } else {
                this.source = null;
            }
            // Throws NullPointerException here if source was null when captured.
            processingRequest2.getClass();
            Log.log(4, "ProcessingRequest");
            if (processingRequest2.deadlineMs != -1) {
                processingRequest2.updateDeadline(100);
            }
            ProcessingState processingState = processingRequest2.state;
            ThreadChecker.assertMainThread();
            // For an unfinished state, the cancelled flag is set only if it is not already set,
            // and the result sink is then completed with null.
            if (!processingState.finished) {
                if (!processingState.cancelled) {
                    ThreadChecker.assertMainThread();
                    if (!processingState.finished && !processingState.cancelled) {
                        processingState.cancelled = true;
                    }
                }
                processingState.resultSink.complete(null);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Stores the request as the one pending request in source, replacing any earlier one. The
     * checks require exactly one capture stage and at least one free image; getAvailableImages
     * also requires the reader in values. The callback on the request's future runs through
     * DirectExecutor, on whichever thread completes the future.
     */
    public final void submitRequest(ProcessingRequest processingRequest) {
        ThreadChecker.assertMainThread();
        Preconditions.check("only one capture stage is supported.", processingRequest.stages.size() == 1);
        Preconditions.check("Too many acquire images. Close image to be able to process next.", getAvailableImages() > 0);
        this.source = processingRequest;
        ActionRouter actionRouter = new ActionRouter(this, false, processingRequest, (byte) 9);
        ResultDispatcher.addCallback(processingRequest.future, actionRouter, DirectExecutor.getInstance());
    }

    public final void onCaptureComplete(CaptureResult2 captureResult2) {
        ThreadChecker.assertMainThread();
        ProcessingRequest processingRequest = (ProcessingRequest) this.source;
        // Results for any other request id, or arriving when nothing is pending, are ignored.
        if (processingRequest != null && processingRequest.requestId == captureResult2.requestId) {
            ImageFuture imageFuture = captureResult2.future;
            Log.log(5, "ProcessingRequest");
            ProcessingState processingState = processingRequest.state;
            ProcessingBuffer processingBuffer = processingState.buffer;
            ThreadChecker.assertMainThread();
            if (!processingState.finished) {
                ThreadChecker.assertMainThread();
                int i = processingBuffer.available;
                // A buffer with a free slot takes one and is pushed back to the front of the
                // take-picture queue. For example, available 1 becomes 0 and the queue is
                // dispatched again. At 0, the future is instead handed to a task on the buffer's
                // executor and the queue is left alone.
                boolean z = i > 0;
                if (z) {
                    processingBuffer.available = i - 1;
                }
                if (!z) {
                    ThreadChecker.assertMainThread();
                    processingBuffer.executor.execute(new CameraSessionTask(processingBuffer, imageFuture, (byte) 13));
                }
                // The state may finish before the future is offered to the result sink.
                processingState.tryFinish();
                processingState.resultSink.offer(imageFuture);
                if (z) {
                    TakePictureQueue takePictureQueue = processingState.takePictureQueue;
                    ThreadChecker.assertMainThread();
                    Log.log(3, "TakePictureManagerImpl");
                    takePictureQueue.pending.addFirst(processingBuffer);
                    takePictureQueue.dispatch();
                }
            }
        }
    }

    @Override
    public final MediaLoaderResult createMediaLoader(MediaRequest mediaRequest, Looper looper, MediaLoaderCallback mediaLoaderCallback, MediaLoaderErrorHandler mediaLoaderErrorHandler) {
        MediaItem mediaItem = mediaRequest.mediaItem;
        Context context = (Context) this.source;
        String resolve = MediaPathResolver.resolve(context, mediaItem);
        // Requests whose resolved path is null or fails the type check, or whose window duration
        // equals the constant -9223372036854775807, go to the ExtensionsListener loader. All
        // others go to the ExoMediaSource loader.
        if (resolve == null || !MediaTypeChecker.matches(resolve) || mediaItem.window.durationUs == -9223372036854775807L) {
            ExtensionsListener extensionsListener = (ExtensionsListener) this.metadata;
            // Each loader is created on first need and cached in its slot (metadata or extra), so
            // later calls reuse the same instance.
            if (extensionsListener == null) {
                extensionsListener = new ExtensionsListener(context, (MediaSourceFactory) this.values, (TimeAllocator) this.results, (byte) 17);
                this.metadata = extensionsListener;
            }
            return extensionsListener.createMediaLoader(mediaRequest, looper, mediaLoaderCallback, mediaLoaderErrorHandler);
        }
        ExoMediaSource exoMediaSource = (ExoMediaSource) this.extra;
        if (exoMediaSource == null) {
            exoMediaSource = new ExoMediaSource(context, (DrmSession) this.handler, (byte) 14);
            this.extra = exoMediaSource;
        }
        return exoMediaSource.createMediaLoader(mediaRequest, looper, mediaLoaderCallback, mediaLoaderErrorHandler);
    }

    /**
     * Gathers periods into a new batch and stores it in results. addPeriod casts results to
     * PeriodMap for its lookups, so a later call reads the output of the previous one.
     */
    public final void computeOutputs(TimelineState timelineState) {
        BatchBuilder batchBuilder = new BatchBuilder(4);
        // With an empty list, extra, metadata and handler are added in that order, skipping any
        // that equals one already added. For example, extra A, metadata A and handler B adds A
        // once, then B.
        if (((PeriodList) this.values).isEmpty()) {
            addPeriod(batchBuilder, (PeriodInfo) this.extra, timelineState);
            if (!Objects.equals((PeriodInfo) this.metadata, (PeriodInfo) this.extra)) {
                addPeriod(batchBuilder, (PeriodInfo) this.metadata, timelineState);
            }
            if (!Objects.equals((PeriodInfo) this.handler, (PeriodInfo) this.extra) && !Objects.equals((PeriodInfo) this.handler, (PeriodInfo) this.metadata)) {
                addPeriod(batchBuilder, (PeriodInfo) this.handler, timelineState);
            }
        } else {
            // With a non-empty list, every list entry is added, and handler is added as well
            // unless the list already contains it.
            for (int i = 0; i < ((PeriodList) this.values).size(); i++) {
                addPeriod(batchBuilder, (PeriodInfo) ((PeriodList) this.values).get(i), timelineState);
            }
            if (!((PeriodList) this.values).contains((PeriodInfo) this.handler)) {
                addPeriod(batchBuilder, (PeriodInfo) this.handler, timelineState);
            }
        }
        this.results = batchBuilder.build(true);
    }

    /**
     * Leaves all six slots null. build then reports every required field as missing, and
     * processImage closes and drops each frame it gets.
     */
    public CaptureNode() {
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw in front of the call, and
        // that throw never runs.
        throw (T) throwable;
    }
}

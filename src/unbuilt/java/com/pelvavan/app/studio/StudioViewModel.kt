/*
 * Holds the editing state of one photo studio screen and publishes it through a single StateFlow
 * of StudioUiState. Imports and project opens start with beginLoad, which cancels every running
 * job and starts a new session. A launched job then decodes the photo, and runImportPipeline
 * builds an EditSession and replaces the UI state. Edits change that session, copy it into the UI
 * with syncZoneSelection and ask the preview worker for a new frame through requestRender, whose
 * frames come from renderPreview. Exports pass the membership and quota checks in export before
 * startExport launches the job, and renderExportWithFallback retries at smaller sizes.
 */
package com.pelvavan.app.studio

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.creative.CreativeComposition
import com.pelvavan.app.creative.CreativeException
import com.pelvavan.app.creative.CreativeRenderer
import com.pelvavan.app.creative.HeartStickerRenderer
import com.pelvavan.app.creative.HeartStickerStyle
import com.pelvavan.app.data.StudioProject
import com.pelvavan.app.imaging.motion.MotionPhotoMetadata
import com.pelvavan.filtercore.ImageTransform
import com.pelvavan.filtercore.PhotoAdjustments
import com.pelvavan.filtercore.SoftMask
import com.pelvavan.filtercore.TextureAdjustments
import core.adjustments.normalized
import core.billing.FilterAccess
import core.billing.FilterRules
import core.billing.QuotaKind
import core.codec.ImageCodec
import core.codec.ImageTooLargeException
import core.codec.PreviewRenderer
import core.codec.PreviewRendererTask
import core.common.Quadruple
import core.common.ViewModelJob
import core.events.ListenerHandle
import core.export.ExportTarget
import core.imaging.ExportFormat
import core.imaging.ImageBuffer
import core.imaging.RecipeEntry
import core.imaging.RenderPipeline
import core.imaging.StudioThreadFactory
import core.imaging.SubjectMask
import core.imaging.TransformOps
import core.motion.MotionBytesJob
import core.preview.PreviewWorker
import core.queue.ExportQueue
import core.queue.QueueEntry
import core.queue.QueueKind
import core.queue.QueueState
import core.queue.TaskStatus
import core.share.ShareState
import core.share.ShareTarget
import core.studio.AutoSaveJob
import core.studio.BatchImportJob
import core.studio.CreativeAssets
import core.studio.DecodeJob
import core.studio.DecodedPhoto
import core.studio.EditSession
import app.studio.chain.ExportJob
import core.studio.ExportLimitInfo
import core.studio.FreeExportState
import core.studio.ImportJob
import core.studio.ImportRequest
import core.studio.MaskDetectionJob
import core.studio.OpenProjectJob
import core.studio.PackPaywall
import app.studio.jobs.PhotoTooLargeException
import core.studio.PreviewCallbacks
import core.studio.PreviewCreativeAssets
import app.studio.jobs.PreviewFrame
import core.studio.PreviewHooks
import core.studio.PreviewRequest
import core.studio.ProjectSnapshot
import core.studio.QueuedExportJob
import core.studio.ResumeExport
import core.studio.ShareJob
import core.studio.StudioCallbacks
import core.studio.StudioError
import core.studio.StudioStartupJob
import app.studio.jobs.StudioUiState
import core.tasks.PreviewWorkerLoop
import core.tasks.SaveProjectJob
import java.io.ByteArrayOutputStream
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext

class StudioViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The Job fields below are kept so that beginLoad and reset can cancel them. Each one is
     * overwritten when a new job of its kind starts.
     */
    var filterJob: Job? = null
    var maskJob: Job? = null
    /**
     * Set to false on every import and whenever detectMasks starts a run.
     */
    var pendingRefresh = false
    /**
     * While hasPendingFace or hasPendingMotion is set, a non-forced detectMasks skips that kind of
     * detection. Both flags are cleared on every import and on reset.
     */
    var hasPendingFace = false
    var hasPendingMotion = false
    /**
     * Subject mask handed to previews and exports. It is dropped on each import and on reset, so a
     * new photo never gets the previous photo's mask.
     */
    var cachedMask: SubjectMask? = null

    // Incremented for every load; asynchronous results compare against it to drop stale work.
    var sessionId = 0L
    /**
     * User-data generation seen by the last successful import. snapshotProject and startExport
     * carry it with their work.
     */
    var sessionGeneration = 0L
    /**
     * True while the heart sticker was added automatically, by a new import or by an auto-sticker
     * filter. The next filter change without the auto sticker removes the sticker and clears this
     * flag.
     */
    var pendingStyle = false

    /**
     * Holds the last base built by renderPreview: the source image, its transform, its composition
     * and the bitmap made from them. It is volatile so that a clear from beginLoad or reset is
     * seen by the next render on another thread.
     */
    @Volatile
    var cachedResult: Quadruple<ImageBuffer, ImageTransform, CreativeComposition?, Bitmap>? = null
    var queueJob: Job? = null
    var restoring = false
    /**
     * Current edit session with its undo and redo stacks. It is null before the first import and
     * after reset.
     */
    var session: EditSession? = null
    /**
     * Bytes that exports decode again at full size. For new imports these are the bytes returned
     * by MotionBytesJob.
     */
    var sourceBytes: ByteArray? = null
    /**
     * Decoded working image that requestRender sends to the preview worker.
     */
    var photo: ImageBuffer? = null
    /**
     * Export to resume after a paywall. Edits, loads, reset and dismissExportLimit(false) clear
     * it.
     */
    var pendingAction: (() -> Unit)? = null
    /**
     * Edit-state key that export compares against. Every edit and every load sets it to null, so a
     * match means nothing has changed since it was stored.
     */
    var lastStateKey: String? = null
    var autoSaveJob: Job? = null
    var exportJob: Job? = null
    var stillJob: Job? = null
    var loadJob: Job? = null
    var motionJob: Job? = null
    var shareJob: Job? = null
    var thumbnailJob: Job? = null

    val app = application as PelvaVanApplication
    /**
     * A single thread, so the import byte work, DecodeJob and the preview worker that are given
     * this dispatcher run one task at a time.
     */
    val ioExecutor: ExecutorService = Executors.newSingleThreadExecutor(StudioThreadFactory(2))
    val ioDispatcher = ioExecutor.asCoroutineDispatcher()
    /**
     * Two threads; onCleared closes the dispatcher and shuts the executor down.
     */
    val renderExecutor: ExecutorService = Executors.newFixedThreadPool(2, StudioThreadFactory(3))
    val renderDispatcher = renderExecutor.asCoroutineDispatcher()
    /**
     * Allows at most three parallel tasks on the shared IO pool.
     */
    val decodeDispatcher = Dispatchers.IO.limitedParallelism(3)
    val exportPermits = Semaphore(2)
    /**
     * renderPreview tries this renderer's render first whenever there is no erase mask. reset
     * queues a task on its executor, and onCleared closes it.
     */
    val autoSaver = PreviewRenderer(app.recipeStore)
    /**
     * Handle for a state listener registered on the application. onCleared invokes it, and it
     * stays null if the application is not an PelvaVanApplication.
     */
    val cleanupHook: ListenerHandle? =
        (application as? PelvaVanApplication)?.addStateListener(StudioCallbacks(this, 0))
    /**
     * Mutable state, written only inside this class; the ui property exposes it read-only.
     */
    val uiState = MutableStateFlow(StudioUiState())
    val exportQueue = ExportQueue()

    init {
        // The four startup jobs run in viewModelScope, so they are cancelled together with the
        // view model.
        viewModelScope.launch(block = StudioStartupJob(this, null, 0))
        viewModelScope.launch(block = StudioStartupJob(this, null, 1))
        viewModelScope.launch(block = StudioStartupJob(this, null, 2))
        viewModelScope.launch(block = StudioStartupJob(this, null, 3))
    }

    val lazyValue = lazy(StudioCallbacks(this, 1))
    val previewMaxSize: Short = 1280
    /**
     * Maps an image id to the hot effect id it was opened with. applyFilter drops the entry for
     * the current image, so trackExport credits the effect only until the user picks a filter by
     * hand.
     */
    val hotEffectIds = ConcurrentHashMap<String, String>()
    /**
     * This is the long display edge clamped to the range 1024 to ceiling. A 2400x1080 screen gives
     * 1600, a low-RAM 720x1280 device gives 1280 and an 800x600 screen gives 1024. renderPreview
     * passes it as the size of creative layers.
     */
    val maxExportSize = run {
        // Low-RAM devices get a smaller ceiling for the display-sized render.
        val displayLongEdge = max(
            application.resources.displayMetrics.widthPixels,
            application.resources.displayMetrics.heightPixels,
        )
        // The ceiling is never below the 1024 floor, so coerceIn always gets a valid range. When
        // no ActivityManager is available the ceiling is 1600.
        val ceiling = (application.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
            ?.let { manager -> if (manager.isLowRamDevice) 1280 else 1600 }
            ?: 1600
        displayLongEdge.coerceIn(1024, ceiling)
    }
    /**
     * Runs previews in viewModelScope on the single IO thread. requestRender feeds it, and
     * beginLoad, reset and onCleared cancel it.
     */
    val previewWorker = PreviewWorker(
        viewModelScope,
        ioDispatcher,
        ViewModelJob(this, null, 19),
        PreviewCallbacks(this, 0),
        PreviewCallbacks(this, 1),
        PreviewHooks(1),
    )

    val ui: StateFlow<StudioUiState>
        get() = uiState

    // Filters with a usable LUT path are added to the built-in recipe keys.
    val availableFilterIds: Set<String>
        get() {
            // The set is recomputed on every read, so a recipe that gains a LUT path shows up the
            // next time it is read.
            val store = app.recipeStore
            val custom = LinkedHashMap<String, RecipeEntry>()
            for ((key, entry) in store.entries) {
                val lutPath = entry.lutPath
                // Null or blank paths are skipped. For example, available keys {a, b} plus an
                // entry c with a LUT path give {a, b, c}, while an entry d with a blank path is
                // left out.
                if (lutPath != null && !lutPath.isBlank()) {
                    custom[key] = entry
                }
            }
            val keys = custom.keys
            val available = store.availableRecipes
            // With no custom keys the recipe key set is returned as is. Otherwise plus builds a
            // new set that keeps the available keys first.
            if (keys.isEmpty()) return available.value.keys
            return available.value.keys + keys
        }

    /**
     * Asks filterAccess for the pack filter used by this filter, strength and zones. Null means
     * none, and buildLimitState and startQueuedExport read null as a free filter.
     */
    fun packFilterId(adjustments: PhotoAdjustments): String? =
        app.filterAccess.activePackFilterId(
            adjustments.filterId, adjustments.strength, adjustments.zones, app.filterCatalog,
        )

    /**
     * Records one analytics event per feature present in the exported edit. Grain, bloom, halation
     * and vignette count when they differ from 1, sharpness when it is nonzero, and blur and face
     * focus when they are positive. For example, grain 1.2 with blur 0 and all other values at
     * their defaults records only grain.
     */
    fun trackExport(
        source: String?,
        adjustments: PhotoAdjustments,
        composition: CreativeComposition?,
    ) {
        val bus = app.analytics
        if (adjustments.strength > 0f) bus.record("filter", adjustments.filterId, "export")
        if (source != null) {
            // The hot effect is credited only while hotEffectIds still holds an entry for this
            // source.
            hotEffectIds[source]?.let { bus.record("hot_effect", it, "export") }
        }
        composition?.paperID?.let { bus.record("paper", it, "export") }
        composition?.collageID?.let { bus.record("collage", it, "export") }
        val texture = adjustments.texture
        if (texture.grain != 1f) bus.record("studio_effect", "grain", "export")
        if (texture.bloom != 1f) bus.record("studio_effect", "bloom", "export")
        if (texture.halation != 1f) bus.record("studio_effect", "halation", "export")
        if (texture.vignette != 1f) bus.record("studio_effect", "vignette", "export")
        if (texture.blur > 0f) bus.record("studio_effect", "blur", "export")
        if (texture.sharpness != 0f) bus.record("studio_effect", "sharpness", "export")
        if (texture.faceFocus > 0f) bus.record("studio_effect", "faceFocus", "export")
        if (texture.motionSubject != 0f || texture.motionBackground != 0f) {
            bus.record("studio_effect", "motion", "export")
        }
        // Zones are counted only if at least one zone has its own filter and that filter is not
        // "original".
        if (adjustments.zones.any { !it.followsBase && it.filterID != "original" }) {
            bus.record("studio_effect", "zones", "export")
        }
        if (adjustments.dateStamp != null) bus.record("studio_effect", "dateStamp", "export")
    }

    /**
     * Recomputes the quota state and the notice from the current adjustments. It writes them only
     * when one of them changed, and does nothing when there are no adjustments.
     */
    fun updateExportState() {
        val adjustments = uiState.value.adjustments ?: return
        val limit = buildLimitState(adjustments)
        val notice = buildStudioNotice(adjustments)
        val current = uiState.value
        if (current.freeExport == limit && current.notice == notice) return
        with(uiState) {
            // Compare-and-set loop: if another writer replaced the state between the read and the
            // write, it retries on the newer value, so that writer's change is kept.
            while (true) {
                val ui = value
                if (compareAndSet(ui, ui.copy(freeExport = limit, notice = notice))) break
            }
        }
    }

    /**
     * Full-size export path: decode at maxSize, apply the recipes and masks, then add the optional
     * heart sticker and creative composition, and encode in the requested format and quality.
     */
    fun renderExport(
        bytes: ByteArray,
        maxSize: Int?,
        adjustments: PhotoAdjustments,
        subjectMask: SubjectMask?,
        eraseMask: MotionEraseMask?,
        source: String?,
        composition: CreativeComposition?,
        style: HeartStickerStyle?,
        seed: Long?,
        format: ExportFormat,
        quality: Int,
    ): ByteArray {
        val decoded = ImageCodec.decode(bytes, maxSize)
        val recipes = app.recipeStore
        // The erase mask data is copied into a fresh SubjectMask, so the pipeline works on its own
        // array.
        val erase = if (eraseMask != null) {
            SubjectMask(eraseMask.data.copyOf(), eraseMask.width, eraseMask.height)
        } else {
            null
        }
        val rendered = RenderPipeline.render(decoded, recipes, adjustments, subjectMask, erase)
        // When there is no style, or applyInPlace returns null, the pipeline output is kept. A
        // missing seed uses the fixed fallback seed.
        var result = style?.let {
            HeartStickerRenderer.applyInPlace(it, rendered, adjustments.faceRegions, seed ?: FALLBACK_STICKER_SEED)
        } ?: rendered
        if (composition != null) {
            // Without a maxSize, the creative layer is sized from the longer edge capped at 4096.
            // A 5000x3000 render uses 4096, and a 2000x1500 render uses 2000.
            val size = maxSize ?: max(result.width, result.height).coerceAtMost(4096)
            val composed = CreativeRenderer.render(
                result, composition, size, creativeCatalog(), CreativeAssets(this, source, 0),
            )
            // A null result from CreativeRenderer leaves the image without the creative layer
            // instead of failing the export.
            if (composed != null) result = composed
        }
        return ImageCodec.encode(result, format, quality)
    }

    /**
     * Builds the filtered frame, an unfiltered but transformed base for comparison, and the
     * histogram, all tagged with the request's sessionId. The ensureActive checks between stages
     * let a superseded request stop before the next costly step.
     */
    suspend fun renderPreview(request: PreviewRequest): PreviewFrame {
        val context = coroutineContext
        context.ensureActive()
        // The fast autoSaver path is skipped when an erase mask is set. A null result from that
        // path also falls through to the full pipeline.
        var rendered: ImageBuffer? = if (request.eraseMask != null) {
            null
        } else {
            autoSaver.render(request.image, request.adjustments)
        }
        if (rendered == null) {
            val eraseMask = request.eraseMask
            val erase = if (eraseMask != null) {
                SubjectMask(eraseMask.data.copyOf(), eraseMask.width, eraseMask.height)
            } else {
                null
            }
            rendered = RenderPipeline.render(
                request.image, app.recipeStore, request.adjustments, request.subjectMask, erase,
            )
        }
        var image: ImageBuffer = rendered
        context.ensureActive()
        val style = request.heartStickerStyle
        if (style != null) {
            val stickered = HeartStickerRenderer.applyInPlace(
                style, image, request.adjustments.faceRegions, request.heartStickerSeed ?: FALLBACK_STICKER_SEED,
            )
            if (stickered != null) image = stickered
        }
        context.ensureActive()
        val composition = request.composition
        if (composition != null) {
            val composed = CreativeRenderer.render(
                image, composition, maxExportSize, creativeCatalog(), PreviewCreativeAssets(this, request, 0), true,
            )
            if (composed != null) image = composed
        }
        context.ensureActive()
        // The histogram is taken from the final frame, including the sticker and the creative
        // layer.
        val histogram = RenderPipeline.histogram(image)
        val bitmap = ImageCodec.toBitmap(image)
        // From here on the new bitmap belongs to this call until it is returned. Any failure,
        // including cancellation, recycles it.
        try {
            context.ensureActive()
            val cached = cachedResult
            val base: Bitmap
            // The source is matched by identity, while the transform and composition are matched
            // by equality. A change of filter or strength alone therefore reuses the cached base
            // bitmap.
            if (cached != null &&
                cached.first === request.image &&
                cached.second == request.adjustments.transform &&
                cached.third == request.composition
            ) {
                base = cached.fourth
            } else {
                // The untouched base is cached per source, transform and composition.
                var transformed = TransformOps.apply(request.image, request.adjustments.transform)
                context.ensureActive()
                val baseComposition = request.composition
                if (baseComposition != null) {
                    val composed = CreativeRenderer.render(
                        transformed, baseComposition, maxExportSize, creativeCatalog(),
                        PreviewCreativeAssets(this, request, 1), true,
                    )
                    if (composed != null) transformed = composed
                }
                context.ensureActive()
                base = ImageCodec.toBitmap(transformed)
                // The previous base bitmap is replaced here without being recycled.
                cachedResult = Quadruple(request.image, request.adjustments.transform, request.composition, base)
            }
            context.ensureActive()
            return PreviewFrame(bitmap, base, histogram, request.sessionId)
        } catch (e: Throwable) {
            // Only the filtered bitmap is recycled. The base may be the cached one, so it must
            // stay valid.
            bitmap.recycle()
            throw e
        }
    }

    // Retries at smaller sizes when the image or creative layer is too large to render.
    fun renderExportWithFallback(
        bytes: ByteArray,
        maxSize: Int?,
        adjustments: PhotoAdjustments,
        subjectMask: SubjectMask?,
        eraseMask: MotionEraseMask?,
        source: String?,
        composition: CreativeComposition?,
        style: HeartStickerStyle?,
        seed: Long?,
        format: ExportFormat,
        quality: Int,
    ): ByteArray {
        // Sizes are tried in order: first maxSize, then any of 4096, 3072, 2048 and 1600 that are
        // below it. maxSize 3000 gives [3000, 2048, 1600]; a null maxSize gives [null, 4096, 3072,
        // 2048, 1600].
        val sizes = buildList<Int?> {
            add(maxSize)
            for (size in listOf(4096, 3072, 2048, 1600)) {
                if (maxSize != null && size >= maxSize) continue
                add(size)
            }
        }
        var lastError: Throwable? = null
        for ((index, size) in sizes.withIndex()) {
            try {
                return renderExport(
                    bytes, size, adjustments, subjectMask, eraseMask, source, composition, style, seed, format, quality,
                )
            } catch (e: Throwable) {
                lastError = e
                // Coroutine cancellation is always rethrown and never retried.
                if (e is CancellationException) throw e
                // Only ImageTooLargeException, CreativeException and OutOfMemoryError move on to
                // the next size. Any other error, or a failure on the last size, is rethrown to
                // the caller.
                if (e !is ImageTooLargeException && e !is CreativeException && e !is OutOfMemoryError ||
                    index == sizes.size - 1
                ) {
                    throw e
                }
                // Asks the runtime to collect garbage before the next, smaller attempt.
                System.gc()
            }
        }
        throw lastError ?: IllegalStateException("\u5bfc\u51fa\u5931\u8d25")
    }

    /**
     * Needs a decoded photo and session adjustments, and is ignored while a share or a load is in
     * progress. The session token and the export settings version are read now and passed to
     * ShareJob together with the image.
     */
    fun share(target: ShareTarget, source: String?) {
        val image = photo ?: return
        val current = session ?: return
        val adjustments = current.adjustments ?: return
        if (uiState.value.share.inProgress || uiState.value.loading) return
        val token = sessionId
        val settingsVersion = app.exportSettings.version
        uiState.update { it.copy(share = ShareState(target, null)) }
        shareJob = viewModelScope.launch(
            block = ShareJob(this, target, settingsVersion, source, adjustments, token, image, null),
        )
    }

    /**
     * Gates an export on membership, pack access and the free weekly quota. Any blocked path
     * stores a ResumeExport in pendingAction and raises the matching paywall or limit state
     * instead of exporting.
     */
    fun export(includeMetadata: Boolean, target: ExportTarget) {
        val current = uiState.value
        val adjustments = current.adjustments ?: return
        if (current.loading || current.exporting) return
        // refreshState commits pending edits first, so the key and the checks below see the latest
        // adjustments.
        refreshState()
        val member = app.membership.state.value.isMember
        // The key joins the image id, session id, adjustments hash, sticker style, sticker seed
        // and composition hash, for example "img1:4:12345:Classic:99:null".
        val key = "${current.imageId}:$sessionId:${adjustments.hashCode()}:" +
            "${current.heartStickerStyle}:${current.heartStickerSeed}:${current.composition?.hashCode()}"
        val approved = key == lastStateKey
        // Members, and requests whose key equals lastStateKey, skip every check below and export
        // at once.
        if (!member && !approved) {
            if (app.exportPolicy.requiresMembershipToExport(adjustments.personIndependent, false)) {
                pendingAction = ResumeExport(this, includeMetadata, key, target, 0)
                uiState.update { it.copy(membershipPaywall = true) }
                return
            }
            val decision = app.filterAccess.decision(
                adjustments.filterId, adjustments.strength, adjustments.zones, app.filterCatalog, false,
            )
            // Pack, member, included and unlocked decisions return inside this when. A
            // FreeWithQuota decision with exports left falls out of it to the final startExport.
            when (decision) {
                is FilterAccess.Decision.NeedsPack -> {
                    pendingAction = ResumeExport(this, includeMetadata, key, target, 1)
                    val filterId = packFilterId(adjustments) ?: adjustments.filterId
                    val name = app.filterCatalog.app(filterId)?.name ?: filterId
                    uiState.update {
                        it.copy(
                            notice = buildStudioNotice(adjustments),
                            packPaywall = PackPaywall(decision.pack, filterId, name, decision.untestedCount),
                        )
                    }
                    return
                }
                is FilterAccess.Decision.Member,
                is FilterAccess.Decision.Included,
                is FilterAccess.Decision.Unlocked -> {
                    startExport(includeMetadata, key, target)
                    return
                }
                is FilterAccess.Decision.FreeWithQuota -> {
                    // When the free quota is used up, both the limit dialog info and the
                    // free-export state are refreshed together.
                    if (app.freeExportQuota.isFreeFilterExportExhausted()) {
                        pendingAction = ResumeExport(this, includeMetadata, key, target, 2)
                        uiState.update {
                            it.copy(exportLimit = buildExportLimitInfo(), freeExport = buildLimitState(adjustments))
                        }
                        return
                    }
                }
            }
        }
        startExport(includeMetadata, key, target)
    }

    /**
     * Runs SaveProjectJob on Dispatchers.IO and returns whether it succeeded. A null snapshot
     * returns false without touching storage.
     */
    suspend fun saveProject(snapshot: ProjectSnapshot?, bytes: ByteArray?): Boolean {
        if (snapshot == null) return false
        val saved = withContext(Dispatchers.IO, SaveProjectJob(snapshot, this, bytes, null, 2))
        if (!saved) {
            // A failure shows the save error only if the snapshot still belongs to the open image
            // and the user-data generation has not moved. A stale save that fails stays silent.
            if (snapshot.project.id == uiState.value.imageId &&
                snapshot.generation == app.userData.generation
            ) {
                uiState.update { it.copy(error = StudioError.Save) }
            }
        }
        return saved
    }

    fun scheduleAutoSave() {
        // The previous auto-save is cancelled, so only the most recent snapshot gets saved. The
        // snapshot is taken now, not when the job runs.
        autoSaveJob?.cancel()
        val snapshot = snapshotProject() ?: return
        autoSaveJob = viewModelScope.launch(block = AutoSaveJob(this, snapshot, null, 0))
    }

    /**
     * Switches the session to filterId and adjusts the heart sticker to match. A read-only image
     * or an unknown id returns before anything happens, including mask detection.
     */
    fun applyFilter(filterId: String) {
        val ui = uiState.value
        if (ui.readOnly || filterId !in availableFilterIds) return
        // Picking a filter by hand stops trackExport from crediting the hot effect this image was
        // opened with.
        ui.imageId?.let { hotEffectIds.remove(it) }
        app.analytics.recordSelection("filter", filterId)
        val affectsHeartSticker = FilterRules.usesAutoHeartSticker(filterId, app.filterCatalog)
        val state = uiState.value
        if (!state.loading && !state.exporting) {
            val batch = exportQueue.state.value.batch
            // The edit is ignored while a load or export runs, or while an unfinished export batch
            // exists. Mask detection at the end still runs.
            if (batch == null || batch.finished || batch.kind != QueueKind.Export) {
                session?.let { current ->
                    val transform = if (affectsHeartSticker) {
                        val keptStyle = current.heartStickerStyle
                        val keptSeed = current.heartStickerSeed
                        if (keptStyle != null) keptStyle to keptSeed
                        else {
                            pendingStyle = true
                            HeartStickerStyle.Classic to (keptSeed ?: HeartStickerRenderer.randomSeed())
                        }
                    } else {
                        if (pendingStyle) {
                            pendingStyle = false
                            null to null
                        } else {
                            current.heartStickerStyle to current.heartStickerSeed
                        }
                    }
                    // When edit returns false nothing changed, so the state sync and the render
                    // are skipped.
                    if (!current.edit(transform.first, transform.second) { it.copy(filterId = filterId) }) {
                        return@let
                    }
                    // Clearing lastStateKey and pendingAction makes the next export check access
                    // again for the new state.
                    lastStateKey = null
                    pendingAction = null
                    syncZoneSelection()
                    requestRender()
                }
            }
        }
        maybeRenderMask()
    }

    /**
     * Replaces only the transform and keeps the current sticker style and seed. The same loading,
     * exporting and export-batch guards as applyFilter apply.
     */
    fun applyTransform(transform: ImageTransform) {
        val ui = uiState.value
        if (ui.loading || ui.exporting) return
        val batch = exportQueue.state.value.batch
        if (batch != null && !batch.finished && batch.kind == QueueKind.Export) return
        val current = session ?: return
        if (!current.edit(current.heartStickerStyle, current.heartStickerSeed) { it.copy(transform = transform) }) {
            return
        }
        lastStateKey = null
        pendingAction = null
        syncZoneSelection()
        requestRender()
    }

    /**
     * Builds a save snapshot from the published UI state, not from the session, so callers commit
     * and sync first. It returns null until an image and adjustments exist, and stamps the current
     * time.
     */
    fun snapshotProject(): ProjectSnapshot? {
        val ui = uiState.value
        val imageId = ui.imageId ?: return null
        val adjustments = ui.adjustments ?: return null
        val project = StudioProject(
            imageId,
            ui.sourceName,
            adjustments.filterId,
            adjustments.strength,
            adjustments.texture,
            adjustments.basic,
            adjustments.faceRegions,
            adjustments.personIndependent,
            adjustments.copiedLUT,
            adjustments.copiedStyle,
            adjustments.zones,
            adjustments.transform,
            ui.composition,
            ui.heartStickerStyle,
            ui.heartStickerSeed,
            ui.eraseMask,
            ui.motionMetadata,
            ui.readOnly,
            adjustments.dateStamp,
            System.currentTimeMillis(),
        )
        // sessionGeneration goes with the snapshot, so a save can be tied to the user-data
        // generation the image was imported under.
        return ProjectSnapshot(project, ui.versionId, sessionGeneration)
    }

    /**
     * Loads decoded bytes into a new edit session and publishes the complete UI state. The result
     * is dropped if sessionToken no longer matches sessionId or the user-data generation changed
     * during decoding.
     */
    suspend fun runImportPipeline(
        sessionToken: Long,
        imageId: String,
        sourceName: String?,
        bytes: ByteArray,
        adjustments: PhotoAdjustments?,
        isNewImport: Boolean,
        composition: CreativeComposition? = null,
        eraseMask: MotionEraseMask? = null,
        motionMetadata: MotionPhotoMetadata? = null,
        heartStickerStyle: HeartStickerStyle? = null,
        createdAt: Long = 0L,
        updatedAt: Long = 0L,
        onLoaded: () -> Unit = {},
        heartStickerSeed: Long? = null,
        readOnly: Boolean = false,
    ) {
        val generation = app.userData.generation
        // DecodeJob fills this reference, so the finally block can reach the decoded bitmaps even
        // if the work below returns early or throws.
        val decoded = Ref.ObjectRef<DecodedPhoto>()
        // Once the decoded bitmaps are published to the UI state they must not be recycled here.
        var applied = false
        try {
            try {
                // New imports pass their bytes through MotionBytesJob on the IO thread. Bytes of
                // saved projects are used as they are.
                val importBytes = if (isNewImport) {
                    withContext(ioDispatcher, MotionBytesJob(bytes, null, 7))
                } else {
                    bytes
                }
                // Motion metadata is kept only when reopening a saved project and is dropped for
                // new imports.
                val metadata = if (isNewImport) null else motionMetadata
                val result = withContext(ioDispatcher, DecodeJob(importBytes, this, adjustments, decoded, null))
                // Returning here leaves applied false, so the finally block recycles the decoded
                // preview and base bitmaps.
                if (sessionToken != sessionId) return
                if (generation != app.userData.generation) return
                sourceBytes = importBytes
                val loadedAdjustments = result.adjustments
                photo = result.image
                sessionGeneration = generation
                var style = heartStickerStyle
                // A new import without a style gets Classic only when the loaded filter has
                // positive strength and uses the auto heart sticker.
                if (isNewImport && style == null) {
                    style = if (loadedAdjustments.strength > 0f &&
                        FilterRules.usesAutoHeartSticker(loadedAdjustments.filterId, app.filterCatalog)
                    ) {
                        HeartStickerStyle.Classic
                    } else {
                        null
                    }
                }
                // The seed order is: the given seed, then a random one for new imports, then the
                // fixed fallback. A reopened project with a style but no stored seed gets
                // FALLBACK_STICKER_SEED.
                val seed = if (style != null) {
                    heartStickerSeed
                        ?: if (isNewImport) HeartStickerRenderer.randomSeed() else FALLBACK_STICKER_SEED
                } else {
                    null
                }
                // Marking the sticker as automatic lets the next non-sticker filter remove it.
                pendingStyle = isNewImport && style != null
                // A composition that fails isValid is dropped, not kept in the session.
                val validComposition = if (composition == null || !composition.isValid()) null else composition
                val current = EditSession(loadedAdjustments, validComposition, eraseMask, style, seed)
                session = current
                cachedMask = null
                hasPendingFace = false
                hasPendingMotion = false
                pendingRefresh = false
                val queue = exportQueue.state
                // An image already in the queue is added again without evicting anything.
                if (queue.value.entries.none { it.id == imageId }) {
                    // The queue keeps at most 20 images; the oldest one makes room.
                    if (queue.value.entries.size >= 20) {
                        queue.value.entries.firstOrNull()?.let { exportQueue.remove(it.id) }
                    }
                }
                // The image is added and selected, so the queue highlights the photo now open.
                exportQueue.add(QueueEntry(imageId, null, sourceName))
                exportQueue.select(imageId)
                val state = StudioUiState(
                    imageId = imageId,
                    sourceName = sourceName,
                    adjustments = loadedAdjustments,
                    preview = result.preview,
                    baseBitmap = result.baseBitmap,
                    histogram = result.histogram,
                    loading = false,
                    createdAt = createdAt,
                    updatedAt = updatedAt,
                    freeExport = buildLimitState(loadedAdjustments),
                    readOnly = readOnly,
                    notice = buildStudioNotice(loadedAdjustments),
                    selectedZoneId = loadedAdjustments.zones.lastOrNull()?.id,
                    photoInfo = result.info,
                    composition = current.composition,
                    heartStickerStyle = current.heartStickerStyle,
                    heartStickerSeed = current.heartStickerSeed,
                    eraseMask = current.eraseMask,
                    motionMetadata = metadata,
                )
                // The whole state is replaced instead of copied, so errors, paywalls and share
                // results from the previous image do not carry over.
                uiState.value = state
                // From this point the UI owns the decoded bitmaps, and the finally block leaves
                // them alone.
                applied = true
                // Only new imports are saved here, and onLoaded runs only when that save succeeds.
                if (isNewImport) {
                    val snapshot = snapshotProject()
                    if (saveProject(snapshot, importBytes)) {
                        onLoaded()
                    }
                }
                requestRender()
                maybeRenderMask()
            } catch (e: CancellationException) {
                throw e
            } catch (e: OutOfMemoryError) {
                System.gc()
                if (sessionToken == sessionId) {
                    uiState.update { it.copy(loading = false, error = StudioError.Decode) }
                }
            } catch (e: Exception) {
                if (sessionToken == sessionId) {
                    uiState.update { it.copy(loading = false, error = StudioError.Decode, errorDetail = null) }
                }
            }
        } finally {
            if (!applied) {
                decoded.element?.let {
                    it.preview.recycle()
                    it.baseBitmap.recycle()
                }
            }
        }
    }

    /**
     * Queues a preview of the current session on previewWorker. It does nothing until a photo,
     * session adjustments and an image id all exist.
     */
    fun requestRender() {
        val master = photo ?: return
        val current = session ?: return
        val adjustments = current.adjustments ?: return
        val sessionToken = sessionId
        val mask = cachedMask
        val mediaId = uiState.value.imageId ?: return
        val latest = session
        // The request carries the session token and the latest mask, composition, sticker and
        // erase mask, so the frame it produces can be matched to its session.
        val request = PreviewRequest(
            master,
            adjustments,
            sessionToken,
            mask,
            mediaId,
            latest?.composition,
            latest?.heartStickerStyle,
            latest?.heartStickerSeed,
            latest?.eraseMask,
        )
        // Only the newest request is kept; a running worker picks it up on its next pass.
        val worker = previewWorker
        worker.pending = request
        worker.dirty = true
        val activeRenderer = worker.job
        // A new worker loop starts only when none is active, so at most one loop renders at a time
        // and it picks up the newest request.
        if (activeRenderer == null || !activeRenderer.isActive) {
            worker.job = worker.scope.launch(block = PreviewWorkerLoop(worker, null))
        }
        uiState.update { it.copy(rendering = true) }
    }

    /**
     * Copies the session into the UI state, with its adjustments, undo and redo flags, quota
     * state, notice, composition, sticker and erase mask. It does nothing without a session.
     */
    fun syncZoneSelection() {
        val current = session ?: return
        val limit = buildLimitState(current.adjustments)
        val notice = buildStudioNotice(current.adjustments)
        uiState.update { ui ->
            val zones = current.adjustments!!.zones
            // Keep the selected zone while it still exists, otherwise fall back to the last one.
            var zoneId = ui.selectedZoneId
            // Example: with zone z2 selected and zones now [z1, z3], z2 is gone, so the selection
            // falls to z3; with no zones left it becomes null.
            if (zoneId != null && zones.none { it.id == zoneId }) {
                zoneId = null
            }
            if (zoneId == null) {
                zoneId = zones.lastOrNull()?.id
            }
            ui.copy(
                adjustments = current.adjustments,
                canUndo = current.undoStack.isNotEmpty(),
                canRedo = current.redoStack.isNotEmpty(),
                freeExport = limit,
                notice = notice,
                selectedZoneId = zoneId,
                composition = current.composition,
                heartStickerStyle = current.heartStickerStyle,
                heartStickerSeed = current.heartStickerSeed,
                eraseMask = current.eraseMask,
            )
        }
    }

    /**
     * Applies a full adjustments object from the editor. It records an undo step only when the
     * result differs from the current state, and is ignored for read-only images.
     */
    fun applyAdjustments(adjustments: PhotoAdjustments) {
        if (uiState.value.readOnly) return
        val clamped = adjustments
            .clamped(availableFilterIds, defaultFilterValue())
        val ui = uiState.value
        if (!ui.loading && !ui.exporting) {
            val batch = exportQueue.state.value.batch
            if (batch == null || batch.finished || batch.kind != QueueKind.Export) {
                val current = session
                if (current != null) {
                    // Unlike applyFilter, the sticker is added here only when the auto-sticker
                    // filter also has positive strength. At strength 0, an automatically added
                    // sticker is removed.
                    val transform = if (
                        clamped.strength > 0f &&
                        FilterRules.usesAutoHeartSticker(clamped.filterId, app.filterCatalog)
                    ) {
                        val keptStyle = current.heartStickerStyle
                        val keptSeed = current.heartStickerSeed
                        if (keptStyle != null) keptStyle to keptSeed
                        else {
                            pendingStyle = true
                            HeartStickerStyle.Classic to (keptSeed ?: HeartStickerRenderer.randomSeed())
                        }
                    } else {
                        if (pendingStyle) {
                            pendingStyle = false
                            null to null
                        } else {
                            current.heartStickerStyle to current.heartStickerSeed
                        }
                    }
                    // Pending edits are committed first, so the comparison and the undo snapshot
                    // include any change still in progress.
                    current.commitPending()
                    checkNotNull(current.adjustments)
                    val sanitizedAdjustments = normalized(current.reconcile(clamped))
                    // Nothing is pushed or rendered when the clamped, reconciled and normalized
                    // adjustments and the sticker all match the current state. Dragging a slider
                    // back to the same value therefore adds no undo entry.
                    if (
                        sanitizedAdjustments != current.adjustments ||
                        transform.first != current.heartStickerStyle ||
                        transform.second != current.heartStickerSeed
                    ) {
                        // The undo snapshot is taken before the mutation below, so undo restores
                        // the previous adjustments and sticker.
                        current.pushUndo(current.snapshot())
                        current.adjustments = sanitizedAdjustments
                        current.heartStickerStyle = transform.first
                        current.heartStickerSeed = transform.second
                        lastStateKey = null
                        pendingAction = null
                        syncZoneSelection()
                        requestRender()
                    }
                }
            }
        }
        maybeRenderMask()
    }

    /**
     * Prepares for a new image and returns the new session token that the load job must pass back.
     * All running work is cancelled, and the UI goes into loading with the transient flags
     * cleared.
     */
    fun beginLoad(): Long {
        pendingAction = null
        lastStateKey = null
        if (uiState.value.exporting) {
            // A running export is cancelled only while the UI shows exporting.
            exportJob?.cancel()
        }
        stillJob?.cancel()
        // saveNow takes its snapshot right away, so the current edit is saved before anything is
        // cleared.
        saveNow()
        loadJob?.cancel()
        motionJob?.cancel()
        shareJob?.cancel()
        filterJob?.cancel()
        maskJob?.cancel()
        thumbnailJob?.cancel()
        // The cached base bitmap must not be reused for the next image.
        cachedResult = null
        previewWorker.cancel()
        // Bumping the id makes results still in flight from the old session fail their token
        // checks.
        sessionId += 1L
        uiState.update {
            it.copy(
                showOriginal = false,
                rendering = false,
                loading = true,
                error = null,
                exporting = false,
                packPaywall = null,
                membershipPaywall = false,
                zoneEditing = false,
                zoneDraft = null,
                versions = emptyList(),
                detectingMasks = false,
                shareResult = null,
                share = ShareState(),
            )
        }
        return sessionId
    }

    /**
     * Returns null for null adjustments. Otherwise filterAccess builds the notice from the filter,
     * zones and current membership.
     */
    fun buildStudioNotice(adjustments: PhotoAdjustments?): FilterAccess.Notice? {
        if (adjustments == null) return null
        return app.filterAccess.studioNotice(
            adjustments.filterId,
            adjustments.strength,
            adjustments.zones,
            app.filterCatalog,
            app.membership.state.value.isMember,
        )
    }

    /**
     * Reads the export quota from freeExportQuota. A missing weekly limit is reported as 0.
     */
    fun buildExportLimitInfo(): ExportLimitInfo {
        val kind = QuotaKind.Export
        return ExportLimitInfo(
            kind,
            app.freeExportQuota.usedCount(kind),
            app.freeExportQuota.currentWeeklyLimit() ?: 0,
            app.freeExportQuota.daysUntilNextReset(),
            app.freeExportQuota.nextWeeklyLimit(),
        )
    }

    /**
     * Returns null for members, for null adjustments and when a pack filter is in use. When both
     * the limit and the remaining count are known, the first flag is false and the counts are
     * filled in; otherwise the flag is true with zero counts.
     */
    fun buildLimitState(adjustments: PhotoAdjustments?): FreeExportState? {
        if (adjustments != null) {
            if (!app.membership.state.value.isMember && packFilterId(adjustments) == null) {
                val limit = app.freeExportQuota.currentWeeklyLimit()
                val remaining = app.freeExportQuota.remainingFreeFilterExports()
                val days = app.freeExportQuota.daysUntilNextReset()
                if (limit != null && remaining != null) {
                    return FreeExportState(false, remaining, limit, days)
                }
                return FreeExportState(true, 0, 0, days)
            }
        }
        return null
    }

    /**
     * Bumps the queue generation, marks every pending or running task of the current batch as
     * Cancelled, cancels queueJob and ends the loading state.
     */
    fun cancelQueue() {
        exportQueue.generation += 1L
        exportQueue.state.update { state ->
            val batch = state.batch
            val updated = if (batch != null) {
                // Finished, failed or already cancelled tasks keep their status. For example,
                // [Done, Running, Pending] becomes [Done, Cancelled, Cancelled].
                val tasks = batch.tasks.map { task ->
                    if (setOf(TaskStatus.Pending, TaskStatus.Running).contains(task.status)) {
                        task.copy(status = TaskStatus.Cancelled)
                    } else {
                        task
                    }
                }
                batch.copy(tasks = tasks)
            } else {
                null
            }
            state.copy(batch = updated)
        }
        queueJob?.cancel()
        uiState.update { it.copy(loading = false) }
    }

    /**
     * Returns the studio to an empty state. Either the current edit is saved, or its pending
     * auto-save is dropped, depending on saveFirst.
     */
    fun reset(saveFirst: Boolean) {
        if (saveFirst) {
            saveNow()
        } else {
            // Without saveFirst, the scheduled auto-save is cancelled, so the discarded edit is
            // not written.
            autoSaveJob?.cancel()
        }
        cancelQueue()
        // The queue state is replaced by a fresh QueueState, which drops all entries and batches.
        exportQueue.generation += 1L
        exportQueue.state.value = QueueState()
        sessionId += 1L
        pendingAction = null
        exportJob?.cancel()
        stillJob?.cancel()
        loadJob?.cancel()
        motionJob?.cancel()
        shareJob?.cancel()
        filterJob?.cancel()
        maskJob?.cancel()
        thumbnailJob?.cancel()
        cachedResult = null
        previewWorker.cancel()
        val renderer = autoSaver
        // The task is queued only if the renderer is not closed. A rejected execute is ignored.
        if (!renderer.closed.get()) {
            try {
                renderer.executor.execute(PreviewRendererTask(renderer, 1))
            } catch (e: Throwable) {
                // The renderer's executor may already be shut down.
            }
        }
        session = null
        sourceBytes = null
        photo = null
        cachedMask = null
        hasPendingFace = false
        hasPendingMotion = false
        pendingRefresh = false
        pendingStyle = false
        // The UI returns to a default StudioUiState with no image.
        uiState.value = StudioUiState()
    }

    /**
     * Commits pending edits, syncs them into the UI and schedules an auto-save of the result.
     */
    fun refreshState() {
        session?.commitPending()
        syncZoneSelection()
        scheduleAutoSave()
    }

    fun dismissMessage() {
        uiState.update { it.copy(message = null) }
    }

    /**
     * With keepPending set, the stored export survives closing the limit dialog.
     */
    fun dismissExportLimit(keepPending: Boolean) {
        if (!keepPending) {
            pendingAction = null
        }
        uiState.update { it.copy(exportLimit = null) }
    }

    /**
     * Starts face and/or subject detection on the base bitmap. Only one run happens at a time, and
     * the run is tagged with the current session token.
     */
    fun detectMasks(force: Boolean) {
        val base = uiState.value.baseBitmap ?: return
        val current = session
        val adjustments = current?.adjustments
        val needsFace = adjustments != null &&
            (adjustments.texture.faceFocus > 0f || current?.heartStickerStyle != null)
        val needsSubject = adjustments != null &&
            (adjustments.personIndependent ||
                adjustments.texture.motionSubject > 0f ||
                adjustments.texture.motionBackground > 0f)
        // Example: with force set, if only face is needed then only face runs, and if neither is
        // needed then both run. Without force, a needed kind is skipped while its hasPendingFace
        // or hasPendingMotion flag is set.
        val detectFace = needsFace || (force && !needsSubject)
        val detectSubject = needsSubject || (force && !needsFace)
        val runFace = if (force) detectFace else detectFace && !hasPendingFace
        val runSubject = if (force) detectSubject else detectSubject && !hasPendingMotion
        // A run already in progress wins. A new request is dropped, not queued.
        if (!uiState.value.detectingMasks && (runFace || runSubject)) {
            val sessionToken = sessionId
            pendingRefresh = false
            uiState.update { it.copy(detectingMasks = true, maskError = null, masksReady = false) }
            maskJob = viewModelScope.launch(
                block = MaskDetectionJob(sessionToken, this, runSubject, runFace, detectFace, detectSubject, base, null),
            )
        }
    }

    /**
     * Triggers a non-forced detection only when person-independent, face focus, motion or a heart
     * sticker is active.
     */
    fun maybeRenderMask() {
        val adjustments = session?.adjustments ?: return
        if (!adjustments.personIndependent &&
            !(adjustments.texture.faceFocus > 0f) &&
            !(adjustments.texture.motionSubject > 0f) &&
            !(adjustments.texture.motionBackground > 0f)
        ) {
            if (session?.heartStickerStyle == null) return
        }
        detectMasks(false)
    }

    /**
     * Launches ExportJob with the source bytes, the UI snapshot, the adjustments and the cached
     * mask. It does nothing while exporting, loading or detecting masks, or before the source
     * bytes exist.
     */
    fun startExport(includeMetadata: Boolean, key: String, target: ExportTarget) {
        val ui = uiState.value
        val adjustments = ui.adjustments ?: return
        val bytes = sourceBytes
        if (bytes == null || ui.exporting || ui.loading || ui.detectingMasks) return
        val mask = cachedMask
        val member = app.membership.state.value.isMember
        // The generation, session token and membership are captured now, so ExportJob runs with
        // the values from the moment the export started.
        val generation = sessionGeneration
        val sessionToken = sessionId
        uiState.update { it.copy(exporting = true, exportResult = null) }
        exportJob = viewModelScope.launch(
            block = ExportJob(
                this, bytes, ui, adjustments, mask, sessionToken, generation, target, key, member, includeMetadata, null,
            ),
        )
    }

    /**
     * Detaches the listener, stops previews and the renderer, then closes both dispatchers and
     * shuts down their executors before the base cleanup.
     */
    override fun onCleared() {
        cleanupHook?.invoke()
        previewWorker.cancel()
        autoSaver.close()
        ioDispatcher.close()
        ioExecutor.shutdownNow()
        renderDispatcher.close()
        renderExecutor.shutdownNow()
        super.onCleared()
    }

    /**
     * Fallback order: the default free filter if it is available, then the first catalog filter,
     * the first custom recipe, the first stored recipe, and finally "warm-fade-200".
     */
    fun defaultFilterValue(): String {
        val catalog = app.filterCatalog
        val preferred = FilterRules.defaultFreeFilterId(catalog).takeIf { availableFilterIds.contains(it) }
        if (preferred != null) return preferred
        val first = catalog.all.firstOrNull()?.id
        if (first != null) return first
        val custom = app.recipeStore.customRecipes().firstOrNull()?.id
        if (custom != null) return custom
        return app.recipeStore.recipes.value.map { it.id }.firstOrNull() ?: "warm-fade-200"
    }

    /**
     * Like refreshState, but it cancels the scheduled auto-save and launches an immediate save
     * with a snapshot taken now. It does nothing when there is nothing to snapshot.
     */
    fun saveNow() {
        session?.commitPending()
        syncZoneSelection()
        autoSaveJob?.cancel()
        val snapshot = snapshotProject() ?: return
        viewModelScope.launch(block = ViewModelJob(this, snapshot, null, 18))
    }

    fun creativeCatalog(): CreativeCatalog = app.creativeRepository.catalog.value

    /**
     * Opens one photo from uri. A busy queue is cancelled, beginLoad supplies the session token,
     * and ImportJob does the work.
     */
    fun importPhoto(
        uri: Uri,
        requestedImageId: String? = null,
        adjustments: PhotoAdjustments? = null,
        composition: CreativeComposition? = null,
        hotEffectId: String? = null,
        heartStickerStyle: HeartStickerStyle? = null,
        heartStickerSeed: Long? = null,
        restoreSaved: Boolean = false,
        onLoaded: () -> Unit = {},
        onFinished: () -> Unit = {},
        fromBatch: Boolean = false,
    ) {
        val finished = AtomicBoolean(false)
        // ImportJob and the completion handler below may both call this. The atomic flag makes
        // onFinished run only once.
        val finishOnce: () -> Unit = { if (finished.compareAndSet(false, true)) onFinished() }
        if (exportQueue.state.value.isBusy()) {
            cancelQueue()
        }
        val sessionToken = beginLoad()
        val job = viewModelScope.launch(
            block = ImportJob(
                sessionToken, this, requestedImageId, adjustments, composition, hotEffectId, heartStickerStyle,
                onLoaded, heartStickerSeed, restoreSaved, finishOnce, uri, fromBatch, null,
            ),
        )
        // The completion handler also runs on cancellation or failure, so onFinished always fires
        // once.
        job.invokeOnCompletion { finishOnce() }
        loadJob = job
    }

    fun importPhotos(requests: ArrayList<ImportRequest>, fromBatch: Boolean) {
        if (requests.isEmpty()) return
        cancelQueue()
        // A single request uses the normal import path with no requested image id.
        if (requests.size == 1) {
            val request = requests.first()
            importPhoto(
                request.uri,
                null,
                request.adjustments,
                request.composition,
                request.hotEffectId,
                request.heartStickerStyle,
                request.heartStickerSeed,
                request.restoreSaved,
                request.onLoaded,
                request.onFinished,
                fromBatch,
            )
            return
        }
        val wrapped = ArrayList<ImportRequest>(requests.size)
        for (request in requests) {
            val finished = AtomicBoolean(false)
            // Each request's onFinished is wrapped to run only once, because both BatchImportJob
            // and the completion handler may call it.
            val finishOnce: () -> Unit = { if (finished.compareAndSet(false, true)) request.onFinished() }
            wrapped.add(
                ImportRequest(
                    request.uri,
                    request.adjustments,
                    request.composition,
                    request.hotEffectId,
                    request.heartStickerStyle,
                    request.heartStickerSeed,
                    request.restoreSaved,
                    request.onLoaded,
                    finishOnce,
                ),
            )
        }
        // At most 20 photos are imported at once; the rest are finished right away.
        val accepted = wrapped.take(20)
        // Example: 25 requests leave 20 accepted, and the other 5 are finished at once without
        // being imported.
        for (request in wrapped.drop(accepted.size)) {
            request.onFinished()
        }
        val sessionToken = beginLoad()
        val entries = exportQueue.state.value.entries
        // The oldest entries are removed to keep the queue at 20. With 20 accepted and 6 already
        // present, the first 6 entries go; a negative result removes nothing.
        val overflow = accepted.size + exportQueue.state.value.entries.size - 20
        for (entry in entries.take(overflow.coerceAtLeast(0))) {
            exportQueue.remove(entry.id)
        }
        val generation = app.userData.generation
        // Each accepted request gets a fresh random UUID as its queue id, in the same order as the
        // requests.
        val ids = ArrayList<String>(accepted.size)
        for (request in accepted) {
            ids.add(UUID.randomUUID().toString())
        }
        // When enqueue returns null, no batch job starts.
        val batchId = exportQueue.enqueue(QueueKind.Import, ids) ?: return
        val job = viewModelScope.launch(
            block = BatchImportJob(accepted, this, batchId, sessionToken, ids, generation, fromBatch, null),
        )
        job.invokeOnCompletion { accepted.forEach { it.onFinished() } }
        queueJob = job
    }

    /**
     * Reopens a saved project the same way importPhoto starts an import: cancel a busy queue,
     * start a new session, then launch OpenProjectJob.
     */
    fun openProject(project: StudioProject, createdAt: Long, updatedAt: Long) {
        if (exportQueue.state.value.isBusy()) {
            cancelQueue()
        }
        val sessionToken = beginLoad()
        loadJob = viewModelScope.launch(
            block = OpenProjectJob(sessionToken, this, project, createdAt, updatedAt, null),
        )
    }

    /**
     * Scales so that the long edge is at most 1280. A 4000x3000 bitmap scales by 0.32 to 1280x960.
     * A bitmap already within the limit is returned as is, not copied.
     */
    fun downscaleForPreview(bitmap: Bitmap): Bitmap {
        val longEdge = max(bitmap.width, bitmap.height)
        val limit = previewMaxSize
        if (longEdge <= limit) return bitmap
        val scale = limit.toFloat() / longEdge
        val width = (bitmap.width * scale).roundToInt().coerceAtLeast(1)
        val height = (bitmap.height * scale).roundToInt().coerceAtLeast(1)
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }

    /**
     * Reads the full content of a content uri. Other schemes, a null stream and ordinary
     * exceptions return null.
     */
    fun readUriBytes(uri: Uri): ByteArray? {
        if (uri.scheme != "content") return null
        try {
            val stream = getApplication<Application>().contentResolver.openInputStream(uri) ?: return null
            return stream.use { it.readBytes() }
        } catch (e: PhotoTooLargeException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: OutOfMemoryError) {
            System.gc()
            throw PhotoTooLargeException()
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Exports the selected queue entries as one batch, taking a session snapshot first. It is
     * ignored while loading, exporting or while the queue is busy.
     */
    fun startQueuedExport() {
        val ui = uiState.value
        if (ui.loading || ui.exporting || exportQueue.state.value.isBusy()) return
        refreshState()
        val current = uiState.value
        val ids = exportQueue.selectedIds()
        val member = app.membership.state.value.isMember
        // A non-member with no free exports left is stopped only for a single selection whose
        // filter is not a pack filter. Larger selections still go to QueuedExportJob.
        if (!member && app.freeExportQuota.isFreeFilterExportExhausted()) {
            val adjustments = current.adjustments
            if (ids.size <= 1 && (adjustments == null || packFilterId(adjustments) == null)) {
                uiState.update { it.copy(exportLimit = buildExportLimitInfo()) }
                return
            }
        }
        val batchId = exportQueue.enqueue(QueueKind.Export, ids) ?: return
        val generation = sessionGeneration
        val sessionToken = sessionId
        val snapshot = snapshotProject()
        queueJob = viewModelScope.launch(
            block = QueuedExportJob(this, snapshot, ids, batchId, sessionToken, generation, member, current, null),
        )
    }

    companion object {
        /**
         * Fixed seed used wherever a heart sticker has no seed of its own.
         */
        private const val FALLBACK_STICKER_SEED = 6840158733569541076L

        @JvmField
        val DATE_TIME_FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm", Locale.ROOT)

        @JvmStatic
        fun compressJpeg(bitmap: Bitmap, maxSize: Int): ByteArray {
            val scale = maxSize.toFloat() / max(bitmap.width, bitmap.height)
            val scaled = if (scale < 1f) {
                Bitmap.createScaledBitmap(
                    bitmap,
                    (bitmap.width * scale).toInt().coerceAtLeast(1),
                    (bitmap.height * scale).toInt().coerceAtLeast(1),
                    true,
                )
            } else {
                bitmap
            }
            val stream = ByteArrayOutputStream()
            scaled.compress(Bitmap.CompressFormat.JPEG, 80, stream)
            // Only the scaled copy is recycled; the caller's bitmap is left untouched.
            if (scaled !== bitmap) {
                scaled.recycle()
            }
            return stream.toByteArray()
        }

        @JvmStatic
        fun hasTextureEffects(texture: TextureAdjustments): Boolean =
            texture.bloom > 0f || texture.halation > 0f || texture.grain > 0f || texture.vignette > 0f

        // Intersection over union of the two masks, thresholded at 0.5.
        @JvmStatic
        fun maskOverlap(first: SoftMask, second: SoftMask): Float {
            // Masks of different sizes, or an empty union, give 0.
            if (first.width == second.width && first.height == second.height) {
                val size = first.values.size
                var union = 0
                var intersection = 0
                // Example: first values [0.9, 0.2, 0.6] and second values [0.7, 0.8, 0.1] give an
                // intersection of 1 and a union of 3, so the result is 0.333.
                for (index in 0 until size) {
                    val inFirst = first.values[index] >= 0.5f
                    val inSecond = second.values[index] >= 0.5f
                    if (inFirst && inSecond) intersection++
                    if (inFirst || inSecond) union++
                }
                if (union != 0) {
                    return intersection.toFloat() / union
                }
            }
            return 0f
        }
    }
}

/*
 * Holds the editing state of one photo studio screen and publishes it through a single StateFlow
 * of StudioUiState. Imports and project opens start with beginLoad, which cancels every running
 * job and starts a new session. A launched job then decodes the photo, and runImportPipeline
 * builds an EditHistory and replaces the UI state. Edits change that session, copy it into the UI
 * with syncZoneSelection and ask the preview worker for a new frame through requestRender, whose
 * frames come from renderPreview. Exports pass the membership and quota checks in export before
 * startExport launches the job, and renderExportWithFallback retries at smaller sizes.
 */
package com.pelvavan.app.studio

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsManager
import app.batch.BatchPhoto
import app.batch.BatchStore
import app.batch.ItemStatus
import app.batch.StudioBatchState
import app.batch.TaskKind
import app.filter.EraPackQuota
import app.filter.FeatureLimit
import app.filter.FilterImageProfile
import app.filter.FilterPackRegistry
import app.filter2.ByteMask
import app.filter2.ColorTransfer
import app.filter2.ExportSize
import app.filter2.FilterMath
import app.filter2.ImageFormat
import app.filter2.RgbaImage
import app.filter2.WorkerThreadFactory
import app.filter3.CategoryDetector
import app.filter3.FilterResult
import app.filter3.ImageException
import app.image.BitmapUtils
import app.image.ImageSaver
import app.portrait.PortraitSegmentJob
import app.studio.jobs.EditHistory
import app.studio.jobs.EraPackExportQuotaExhausted
import app.studio.jobs.FreeQuotaBanner
import app.studio.jobs.ImportPhotoRequest
import app.studio.jobs.PhotoStage
import app.studio.jobs.PhotoTooLargeException
import app.studio.jobs.PreparedSession
import app.studio.jobs.PreviewFrame
import app.studio.jobs.QuotaMessage
import app.studio.jobs.RenderRequest
import app.studio.jobs.SaveSnapshot
import app.studio.jobs.ShareOutcome
import app.studio.jobs.StudioUiState
import app.studio.jobs.copy
import app.studio.loadPhotoCoroutine
import app.util.AdjustmentsKt
import app.ui.studio.MotionBrush
import app.ui.studio.StudioAiUi
import app.ui.studio.StudioOperation
import com.pelvavan.app.PelvaVanApplication
import com.google.mlkit.vision.common.InputImage
import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.creative.CreativeComposition
import com.pelvavan.app.creative.CreativeException
import com.pelvavan.app.creative.CreativeRenderer
import com.pelvavan.app.creative.HeartStickerRenderer
import com.pelvavan.app.creative.HeartStickerStyle
import com.pelvavan.app.data.AiClient
import com.pelvavan.app.data.AiSuggestionChoice
import com.pelvavan.app.data.CropRecommendation
import com.pelvavan.app.data.StudioProject
import com.pelvavan.app.imaging.motion.MotionPhotoMetadata
import com.pelvavan.filtercore.FaceRegion
import core.common.Quadruple
import com.pelvavan.filtercore.FilterZone
import com.pelvavan.filtercore.ImageTransform
import com.pelvavan.filtercore.PhotoAdjustments
import com.pelvavan.filtercore.SeedPoint
import com.pelvavan.filtercore.SoftMask
import com.pelvavan.filtercore.ZoneSource
import com.pelvavan.filtercore.TextureAdjustments
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Where an export goes: the system gallery, a document the user picked, or the share sheet.
 */
sealed class ExportTarget {
    data object Gallery : ExportTarget()
    data class Document(val uri: Uri) : ExportTarget()
    data object Share : ExportTarget()
}

class StudioViewModel(application: Application) : AndroidViewModel(application) {
    var maskJob: Job? = null
    var zoneJob: Job? = null
    /**
     * Set to false on every import and whenever detectMasks starts a run.
     * While hasPendingFace or hasPendingMotion is set, a non-forced detectMasks skips that kind of
     * detection.
     */
    var hasPendingFace = false
    var hasPendingMotion = false
    /**
     * Subject mask handed to previews and exports. It is dropped on each import and on reset, so a
     * new photo never gets the previous photo's mask.
     */
    var cachedMask: ByteMask? = null
    /** The motion eraser's brush, shared by the effect panel and the preview. */
    val motionBrush = MotionBrush()

    // Incremented for every load; asynchronous results compare against it to drop stale work.
    var sessionId = 0L
    /**
     * Project-library generation seen by the last successful import. snapshotProject and
     * startExport carry it with their work.
     */
    var sessionGeneration = 0L
    /**
     * True while the heart sticker was added automatically, by a new import or by an auto-sticker
     * filter. The next filter change without the auto sticker removes the sticker and clears this
     * flag.
     */
    var pendingStyle = false

    /**
     * Holds the last base built by renderPreview: the source image, its transform and the bitmap
     * made from them. It is volatile so that a clear from beginLoad or reset is seen by the next
     * render on another thread.
     */
    @Volatile
    var cachedResult: Quadruple<RgbaImage, ImageTransform, CreativeComposition?, Bitmap>? = null
    var queueJob: Job? = null
    /**
     * Current edit session with its undo and redo stacks. It is null before the first import and
     * after reset.
     */
    var session: EditHistory? = null
    /**
     * Bytes that exports decode again at full size.
     */
    var sourceBytes: ByteArray? = null
    /**
     * Decoded working image that requestRender sends to the preview worker.
     */
    var photo: RgbaImage? = null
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
    var loadJob: Job? = null
    var shareJob: Job? = null
    var aiJob: Job? = null

    val app = application as PelvaVanApplication
    /**
     * A single thread, so the import byte work and decoding given this dispatcher run one task at
     * a time.
     */
    val ioExecutor: ExecutorService = Executors.newSingleThreadExecutor(WorkerThreadFactory(3))
    val ioDispatcher = ioExecutor.asCoroutineDispatcher()
    /**
     * Two threads; onCleared closes the dispatcher and shuts the executor down.
     */
    val renderExecutor: ExecutorService = Executors.newFixedThreadPool(2, WorkerThreadFactory(2))
    val renderDispatcher = renderExecutor.asCoroutineDispatcher()
    /**
     * Mutable state, written only inside this class; the ui property exposes it read-only.
     */
    val uiState = MutableStateFlow(emptyState())
    val exportQueue = BatchStore()
    val previewMaxSize: Short = 1280
    /**
     * Maps an image id to the hot effect id it was opened with. applyFilter drops the entry for
     * the current image, so trackExport credits the effect only until the user picks a filter by
     * hand.
     */
    val hotEffectIds = ConcurrentHashMap<String, String>()

    init {
        // The server's export quotas (weekly free exports, era-pack and per-filter limits) replace
        // the defaults as each config arrives; a config without them leaves the quotas as they are.
        app.remoteConfig?.let { store ->
            viewModelScope.launch {
                store.serverConfig.collect { config ->
                    app.freeExportQuota().applyRemoteConfig(config.exportQuotas)
                    app.exportQuota().applyRemoteConfig(config.exportQuotas)
                }
            }
        }
    }
    /**
     * This is the long display edge clamped to the range 1024 to ceiling. A 2400x1080 screen gives
     * 1600, a low-RAM 720x1280 device gives 1280 and an 800x600 screen gives 1024.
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
     * The newest preview request, and the loop that renders it. requestRender feeds it, and
     * beginLoad, reset and onCleared cancel it.
     */
    @Volatile
    var pendingRender: RenderRequest? = null
    var previewJob: Job? = null

    val ui: StateFlow<StudioUiState>
        get() = uiState

    val batch: StateFlow<StudioBatchState>
        @Suppress("UNCHECKED_CAST")
        get() = exportQueue.state as StateFlow<StudioBatchState>

    // Filters with a usable LUT path are added to the catalog's filter ids.
    val availableFilterIds: Set<String>
        get() {
            // The set is recomputed on every read, so a recipe that gains a LUT path shows up the
            // next time it is read.
            val custom = LinkedHashSet<String>()
            for ((key, entry) in app.recipes.overrides) {
                val lutPath = entry.remoteLutPath
                // Null or blank paths are skipped.
                if (lutPath != null && !lutPath.isBlank()) {
                    custom.add(key)
                }
            }
            val available = app.catalog.getAll().map { it.id }.toSet()
            // With no custom keys the catalog set is returned as is. Otherwise plus builds a new
            // set that keeps the catalog ids first.
            if (custom.isEmpty()) return available
            return available + custom
        }

    /**
     * Asks the pack quota for the pack filter used by this filter, strength and zones. Null means
     * none, and buildLimitState and startQueuedExport read null as a free filter.
     */
    fun resolveActivePackId(adjustments: PhotoAdjustments): String? =
        app.exportQuota().activePackFilterId(adjustments.filterId, adjustments.strength, adjustments.zones, app.catalog)

    /**
     * Records one analytics event for the exported filter and per feature present in the edit.
     * Grain, bloom, halation and vignette count when they differ from 1, sharpness when it is
     * nonzero, and blur when it is positive.
     */
    fun trackExport(source: String?, adjustments: PhotoAdjustments) {
        val bus = app.usageAnalytics
        if (adjustments.strength > 0f) AnalyticsManager.track(bus, "filter", adjustments.filterId, "export")
        if (source != null) {
            // The hot effect is credited only while hotEffectIds still holds an entry for this
            // source.
            hotEffectIds[source]?.let { AnalyticsManager.track(bus, "hot_effect", it, "export") }
        }
        val texture = adjustments.texture
        if (texture.grain != 1f) AnalyticsManager.track(bus, "studio_effect", "grain", "export")
        if (texture.bloom != 1f) AnalyticsManager.track(bus, "studio_effect", "bloom", "export")
        if (texture.halation != 1f) AnalyticsManager.track(bus, "studio_effect", "halation", "export")
        if (texture.vignette != 1f) AnalyticsManager.track(bus, "studio_effect", "vignette", "export")
        if (texture.blur > 0f) AnalyticsManager.track(bus, "studio_effect", "blur", "export")
        if (texture.sharpness != 0f) AnalyticsManager.track(bus, "studio_effect", "sharpness", "export")
        if (adjustments.dateStamp != null) AnalyticsManager.track(bus, "studio_effect", "dateStamp", "export")
    }

    /**
     * Recomputes the quota banner and the notice from the current adjustments. It writes them only
     * when one of them changed, and does nothing when there are no adjustments.
     */
    fun updateExportState() {
        val adjustments = uiState.value.adjustments ?: return
        val limit = buildLimitState(adjustments)
        val notice = buildStudioNotice(adjustments)
        val current = uiState.value
        if (current.freeQuotaBanner == limit && current.eraQuotaNotice == notice) return
        uiState.update { it.copy(freeQuotaBanner = limit, eraQuotaNotice = notice) }
    }

    /**
     * Full-size export path: decode at maxSize, apply the recipes and masks, then add the optional
     * heart sticker and creative composition, and encode in the requested format and quality.
     */
    fun renderExport(
        bytes: ByteArray,
        maxSize: Int?,
        adjustments: PhotoAdjustments,
        format: ImageFormat,
        quality: Int,
        subjectMask: ByteMask? = null,
        eraseMask: MotionEraseMask? = null,
        composition: CreativeComposition? = null,
        style: HeartStickerStyle? = null,
        seed: Long? = null,
    ): ByteArray {
        val decoded = BitmapUtils.INSTANCE.decodeBytesToRgbaImage(bytes, maxSize)
        // The erase mask data is copied into a fresh mask, so the pipeline works on its own array.
        val erase = eraseMask?.let { ByteMask(it.values.copyOf(), it.width, it.height) }
        val rendered = ColorTransfer.applyFilter(decoded, app.recipes, adjustments, subjectMask, erase)
        // When there is no style the pipeline output is kept. A missing seed uses the fixed
        // fallback seed.
        var result = style?.let {
            HeartStickerRenderer.applyInPlace(it, rendered, adjustments.faceRegions, seed ?: HeartStickerRenderer.DEFAULT_SEED)
        } ?: rendered
        if (composition != null) {
            // Without a maxSize, the creative layer is sized from the longer edge capped at 4096.
            // A 5000x3000 render uses 4096, and a 2000x1500 render uses 2000.
            val size = maxSize ?: max(result.width, result.height).coerceAtMost(4096)
            result = CreativeRenderer.render(result, composition, size, creativeCatalog(), { id -> app.projects.photo(id) })
        }
        return BitmapUtils.encode(result, format, quality)
    }

    /**
     * Builds the filtered frame, an unfiltered but transformed base for comparison, and the
     * histogram, all tagged with the request's session. The ensureActive checks between stages let
     * a superseded request stop before the next costly step.
     */
    suspend fun renderPreview(request: RenderRequest): PreviewFrame {
        val context = coroutineContext
        context.ensureActive()
        val eraseMask = request.motionErase
        val erase = eraseMask?.let { ByteMask(it.values.copyOf(), it.width, it.height) }
        var image = ColorTransfer.applyFilter(request.base, app.recipes, request.adjustments, request.personMask, erase)
        context.ensureActive()
        val style = request.heartSticker
        if (style != null) {
            image = HeartStickerRenderer.applyInPlace(style, image, request.adjustments.faceRegions, request.heartStickerSeed ?: HeartStickerRenderer.DEFAULT_SEED)
        }
        context.ensureActive()
        val composition = request.composition
        if (composition != null) {
            image = CreativeRenderer.render(image, composition, maxExportSize, creativeCatalog(), { id -> app.projects.photo(id) }, true)
        }
        context.ensureActive()
        // The histogram is taken from the final frame, including the sticker and the creative
        // layer.
        val histogram = ColorTransfer.buildHistogram(image)
        val bitmap = BitmapUtils.toBitmap(image)
        // From here on the new bitmap belongs to this call until it is returned. Any failure,
        // including cancellation, recycles it.
        try {
            context.ensureActive()
            val cached = cachedResult
            val base: Bitmap
            // The source is matched by identity and the transform by equality. A change of filter
            // or strength alone therefore reuses the cached base bitmap.
            if (cached != null && cached.first === request.base && cached.second == request.adjustments.transform && cached.third == request.composition) {
                base = cached.fourth
            } else {
                // The untouched base is cached per source, transform and composition.
                var transformed = FilterMath.applyTransform(request.base, request.adjustments.transform)
                context.ensureActive()
                val baseComposition = request.composition
                if (baseComposition != null) {
                    transformed = CreativeRenderer.render(transformed, baseComposition, maxExportSize, creativeCatalog(), { id -> app.projects.photo(id) }, true)
                }
                base = BitmapUtils.toBitmap(transformed)
                cachedResult = Quadruple(request.base, request.adjustments.transform, request.composition, base)
            }
            context.ensureActive()
            return PreviewFrame(bitmap, base, histogram, request.generation)
        } catch (e: Throwable) {
            // Only the filtered bitmap is recycled. The base may be the cached one, so it must
            // stay valid.
            bitmap.recycle()
            throw e
        }
    }

    // Retries at smaller sizes when the image is too large to render.
    fun renderExportWithFallback(
        bytes: ByteArray,
        maxSize: Int?,
        adjustments: PhotoAdjustments,
        format: ImageFormat,
        quality: Int,
        subjectMask: ByteMask? = null,
        eraseMask: MotionEraseMask? = null,
        composition: CreativeComposition? = null,
        style: HeartStickerStyle? = null,
        seed: Long? = null,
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
                return renderExport(bytes, size, adjustments, format, quality, subjectMask, eraseMask, composition, style, seed)
            } catch (e: Throwable) {
                lastError = e
                // Coroutine cancellation is always rethrown and never retried.
                if (e is CancellationException) throw e
                // Only ImageException, CreativeException and OutOfMemoryError move on to the next
                // size. Any other error, or a failure on the last size, is rethrown to the caller.
                if (e !is ImageException && e !is CreativeException && e !is OutOfMemoryError || index == sizes.size - 1) {
                    throw e
                }
                // Asks the runtime to collect garbage before the next, smaller attempt.
                System.gc()
            }
        }
        throw lastError ?: IllegalStateException("\u5bfc\u51fa\u5931\u8d25")
    }

    /**
     * Gates an export on membership, pack access and the free weekly quota. Any blocked path
     * stores the export in pendingAction and raises the matching paywall or limit state instead of
     * exporting.
     */
    fun export(includeMetadata: Boolean, target: ExportTarget) {
        val current = uiState.value
        val adjustments = current.adjustments ?: return
        if (current.importing || current.exporting) return
        // refreshState commits pending edits first, so the key and the checks below see the latest
        // adjustments.
        refreshState()
        val member = app.membership.state.value.isMember
        // The key joins the image id, session id, adjustments hash, sticker style and seed.
        val key = "${current.projectId}:$sessionId:${adjustments.hashCode()}:" +
            "${current.heartSticker}:${current.heartStickerSeed}"
        val approved = key == lastStateKey
        // Members, and requests whose key equals lastStateKey, skip every check below and export
        // at once.
        if (!member && !approved) {
            if (app.exportPolicy().requiresMembershipToExport(adjustments.personIndependent, false)) {
                pendingAction = { lastStateKey = key; export(includeMetadata, target) }
                uiState.update { it.copy(personIndependentPaywallRequired = true) }
                return
            }
            val decision = app.exportQuota().decision(adjustments.filterId, adjustments.strength, adjustments.zones, app.catalog, false)
            when (decision) {
                is EraPackQuota.PackDecision.Exhausted -> {
                    pendingAction = { lastStateKey = key; export(includeMetadata, target) }
                    val filterId = resolveActivePackId(adjustments) ?: adjustments.filterId
                    val name = app.catalog.app(filterId)?.name ?: filterId
                    uiState.update {
                        it.copy(
                            eraQuotaNotice = buildStudioNotice(adjustments),
                            eraQuotaExhausted = EraPackExportQuotaExhausted(decision.pack, filterId, name, decision.untestedCount),
                        )
                    }
                    return
                }
                EraPackQuota.PackDecision.NotInPack -> {
                    // When the free quota is used up, both the limit dialog info and the banner
                    // are refreshed together.
                    if (app.freeExportQuota().isFreeFilterExportExhausted()) {
                        pendingAction = { lastStateKey = key; export(includeMetadata, target) }
                        uiState.update {
                            it.copy(quotaMessage = buildExportLimitInfo(), freeQuotaBanner = buildLimitState(adjustments))
                        }
                        return
                    }
                }
                else -> Unit
            }
        }
        startExport(includeMetadata, key, target)
    }

    /**
     * Writes the project and its photo and preview through the project store on Dispatchers.IO
     * and returns whether it succeeded. A null snapshot returns false without touching storage,
     * and a preview that fails to encode is saved as no preview.
     */
    suspend fun saveProject(snapshot: SaveSnapshot?, bytes: ByteArray?): Boolean {
        if (snapshot == null) return false
        val saved = withContext(Dispatchers.IO) {
            runCatching {
                val preview = snapshot.preview?.let { runCatching { compressJpeg(it, 512) }.getOrNull() }
                app.projects.save(snapshot.project, preview, bytes, snapshot.epoch)
            }.getOrDefault(false)
        }
        if (!saved) {
            // A failure shows the save error only if the snapshot still belongs to the open image.
            // A stale save that fails stays silent.
            if (snapshot.project.id == uiState.value.projectId) {
                uiState.update { it.copy(error = PhotoStage.Save) }
            }
        }
        return saved
    }

    fun scheduleAutoSave() {
        // The previous auto-save is cancelled, so only the most recent snapshot gets saved. The
        // snapshot is taken now, not when the job runs.
        autoSaveJob?.cancel()
        val snapshot = snapshotProject() ?: return
        autoSaveJob = viewModelScope.launch { saveProject(snapshot, null) }
    }

    /**
     * Switches the session to filterId. An unknown id returns before anything happens.
     */
    fun applyFilter(filterId: String) {
        val ui = uiState.value
        if (filterId !in availableFilterIds) return
        // Picking a filter by hand stops trackExport from crediting the hot effect this image was
        // opened with.
        ui.projectId?.let { hotEffectIds.remove(it) }
        AnalyticsManager.track(app.usageAnalytics, "filter", filterId, "select")
        val affectsHeartSticker = FilterPackRegistry.usesAutoHeartSticker(filterId, app.catalog)
        val state = uiState.value
        if (!state.importing && !state.exporting && !batchBusy()) {
            session?.let { current ->
                val transform = if (affectsHeartSticker) {
                    val keptStyle = current.stickerStyle
                    val keptSeed = current.stickerSeed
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
                        current.stickerStyle to current.stickerSeed
                    }
                }
                // When the session reports no change, the state sync and the render are skipped.
                if (!current.updateSticker(transform.first, transform.second) { it.copy(filterId = filterId) }) {
                    return
                }
                // Clearing lastStateKey and pendingAction makes the next export check access
                // again for the new state.
                lastStateKey = null
                pendingAction = null
                syncZoneSelection()
                requestRender()
                scheduleAutoSave()
            }
        }
        maybeRenderMask()
    }

    /**
     * Replaces only the transform and keeps the current sticker style and seed. The same loading,
     * exporting and batch guards as applyFilter apply.
     */
    fun applyTransform(transform: ImageTransform) {
        val ui = uiState.value
        if (ui.importing || ui.exporting || batchBusy()) return
        val current = session ?: return
        if (!current.updateSticker(current.stickerStyle, current.stickerSeed) { it.copy(transform = transform) }) {
            return
        }
        lastStateKey = null
        pendingAction = null
        syncZoneSelection()
        requestRender()
        scheduleAutoSave()
    }

    /**
     * Builds a save snapshot from the published UI state, not from the session, so callers commit
     * and sync first. It returns null until an image and adjustments exist, and stamps the current
     * time.
     */
    fun snapshotProject(): SaveSnapshot? {
        val ui = uiState.value
        val imageId = ui.projectId ?: return null
        val adjustments = ui.adjustments ?: return null
        val project = StudioProject(imageId, ui.name, adjustments.filterId, updatedAt = System.currentTimeMillis())
            .withAdjustments(adjustments, System.currentTimeMillis())
            .copy(composition = ui.composition, heartSticker = ui.heartSticker, heartStickerSeed = ui.heartStickerSeed, motionErase = ui.motionErase, motion = ui.motion, lockedEraFilter = ui.lockedEraFilter)
        // sessionGeneration goes with the snapshot, so a save can be tied to the generation the
        // image was imported under.
        return SaveSnapshot(project, ui.preview, sessionGeneration)
    }

    /**
     * Loads bytes into a new edit session and publishes the complete UI state. The result is
     * dropped if sessionToken no longer matches sessionId.
     */
    suspend fun runImportPipeline(
        sessionToken: Long,
        imageId: String,
        sourceName: String,
        bytes: ByteArray,
        adjustments: PhotoAdjustments?,
        isNewImport: Boolean,
        composition: CreativeComposition? = null,
        motionMetadata: MotionPhotoMetadata? = null,
        heartStickerStyle: HeartStickerStyle? = null,
        heartStickerSeed: Long? = null,
        lockedEraFilter: Boolean = false,
        eraseMask: MotionEraseMask? = null,
        onLoaded: () -> Unit = {},
    ) {
        // Once the decoded bitmaps are published to the UI state they must not be recycled here.
        var prepared: PreparedSession? = null
        var applied = false
        try {
            try {
                val result = withContext(ioDispatcher) { decodeSession(bytes, adjustments) }
                prepared = result
                if (sessionToken != sessionId) return
                sourceBytes = bytes
                photo = result.base
                val loadedAdjustments = result.adjustments
                var style = heartStickerStyle
                // A new import without a style gets Classic only when the loaded filter has
                // positive strength and uses the auto heart sticker.
                if (isNewImport && style == null) {
                    style = if (loadedAdjustments.strength > 0f &&
                        FilterPackRegistry.usesAutoHeartSticker(loadedAdjustments.filterId, app.catalog)
                    ) {
                        HeartStickerStyle.Classic
                    } else {
                        null
                    }
                }
                // The seed order is: the given seed, then a random one for new imports, then the
                // fixed fallback.
                val seed = if (style != null) {
                    heartStickerSeed ?: if (isNewImport) HeartStickerRenderer.randomSeed() else HeartStickerRenderer.DEFAULT_SEED
                } else {
                    null
                }
                // Marking the sticker as automatic lets the next non-sticker filter remove it.
                pendingStyle = isNewImport && style != null
                // A composition that fails isValid is dropped, not kept in the session.
                val validComposition = if (composition == null || !composition.isValid()) null else composition
                val current = EditHistory(loadedAdjustments, validComposition, eraseMask, style, seed)
                session = current
                cachedMask = null
                hasPendingFace = false
                hasPendingMotion = false
                // The image is added and selected, so the queue highlights the photo now open.
                exportQueue.updatePhoto(BatchPhoto(imageId, compressJpeg(result.source, 160), sourceName))
                exportQueue.selectPhoto(imageId)
                // The whole state is replaced instead of copied, so errors, paywalls and share
                // results from the previous image do not carry over; the export settings stay.
                val previous = uiState.value
                uiState.value = emptyState().copy(
                    projectId = imageId,
                    name = sourceName,
                    adjustments = current.adjustments,
                    preview = result.source,
                    original = result.original,
                    sourcePreview = result.source,
                    histogram = result.histogram,
                    exportFormat = previous.exportFormat,
                    exportSize = previous.exportSize,
                    exportQuality = previous.exportQuality,
                    freeQuotaBanner = buildLimitState(current.adjustments),
                    lockedEraFilter = lockedEraFilter,
                    eraQuotaNotice = buildStudioNotice(current.adjustments),
                    selectedZoneId = current.adjustments.zones.lastOrNull()?.id,
                    imageProfile = result.imageProfile,
                    composition = current.composition,
                    heartSticker = current.stickerStyle,
                    heartStickerSeed = current.stickerSeed,
                    motionErase = current.eraseMask,
                    motion = if (isNewImport) null else motionMetadata,
                )
                // From this point the UI owns the decoded bitmaps, and the finally block leaves
                // them alone.
                applied = true
                // Only new imports are saved here, and onLoaded runs only when that save succeeds.
                if (isNewImport) {
                    if (saveProject(snapshotProject(), bytes)) onLoaded()
                } else {
                    onLoaded()
                }
                requestRender()
                maybeRenderMask()
            } catch (e: CancellationException) {
                throw e
            } catch (e: OutOfMemoryError) {
                System.gc()
                if (sessionToken == sessionId) {
                    uiState.update { it.copy(importing = false, error = PhotoStage.TooLarge) }
                }
            } catch (e: Exception) {
                if (sessionToken == sessionId) {
                    uiState.update { it.copy(importing = false, error = PhotoStage.Decode) }
                }
            }
        } finally {
            if (!applied) {
                prepared?.let {
                    it.original.recycle()
                    it.source.recycle()
                }
            }
        }
    }

    /**
     * Decodes the photo at preview size and clamps the adjustments to the known filters; the
     * untouched source, its transformed base, the image profile and the histogram go with it.
     */
    fun decodeSession(bytes: ByteArray, adjustments: PhotoAdjustments?): PreparedSession {
        val base = BitmapUtils.INSTANCE.decodeBytesToRgbaImage(bytes, previewMaxSize.toInt())
        val loaded = (adjustments ?: PhotoAdjustments(defaultFilterValue(), 0f)).clamped(availableFilterIds, defaultFilterValue())
        val source = BitmapUtils.toBitmap(base)
        val original = BitmapUtils.toBitmap(FilterMath.applyTransform(base, loaded.transform))
        return PreparedSession(base, loaded, original, source, FilterImageProfile.analyze(base), ColorTransfer.buildHistogram(base))
    }

    /**
     * Queues a preview of the current session on the preview worker. It does nothing until a
     * photo, session adjustments and an image id all exist.
     */
    fun requestRender() {
        val master = photo ?: return
        val current = session ?: return
        val mediaId = uiState.value.projectId ?: return
        // The request carries the session token and the latest composition, sticker and erase
        // mask, so the frame it produces can be matched to its session.
        pendingRender = RenderRequest(
            master, current.adjustments, sessionId, cachedMask, mediaId, current.composition,
            current.stickerStyle, current.stickerSeed, current.eraseMask,
        )
        // A new worker loop starts only when none is active, so at most one loop renders at a time
        // and it picks up the newest request.
        val active = previewJob
        if (active == null || !active.isActive) {
            previewJob = viewModelScope.launch {
                try {
                    while (true) {
                        // Only the newest request is kept; older ones are skipped.
                        val request = pendingRender ?: break
                        pendingRender = null
                        val frame = try {
                            withContext(renderDispatcher) { renderPreview(request) }
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Throwable) {
                            if (request.generation == sessionId) uiState.update { it.copy(error = PhotoStage.Render) }
                            continue
                        }
                        if (frame.epoch != sessionId) continue
                        uiState.update { it.copy(preview = frame.preview, original = frame.source, histogram = frame.imageProfile) }
                    }
                } finally {
                    uiState.update { it.copy(rendering = false) }
                }
            }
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
            val zones = current.adjustments.zones
            // Keep the selected zone while it still exists, otherwise fall back to the last one.
            var zoneId = ui.selectedZoneId
            if (zoneId != null && zones.none { it.id == zoneId }) {
                zoneId = null
            }
            if (zoneId == null) {
                zoneId = zones.lastOrNull()?.id
            }
            ui.copy(
                adjustments = current.adjustments,
                canUndo = current.undoStack.isNotEmpty() || current.pendingSnapshot != null,
                canRedo = current.redoStack.isNotEmpty(),
                freeQuotaBanner = limit,
                eraQuotaNotice = notice,
                selectedZoneId = zoneId,
                composition = current.composition,
                heartSticker = current.stickerStyle,
                heartStickerSeed = current.stickerSeed,
                motionErase = current.eraseMask,
            )
        }
    }

    /**
     * Applies a full adjustments object from the editor. The session records one undo step for a
     * run of changes, committed when the run ends, and nothing when the result equals the current
     * state.
     */
    fun applyAdjustments(adjustments: PhotoAdjustments) {
        val clamped = adjustments.clamped(availableFilterIds, defaultFilterValue())
        val ui = uiState.value
        if (ui.importing || ui.exporting || batchBusy()) return
        val current = session ?: return
        // Dragging a slider back to the same value adds no undo entry.
        if (current.updateAdjustments { AdjustmentsKt.normalizeBaseZones(clamped) }) {
            lastStateKey = null
            pendingAction = null
            syncZoneSelection()
            requestRender()
        }
        maybeRenderMask()
    }

    /** Steps back one edit; the state it replaces goes onto the redo stack. */
    fun undo() {
        val s = session ?: return
        s.commitPending()
        val previous = s.undoStack.removeLastOrNull() ?: return
        s.redoStack.addLast(s.snapshot())
        restore(s, previous)
    }

    /** Steps forward one undone edit; the state it replaces goes back onto the undo stack. */
    fun redo() {
        val s = session ?: return
        s.commitPending()
        val next = s.redoStack.removeLastOrNull() ?: return
        s.undoStack.addLast(s.snapshot())
        restore(s, next)
    }

    private fun restore(s: EditHistory, snapshot: app.studio.jobs.EditSnapshot) {
        s.adjustments = AdjustmentsKt.normalizeBaseZones(snapshot.adjustments)
        s.composition = snapshot.composition
        s.eraseMask = snapshot.motionErase
        s.stickerStyle = snapshot.heartSticker
        s.stickerSeed = snapshot.heartStickerSeed
        // After the restore, lastStateKey is cleared, then selection, render and auto-save follow
        // in that order.
        lastStateKey = null
        syncZoneSelection()
        requestRender()
        scheduleAutoSave()
    }

    /**
     * Resets the edit to the plain photo with its filter at strength zero, as one undoable step.
     * The crop and orientation stay.
     */
    fun resetEdits() {
        val ui = uiState.value
        if (ui.importing || ui.exporting || batchBusy()) return
        val s = session ?: return
        if (s.updateSticker(null, null) { PhotoAdjustments(it.filterId, 0f, transform = it.transform) }) {
            pendingStyle = false
            lastStateKey = null
            pendingAction = null
            syncZoneSelection()
            requestRender()
            scheduleAutoSave()
        }
    }

    /** Holding compare shows the untouched photo in place of the rendered preview. */
    fun setShowOriginal(show: Boolean) {
        uiState.update { it.copy(showingOriginal = show) }
    }

    fun setExportFormat(format: ImageFormat) = uiState.update { it.copy(exportFormat = format) }

    fun setExportSize(size: ExportSize) = uiState.update { it.copy(exportSize = size) }

    fun setExportQuality(quality: Int) = uiState.update { it.copy(exportQuality = quality.coerceIn(1, 100)) }

    /**
     * Prepares for a new image and returns the new session token that the load job must pass back.
     * All running work is cancelled, and the UI goes into importing with the transient flags
     * cleared.
     */
    fun beginLoad(): Long {
        pendingAction = null
        lastStateKey = null
        if (uiState.value.exporting) {
            // A running export is cancelled only while the UI shows exporting.
            exportJob?.cancel()
        }
        // saveNow takes its snapshot right away, so the current edit is saved before anything is
        // cleared.
        saveNow()
        loadJob?.cancel()
        shareJob?.cancel()
        maskJob?.cancel()
        zoneJob?.cancel()
        aiJob?.cancel()
        // The cached base bitmap must not be reused for the next image.
        cachedResult = null
        previewJob?.cancel()
        pendingRender = null
        // Bumping the id makes results still in flight from the old session fail their token
        // checks.
        sessionId += 1L
        uiState.update {
            it.copy(
                showingOriginal = false,
                rendering = false,
                importing = true,
                error = null,
                exporting = false,
                exportMessage = null,
                quotaMessage = null,
                eraQuotaExhausted = null,
                personIndependentPaywallRequired = false,
                zoneProcessing = false,
                portraitBusy = false,
                aiBusy = false,
                aiMessage = null,
                aiTools = StudioAiUi(null, null, null, null, 31),
            )
        }
        return sessionId
    }

    /**
     * Returns null for null adjustments. Otherwise the pack quota builds the notice from the
     * filter, zones and current membership.
     */
    fun buildStudioNotice(adjustments: PhotoAdjustments?): EraPackQuota.StudioNotice? {
        if (adjustments == null) return null
        return app.exportQuota().studioNotice(
            adjustments.filterId, adjustments.strength, adjustments.zones, app.catalog, app.membership.state.value.isMember,
        )
    }

    /**
     * Reads the export quota. A missing weekly limit is reported as 0.
     */
    fun buildExportLimitInfo(): QuotaMessage {
        val quota = app.freeExportQuota()
        return QuotaMessage(FeatureLimit.Export, quota.usedInCurrentWeek(), quota.currentWeeklyLimit() ?: 0, quota.daysUntilNextReset(), quota.nextWeeklyLimit())
    }

    /**
     * Returns null for members, for null adjustments and when a pack filter is in use. When both
     * the limit and the remaining count are known, the first flag is false and the counts are
     * filled in; otherwise the flag is true with zero counts.
     */
    fun buildLimitState(adjustments: PhotoAdjustments?): FreeQuotaBanner? {
        if (adjustments != null) {
            if (!app.membership.state.value.isMember && resolveActivePackId(adjustments) == null) {
                val quota = app.freeExportQuota()
                val limit = quota.currentWeeklyLimit()
                val remaining = quota.remainingFreeFilterExports()
                val days = quota.daysUntilNextReset()
                if (limit != null && limit >= 0 && remaining != null) {
                    return FreeQuotaBanner(false, remaining, limit, days)
                }
                return FreeQuotaBanner(true, 0, 0, days)
            }
        }
        return null
    }

    private fun batchBusy(): Boolean = batch.value.isRunning()

    /**
     * Cancels the running batch: every pending or running item is marked Cancelled, queueJob is
     * cancelled and the importing state ends.
     */
    fun cancelQueue() {
        batch.value.task?.let { exportQueue.cancelTask(it.token) }
        queueJob?.cancel()
        uiState.update { it.copy(importing = false) }
    }

    /**
     * Returns the studio to an empty state. Either the current edit is saved, or its pending
     * auto-save is dropped, depending on saveFirst.
     */
    fun resetSession(saveFirst: Boolean) {
        if (saveFirst) {
            saveNow()
        } else {
            // Without saveFirst, the scheduled auto-save is cancelled, so the discarded edit is
            // not written.
            autoSaveJob?.cancel()
        }
        cancelQueue()
        // The queue is emptied, which drops all photos and tasks.
        exportQueue.state.value = StudioBatchState()
        sessionId += 1L
        pendingAction = null
        exportJob?.cancel()
        loadJob?.cancel()
        shareJob?.cancel()
        maskJob?.cancel()
        zoneJob?.cancel()
        aiJob?.cancel()
        cachedResult = null
        previewJob?.cancel()
        pendingRender = null
        session = null
        cachedMask = null
        sourceBytes = null
        photo = null
        pendingStyle = false
        // The UI returns to a default state with no image; the export settings stay.
        val previous = uiState.value
        uiState.value = emptyState().copy(exportFormat = previous.exportFormat, exportSize = previous.exportSize, exportQuality = previous.exportQuality)
    }

    /** Leaves the editor: the edit is saved and the studio goes back to its empty state. */
    fun exitStudio() = resetSession(true)

    /**
     * Commits pending edits, syncs them into the UI and schedules an auto-save of the result.
     */
    fun refreshState() {
        session?.commitPending()
        syncZoneSelection()
        scheduleAutoSave()
    }

    fun dismissError() = uiState.update { it.copy(error = null) }

    fun dismissExportMessage() = uiState.update { it.copy(exportMessage = null) }

    /**
     * With keepPending set, the stored export survives closing the limit dialog.
     */
    fun dismissExportLimit(keepPending: Boolean) {
        if (!keepPending) {
            pendingAction = null
        }
        uiState.update { it.copy(quotaMessage = null, eraQuotaExhausted = null, personIndependentPaywallRequired = false) }
    }

    /**
     * Launches the export with the source bytes, the UI snapshot and the adjustments. It does
     * nothing while exporting or importing, or before the source bytes exist.
     */
    fun startExport(includeMetadata: Boolean, key: String, target: ExportTarget) {
        val ui = uiState.value
        val adjustments = ui.adjustments ?: return
        val bytes = sourceBytes
        if (bytes == null || ui.exporting || ui.importing) return
        // The session token and membership are captured now, so the export runs with the values
        // from the moment it started.
        val member = app.membership.state.value.isMember
        val sessionToken = sessionId
        val usesFreeFilter = resolveActivePackId(adjustments) == null
        val mask = cachedMask
        uiState.update { it.copy(exporting = true, exportMessage = null) }
        exportJob = viewModelScope.launch {
            val outcome = try {
                val encoded = withContext(renderDispatcher) {
                    val rendered = renderExportWithFallback(
                        bytes, ui.exportSize.maxEdge, adjustments, ui.exportFormat, ui.exportQuality,
                        mask, ui.motionErase, ui.composition, ui.heartSticker, ui.heartStickerSeed,
                    )
                    // Without metadata the re-encoded bytes carry no EXIF; with it, the source's
                    // orientation-free tags are copied over for JPEG.
                    if (includeMetadata && ui.exportFormat == ImageFormat.JPEG) copyExif(bytes, rendered) else rendered
                }
                withContext(NonCancellable + Dispatchers.IO) {
                    writeExport(encoded, ui.exportFormat, target)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                null
            }
            if (outcome != null) {
                // A written export counts against the quotas that allowed it.
                if (!member) {
                    if (usesFreeFilter) app.freeExportQuota().consumeFreeFilterExport()
                    app.exportQuota().recordSuccessfulExport(adjustments.filterId, adjustments.strength, adjustments.zones, app.catalog, false)
                    app.exportPolicy().recordSuccessfulExport(adjustments.personIndependent, false)
                }
                trackExport(ui.projectId, adjustments)
                lastStateKey = null
            }
            if (sessionToken == sessionId) {
                uiState.update { it.copy(exporting = false, exportMessage = outcome ?: ShareOutcome.SaveFailed) }
                updateExportState()
            }
        }
    }

    /** Writes the encoded export where the target says and reports how it went. */
    fun writeExport(encoded: ByteArray, format: ImageFormat, target: ExportTarget): ShareOutcome {
        val context = getApplication<Application>()
        return when (target) {
            ExportTarget.Gallery -> {
                ImageSaver.saveImageBytes(context, encoded, format)
                ShareOutcome.Saved
            }
            is ExportTarget.Document -> {
                val stream = context.contentResolver.openOutputStream(target.uri) ?: throw ImageException("\u65e0\u6cd5\u5199\u5165\u6587\u4ef6")
                stream.use { it.write(encoded) }
                ShareOutcome.Saved
            }
            ExportTarget.Share -> {
                val file = File(File(context.cacheDir, "share").apply { mkdirs() }, "PelvaVan_${System.currentTimeMillis()}.${format.extension}")
                file.writeBytes(encoded)
                val intent = ImageSaver.INSTANCE.createShareIntent(context, file, format)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                ShareOutcome.Shared
            }
        }
    }

    /**
     * Exports every selected photo of the queue as one batch with the current look, each at the
     * current export settings, into the gallery. Non-members are held to the same quotas as a
     * single export; an item the quota refuses fails with its message.
     */
    fun exportBatch() {
        val ui = uiState.value
        val adjustments = ui.adjustments ?: return
        if (ui.importing || ui.exporting || batchBusy()) return
        refreshState()
        val ids = ArrayList(batch.value.selectedIds.filterIsInstance<String>().ifEmpty { batch.value.photos.map { (it as BatchPhoto).id } })
        val token = exportQueue.startTask(TaskKind.Apply, ids) ?: return
        val member = app.membership.state.value.isMember
        queueJob = viewModelScope.launch {
            try {
                for (id in ids) {
                    coroutineContext.ensureActive()
                    if (!exportQueue.isCurrentTask(token)) break
                    exportQueue.updateItemStatus(token, id, ItemStatus.Running, null)
                    val bytes = withContext(Dispatchers.IO) { if (id == ui.projectId) sourceBytes else app.projects.photo(id) }
                    if (bytes == null) {
                        exportQueue.finishItem(token, id, "\u9879\u76ee\u4e0d\u5b58\u5728", false)
                        continue
                    }
                    val usesFreeFilter = resolveActivePackId(adjustments) == null
                    if (!member && app.exportPolicy().requiresMembershipToExport(adjustments.personIndependent, false)) {
                        exportQueue.finishItem(token, id, "\u514d\u8d39\u5bfc\u51fa\u6b21\u6570\u5df2\u7528\u5b8c", false)
                        uiState.update { it.copy(personIndependentPaywallRequired = true) }
                        continue
                    }
                    val decision = if (member) null else app.exportQuota().decision(adjustments.filterId, adjustments.strength, adjustments.zones, app.catalog, false)
                    if (decision is EraPackQuota.PackDecision.Exhausted) {
                        val filterId = resolveActivePackId(adjustments) ?: adjustments.filterId
                        exportQueue.finishItem(token, id, "\u989d\u5ea6\u5df2\u7528\u5b8c", false)
                        uiState.update { it.copy(eraQuotaNotice = buildStudioNotice(adjustments), eraQuotaExhausted = EraPackExportQuotaExhausted(decision.pack, filterId, app.catalog.app(filterId)?.name ?: filterId, decision.untestedCount)) }
                        continue
                    }
                    if (!member && usesFreeFilter && app.freeExportQuota().isFreeFilterExportExhausted()) {
                        exportQueue.finishItem(token, id, "\u672c\u5468\u514d\u8d39\u5bfc\u51fa\u6b21\u6570\u5df2\u7528\u5b8c", false)
                        uiState.update { it.copy(quotaMessage = buildExportLimitInfo()) }
                        continue
                    }
                    val written = try {
                        val encoded = withContext(renderDispatcher) { renderExportWithFallback(bytes, ui.exportSize.maxEdge, adjustments, ui.exportFormat, ui.exportQuality) }
                        withContext(NonCancellable + Dispatchers.IO) { writeExport(encoded, ui.exportFormat, ExportTarget.Gallery) }
                        true
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        false
                    }
                    if (written && !member) {
                        if (usesFreeFilter) app.freeExportQuota().consumeFreeFilterExport()
                        app.exportQuota().recordSuccessfulExport(adjustments.filterId, adjustments.strength, adjustments.zones, app.catalog, false)
                        app.exportPolicy().recordSuccessfulExport(adjustments.personIndependent, false)
                    }
                    exportQueue.finishItem(token, id, if (written) null else "\u4fdd\u5b58\u5931\u8d25", written)
                }
            } finally {
                exportQueue.cancelTask(token)
                updateExportState()
            }
        }
    }

    /**
     * Asks the AI for filter suggestions for the current photo; the choices replace the previous
     * ones.
     */
    fun requestAiSuggestions(prompt: String) {
        val image = photo ?: return
        if (uiState.value.aiBusy) return
        val token = sessionId
        uiState.update { it.copy(aiBusy = true, aiMessage = null) }
        aiJob = viewModelScope.launch {
            val result = runCatching {
                val bytes = withContext(renderDispatcher) { compressJpeg(BitmapUtils.toBitmap(image), 320) }
                app.api.aiAnalyze(bytes, prompt.take(200))
            }
            if (token != sessionId) return@launch
            result.onSuccess { suggestion ->
                val known = availableFilterIds
                val choices = suggestion.choices.ifEmpty { listOf(suggestion.primaryChoice) }.filter { it.filterId in known }
                uiState.update { it.copy(aiBusy = false, aiChoices = choices, aiMessage = suggestion.reason.takeIf { choices.isEmpty() }) }
            }.onFailure { e ->
                if (e is CancellationException) throw e
                uiState.update { it.copy(aiBusy = false, aiMessage = e.message ?: "AI \u6682\u65f6\u4e0d\u53ef\u7528") }
            }
        }
    }

    /** Applies one AI choice as one step: its filter at its strength, with its grade and texture. */
    fun applyAiChoice(choice: AiSuggestionChoice) {
        applyFilter(choice.filterId)
        val current = session?.adjustments ?: return
        applyAdjustments(current.copy(strength = choice.strength, basic = choice.basic, texture = choice.texture))
        refreshState()
    }

    /**
     * Applies a saved look as one undoable step: its filter, strength, grade and texture; the
     * photo's own crop, zones and face regions stay.
     */
    fun applyPreset(look: PhotoAdjustments) {
        val current = session?.adjustments ?: return
        applyAdjustments(look.copy(transform = current.transform, zones = current.zones, faceRegions = current.faceRegions))
        refreshState()
    }

    /**
     * Sends the photo with a one-sentence instruction and the current look; the answer's basic and
     * texture settings are kept in aiTools until applied.
     */
    fun requestAiEdit(instruction: String) {
        val image = photo ?: return
        val current = session?.adjustments ?: return
        if (uiState.value.aiTools.busy) return
        val token = sessionId
        uiState.update { it.copy(aiTools = StudioAiUi(StudioOperation.Edit, null, null, null, 30)) }
        aiJob = viewModelScope.launch {
            val result = runCatching {
                val bytes = withContext(renderDispatcher) { compressJpeg(BitmapUtils.toBitmap(image), 320) }
                aiClient().edit(bytes, instruction, current)
            }
            (result.exceptionOrNull() as? CancellationException)?.let { throw it }
            if (token != sessionId) return@launch
            uiState.update {
                it.copy(aiTools = result.fold(
                    { edit -> StudioAiUi(StudioOperation.Edit, edit, null, edit.reason, 9) },
                    { e -> StudioAiUi(StudioOperation.Edit, null, null, e.message ?: "AI \u6682\u65f6\u4e0d\u53ef\u7528", 9) },
                ))
            }
        }
    }

    /** Applies the suggested grade as one undoable step. */
    fun applyAiEdit() {
        val edit = uiState.value.aiTools.edit ?: return
        val current = session?.adjustments ?: return
        applyAdjustments(edit.applyTo(current))
        refreshState()
        uiState.update { it.copy(aiTools = StudioAiUi(null, null, null, null, 31)) }
    }

    /** Asks the AI for recommended framings of the untransformed photo. */
    fun requestAiCrop() {
        val image = photo ?: return
        if (uiState.value.aiTools.busy) return
        val token = sessionId
        uiState.update { it.copy(aiTools = StudioAiUi(StudioOperation.Crop, null, null, null, 30)) }
        aiJob = viewModelScope.launch {
            val result = runCatching {
                val bytes = withContext(renderDispatcher) { compressJpeg(BitmapUtils.toBitmap(image), 320) }
                aiClient().crop(bytes)
            }
            (result.exceptionOrNull() as? CancellationException)?.let { throw it }
            if (token != sessionId) return@launch
            uiState.update {
                it.copy(aiTools = result.fold(
                    { crops -> StudioAiUi(StudioOperation.Crop, null, crops, null, 1) },
                    { e -> StudioAiUi(StudioOperation.Crop, null, null, e.message ?: "AI \u6682\u65f6\u4e0d\u53ef\u7528", 9) },
                ))
            }
        }
    }

    /** Applies a recommended framing as the crop, keeping the orientation. */
    fun applyAiCrop(recommendation: CropRecommendation) {
        val current = session?.adjustments ?: return
        applyTransform(ImageTransform(current.transform.quarterTurns, current.transform.mirrored, recommendation.crop))
        uiState.update { it.copy(aiTools = StudioAiUi(null, null, null, null, 31)) }
    }

    fun cancelAiTools() {
        aiJob?.cancel()
        uiState.update { it.copy(aiBusy = false, aiTools = StudioAiUi(null, null, null, null, 31)) }
    }

    fun aiClient(): AiClient = AiClient(app.client) { app.resolveLanguage().tag }

    /**
     * Detaches the preview loop, then closes both dispatchers and shuts down their executors before
     * the base cleanup.
     */
    override fun onCleared() {
        previewJob?.cancel()
        ioDispatcher.close()
        ioExecutor.shutdownNow()
        renderDispatcher.close()
        renderExecutor.shutdownNow()
        super.onCleared()
    }

    /**
     * Fallback order: the default free filter if it is available, then the first catalog filter,
     * the first recipe, and finally "warm-fade-200".
     */
    fun defaultFilterValue(): String {
        val catalog = app.catalog
        val preferred = FilterPackRegistry.defaultFreeFilterId(catalog).takeIf { availableFilterIds.contains(it) }
        if (preferred != null) return preferred
        val first = catalog.getAll().firstOrNull()?.id
        if (first != null) return first
        return app.recipes.getAllRecipes().map { it.id }.firstOrNull() ?: "warm-fade-200"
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
        viewModelScope.launch { saveProject(snapshot, null) }
    }

    fun saveCurrentProject() = saveNow()

    /**
     * Opens one photo from uri. A busy queue is cancelled, beginLoad supplies the session token,
     * and the import reads, decodes and saves it.
     */
    fun importPhoto(request: ImportPhotoRequest, onFinished: () -> Unit = {}) {
        val finished = AtomicBoolean(false)
        // The import and the completion handler below may both call this. The atomic flag makes
        // onFinished run only once.
        val finishOnce: () -> Unit = { if (finished.compareAndSet(false, true)) onFinished() }
        if (batchBusy()) {
            cancelQueue()
        }
        val sessionToken = beginLoad()
        val job = viewModelScope.launch {
            val bytes = try {
                withContext(ioDispatcher) { readUriBytes(request.uri) }
            } catch (e: PhotoTooLargeException) {
                null.also { uiState.update { it.copy(importing = false, error = PhotoStage.TooLarge) } }
            }
            if (bytes == null) {
                if (sessionToken == sessionId && uiState.value.error == null) {
                    uiState.update { it.copy(importing = false, error = PhotoStage.Decode) }
                }
                return@launch
            }
            val imageId = UUID.randomUUID().toString()
            request.hotEffectId?.let { hotEffectIds[imageId] = it }
            runImportPipeline(
                sessionToken, imageId, "PelvaVan-" + DATE_TIME_FORMATTER.format(java.time.LocalDateTime.now()),
                bytes, request.adjustments, true, request.composition, null, request.heartSticker,
                request.heartStickerSeed, request.lockedEraFilter,
            ) { request.onPersisted.invoke() }
        }
        // The completion handler also runs on cancellation or failure, so onFinished always fires
        // once.
        job.invokeOnCompletion { finishOnce() }
        loadJob = job
    }

    /**
     * Imports picked photos. A single request opens it for editing; several are imported one after
     * another as a batch, each saved as its own project, and the first one opens.
     */
    fun importPhotos(requests: List<ImportPhotoRequest>, fromBatch: Boolean) {
        if (requests.isEmpty()) return
        cancelQueue()
        // At most 20 photos are imported at once; the rest are finished right away.
        val accepted = requests.take(20)
        for (request in requests.drop(accepted.size)) {
            request.onConsumed.invoke()
        }
        importPhoto(accepted.first()) { accepted.first().onConsumed.invoke() }
        val rest = accepted.drop(1)
        if (rest.isEmpty()) return
        val ids = ArrayList(rest.map { UUID.randomUUID().toString() })
        // The queue refuses a selection while a task runs, so the task starts once the first photo
        // has loaded and been selected, and not at all if another photo was opened meanwhile.
        val (firstLoad, firstSession) = loadJob to sessionId
        queueJob = viewModelScope.launch {
            firstLoad?.join()
            if (firstSession != sessionId) return@launch
            val token = exportQueue.startTask(TaskKind.Import, ids) ?: return@launch
            try {
                for ((index, request) in rest.withIndex()) {
                    val id = ids[index]
                    if (!exportQueue.isCurrentTask(token)) break
                    exportQueue.updateItemStatus(token, id, ItemStatus.Running, null)
                    val ok = runCatching {
                        val bytes = withContext(ioDispatcher) { readUriBytes(request.uri) } ?: error("\u7167\u7247\u65e0\u6cd5\u8bfb\u53d6")
                        val prepared = withContext(ioDispatcher) { decodeSession(bytes, request.adjustments) }
                        val project = StudioProject(id, "PelvaVan-" + DATE_TIME_FORMATTER.format(java.time.LocalDateTime.now()), prepared.adjustments.filterId, updatedAt = System.currentTimeMillis())
                            .withAdjustments(prepared.adjustments, System.currentTimeMillis())
                            .copy(composition = request.composition, heartSticker = request.heartSticker, heartStickerSeed = request.heartStickerSeed, lockedEraFilter = request.lockedEraFilter)
                        request.hotEffectId?.let { hotEffectIds[id] = it }
                        val thumb = compressJpeg(prepared.source, 160)
                        check(withContext(Dispatchers.IO) { app.projects.save(project, compressJpeg(prepared.source, 512), bytes, sessionGeneration) })
                        exportQueue.updatePhoto(BatchPhoto(id, thumb, project.name))
                        request.onPersisted.invoke()
                    }
                    exportQueue.finishItem(token, id, if (ok.isSuccess) null else "\u7167\u7247\u5bfc\u5165\u5931\u8d25", ok.isSuccess)
                    request.onConsumed.invoke()
                }
            } finally {
                exportQueue.cancelTask(token)
            }
        }
    }

    /**
     * Reopens a saved project the same way importPhoto starts an import: cancel a busy queue,
     * start a new session, then load its photo and adjustments.
     */
    fun openProject(project: StudioProject, createdAt: Long, updatedAt: Long) {
        if (batchBusy()) {
            cancelQueue()
        }
        val sessionToken = beginLoad()
        loadJob = viewModelScope.launch {
            val bytes = withContext(Dispatchers.IO) { app.projects.photo(project.id) }
            if (bytes == null) {
                if (sessionToken == sessionId) uiState.update { it.copy(importing = false, error = PhotoStage.Decode) }
                return@launch
            }
            runImportPipeline(
                sessionToken, project.id, project.name, bytes, project.adjustments, false, project.composition,
                project.motion, project.heartSticker, project.heartStickerSeed, project.lockedEraFilter, project.motionErase,
            )
        }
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

    fun creativeCatalog(): CreativeCatalog = app.creativeCatalog.catalog.value

    /**
     * Fills collage window [position] with the picked photo at [uri], as the creative panel's
     * empty cell asks; nothing starts while an import, an export or other creative work runs.
     */
    fun pickExtraPhoto(position: Int, uri: Uri) {
        val value = uiState.value
        val projectId = value.projectId ?: return
        val composition = value.composition ?: return
        if (position !in 1 until composition.count || value.importing || value.exporting || value.creativeBusy) return
        val version = sessionId
        uiState.update { it.copy(creativeBusy = true) }
        viewModelScope.launch { loadPhotoCoroutine(version, this@StudioViewModel, position, uri, projectId, sessionGeneration) }
    }

    /** Reads a collage window's photo and stores it beside the project; the id it is stored under. */
    fun loadPhoto(uri: Uri, projectId: String, generation: Long): String {
        val bytes = readUriBytes(uri) ?: error("\u7167\u7247\u65e0\u6cd5\u8bfb\u53d6")
        // A photo that doesn't decode is not stored.
        BitmapUtils.INSTANCE.decodeBytesToRgbaImage(bytes, 64)
        return app.projects.saveExtra(projectId, bytes, generation) ?: error("\u7167\u7247\u672a\u4fdd\u5b58")
    }

    /**
     * Starts face and/or subject detection on the source bitmap. Only one run happens at a time, and
     * the run is tagged with the current session token.
     */
    fun detectMasks(force: Boolean) {
        val base = uiState.value.sourcePreview ?: return
        val current = session
        val adjustments = current?.adjustments
        val needsFace = adjustments != null &&
            (adjustments.texture.faceFocus > 0f || current?.stickerStyle != null)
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
        if (!uiState.value.portraitBusy && (runFace || runSubject)) {
            val sessionToken = sessionId
            uiState.update { it.copy(portraitBusy = true, portraitMessage = null) }
            maskJob = viewModelScope.launch { runMaskDetection(sessionToken, base, runFace, runSubject) }
        }
    }

    /**
     * Face detection and person segmentation run together on the Default pool; the person mask goes
     * to previews and exports, and the faces into the adjustments, where face focus and the heart
     * stickers read them.
     */
    private suspend fun runMaskDetection(sessionToken: Long, base: Bitmap, runFace: Boolean, runSubject: Boolean) {
        try {
            val result = withContext(Dispatchers.Default) {
                coroutineScope { PortraitSegmentJob(base, InputImage.fromBitmap(base, 0)).invoke(this) }
            } as FilterResult
            // A newer image arrived meanwhile, so drop this result without touching state.
            if (sessionToken != sessionId) return
            val mask = result.mask
            @Suppress("UNCHECKED_CAST")
            val faces = result.faces as List<FaceRegion>
            if (runSubject) {
                cachedMask = mask
                hasPendingMotion = true
            }
            if (runFace) {
                hasPendingFace = true
                session?.let { s ->
                    s.pendingMasks = faces
                    s.adjustments = s.applyPendingMasks(s.adjustments)
                }
            }
            // A warning wins. Otherwise the message depends on which of mask and faces were found.
            val message = result.warning ?: when {
                mask == null && faces.isEmpty() -> "没有识别到人物或人脸，请换一张清晰的人像照片。"
                mask == null -> "已识别人脸，但未得到人物区域，人物动态暂不可用。"
                faces.isEmpty() -> "已识别人物区域，未识别到清晰人脸。"
                else -> "人物识别已完成，仅在本机处理。"
            }
            uiState.update {
                it.copy(portraitBusy = false, portraitMessage = message, portraitChecked = true, hasPerson = mask != null, faceCount = faces.size)
            }
            syncZoneSelection()
            requestRender()
        } catch (cause: CancellationException) {
            // Rethrow cancellation so it is never shown as a failure.
            throw cause
        } catch (cause: Throwable) {
            // Failures from an outdated session are dropped silently.
            if (sessionToken == sessionId) {
                uiState.update {
                    it.copy(
                        portraitBusy = false,
                        portraitMessage = if (cause is OutOfMemoryError) "设备内存不足，请关闭其他应用后重试。" else "人物识别失败，请重试。",
                    )
                }
            }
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
            if (session?.stickerStyle == null) return
        }
        detectMasks(false)
    }

    /** Edits are blocked while exporting, while importing, or while an unfinished batch runs. */
    private fun isEditable(): Boolean = !uiState.value.exporting && !uiState.value.importing && !batchBusy()

    fun setPersonIndependent(value: Boolean) {
        if (isEditable()) {
            val s = session
            // The change is its own undo step after any slider run in progress.
            if (s != null && s.updateSticker(s.stickerStyle, s.stickerSeed) { it.copy(personIndependent = value) }) {
                lastStateKey = null
                pendingAction = null
                syncZoneSelection()
                requestRender()
                maybeRenderMask()
            }
        }
        // Turning the value on always leaves compare mode, even when the edit was blocked.
        if (value) setShowOriginal(false)
    }

    /**
     * Detects the photo's zones with the segmentation model. force skips only the check for
     * existing zones; detection still waits for an idle, non-exporting state and needs the photo's
     * bytes.
     */
    fun ensureSubjectZones(force: Boolean) {
        val state = uiState.value
        val adjustments = state.adjustments ?: return
        if ((force || adjustments.zones.isEmpty()) && !state.zoneProcessing && !state.exporting && !state.importing) {
            val bytes = sourceBytes ?: return
            val sessionToken = sessionId
            // Starting detection clears any merge selection.
            uiState.update { it.copy(zoneProcessing = true, zoneMessage = null, zoneMergeChecked = emptySet<String>()) }
            zoneJob = viewModelScope.launch { runZoneDetection(sessionToken, bytes) }
        }
    }

    private suspend fun runZoneDetection(sessionToken: Long, bytes: ByteArray) {
        try {
            val zones = CategoryDetector.detectCategories(app, bytes).orEmpty()
            // Stale result for an older session, so it is discarded.
            if (sessionToken != sessionId) return
            if (zones.isEmpty()) {
                uiState.update { it.copy(zoneProcessing = false, zoneMessage = "没能分出主体，可稍后重试") }
                return
            }
            val base = session?.adjustments
            if (base == null) {
                uiState.update { it.copy(zoneProcessing = false) }
                return
            }
            // Reuse an unclaimed zone with the same name and a mostly overlapping mask; the first
            // qualifying zone in list order wins.
            val usedIds = LinkedHashSet<String>()
            val detected = zones.map { raw ->
                val match = base.zones.firstOrNull { z ->
                    z.id !in usedIds && z.name == raw.name && maskOverlap(z.mask, raw.mask) >= 0.85f
                }
                if (match != null) {
                    usedIds += match.id
                    // A matched zone keeps its id and settings and takes only the new mask.
                    match.copy(mask = raw.mask)
                } else {
                    // A new zone follows the base: its filter and strength. "filter-copy" falls back
                    // to "original".
                    FilterZone(
                        id = UUID.randomUUID().toString(),
                        source = ZoneSource.aiDraft,
                        mask = raw.mask,
                        filterID = base.filterId.takeIf { it != "filter-copy" } ?: "original",
                        strength = base.strength,
                        feather = 0.35f,
                        name = raw.name,
                        followsBase = true,
                    )
                }
            }
            // Zones are applied only while no import, export or batch runs. The state below is
            // updated either way; the first new zone is selected only when they were applied.
            val applied = isEditable() && session?.setMaskZones(ArrayList(detected)) == true
            if (applied) {
                lastStateKey = null
                pendingAction = null
                syncZoneSelection()
                requestRender()
            }
            uiState.update {
                it.copy(selectedZoneId = if (applied) detected.first().id else it.selectedZoneId, zoneProcessing = false, zoneMessage = null, zoneMergeChecked = emptySet<String>())
            }
        } catch (cause: CancellationException) {
            throw cause
        } catch (cause: Throwable) {
            val fatal = cause is OutOfMemoryError
            // After running out of memory, ask for a collection before updating the UI.
            if (fatal) System.gc()
            if (sessionToken == sessionId) {
                uiState.update {
                    it.copy(
                        zoneProcessing = false,
                        zoneMessage = when {
                            fatal -> "设备内存不足，请关闭其他应用后重试。"
                            // Linkage and initializer errors point to manual zone picking. Others
                            // show their own message or the default.
                            cause is LinkageError || cause is ExceptionInInitializerError -> "本机暂不支持自动分区识别，可手动点选添加区域。"
                            else -> cause.message ?: "没能分出主体，可稍后重试"
                        },
                    )
                }
            }
        }
    }

    /** Checks or unchecks a zone for merging; ids that are not among the current zones are ignored. */
    fun toggleZoneMergeCheck(zoneId: String) {
        val zones = uiState.value.adjustments?.zones ?: return
        if (zones.none { it.id == zoneId }) return
        uiState.update {
            val checked = it.zoneMergeChecked
            it.copy(zoneMergeChecked = if (zoneId in checked) checked - zoneId else checked + zoneId)
        }
    }

    fun selectZone(zoneId: String) {
        val zones = uiState.value.adjustments?.zones ?: return
        if (zones.any { it.id == zoneId }) uiState.update { it.copy(selectedZoneId = zoneId, zoneMessage = null) }
    }

    /** Lets a zone follow the base again; a zone already following it with no override is left alone. */
    fun resetZoneToBase(zoneId: String) {
        if (!isEditable()) return
        val s = session ?: return
        val zone = s.adjustments.zones.firstOrNull { it.id == zoneId } ?: return
        if (zone.followsBase && zone.basicOverride == null) return
        if (s.applyZones(ArrayList(s.adjustments.zones.map { if (it.id == zoneId) it.copy(basicOverride = null, followsBase = true) else it }))) {
            lastStateKey = null
            syncZoneSelection()
            requestRender()
        }
    }

    fun deleteZone(zoneId: String) {
        val zones = uiState.value.adjustments?.zones ?: return
        val remaining = zones.filter { it.id != zoneId }
        if (remaining.size == zones.size) return
        if (isEditable()) {
            val s = session
            if (s != null && s.applyZones(ArrayList(remaining))) {
                lastStateKey = null
                syncZoneSelection()
                requestRender()
            }
        }
        // Deleting the selected zone selects the first remaining one, or null when none remain.
        uiState.update {
            it.copy(selectedZoneId = if (it.selectedZoneId == zoneId) remaining.firstOrNull()?.id else it.selectedZoneId, zoneMessage = null)
        }
    }

    /**
     * Gives a zone its own filter. "original" is always accepted; any other id must be a known
     * filter. A zone that followed the base starts at strength 1.
     */
    fun setZoneFilter(zoneId: String, filterId: String) {
        if (filterId != "original" && app.catalog.app(filterId) == null) return
        val zones = uiState.value.adjustments?.zones ?: return
        val zone = zones.firstOrNull { it.id == zoneId }
        // Picking the filter a zone already has on its own is a no-op and costs no quota.
        if (zone == null || (zone.filterID == filterId && !zone.followsBase)) return
        val usage = app.freeExportQuota()
        // Quota is only used when no zone has its own filter yet.
        val costsQuota = filterId != "original" && zones.none { !it.followsBase && it.filterID != "original" }
        if (costsQuota && !usage.canUse(FeatureLimit.AdvancedEffect)) {
            uiState.update { it.copy(zoneMessage = "本月高级效果次数已用完，无法添加分区滤镜。") }
            return
        }
        if (costsQuota) usage.consume(FeatureLimit.AdvancedEffect)
        if (filterId != "original") AnalyticsManager.track(app.usageAnalytics, "studio_effect", "zones", "select")
        if (!isEditable()) return
        val s = session ?: return
        val changed = s.applyZones(ArrayList(s.adjustments.zones.map {
            if (it.id == zoneId) it.copy(filterID = filterId, strength = if (it.followsBase) 1f else it.strength, followsBase = false) else it
        }))
        if (changed) {
            lastStateKey = null
            syncZoneSelection()
            requestRender()
        }
    }

    /** Sets a zone's own strength, 0..2; NaN and infinities count as 1. */
    fun setZoneStrength(zoneId: String, strength: Float) {
        if (!isEditable()) return
        val s = session ?: return
        val zone = s.adjustments.zones.firstOrNull { it.id == zoneId } ?: return
        if (zone.followsBase) return
        val next = (if (kotlin.math.abs(strength) <= Float.MAX_VALUE) strength else 1f).coerceIn(0f, 2f)
        if (zone.strength == next) return
        if (s.updateAdjustments { adjustments -> adjustments.copy(zones = adjustments.zones.map { if (it.id == zoneId) it.copy(strength = next) else it }) }) {
            lastStateKey = null
            syncZoneSelection()
            requestRender()
        }
    }

    /**
     * Merges the zones ticked for merging into one new zone whose soft mask is the cell-by-cell
     * maximum of theirs; the new zone replaces its sources. With fewer than two ticked zones only a
     * message is shown.
     */
    fun mergeCheckedZones() {
        val st = uiState.value
        val zones = st.adjustments?.zones ?: return
        // Keeps, in their original order, the zones whose id is ticked.
        val toMerge = zones.filter { it.id in st.zoneMergeChecked }
        if (toMerge.size < 2) {
            uiState.update { it.copy(zoneMessage = "请至少勾选两块再合并") }
            return
        }
        // The merged mask is square, sized by the largest input side clamped to 8..512.
        val size = toMerge.maxOf { max(it.mask.width, it.mask.height) }.coerceIn(8, 512)
        val values = FloatArray(size * size)
        val lastIndex = (size - 1).toFloat()
        for (zone in toMerge) {
            for (y in 0 until size) for (x in 0 until size) {
                val index = y * size + x
                // Masks already at size are read directly; any other size is resampled.
                val value = if (zone.mask.width == size && zone.mask.height == size) zone.mask.values[index] else zone.mask.sample(x / lastIndex, y / lastIndex)
                values[index] = max(values[index], value)
            }
        }
        // The merged zone takes filter, strength, override and followsBase from the strongest zone.
        val base = toMerge.sortedByDescending { it.strength }.first()
        val names = toMerge.map { it.name }.filter { it.isNotEmpty() }
        val merged = FilterZone(
            UUID.randomUUID().toString(), ZoneSource.aiDraft, SoftMask(size, size, values), base.filterID, base.strength,
            base.basicOverride, max(toMerge.maxOf { it.feather }, 0.3f), true,
            if (names.isEmpty()) "合并区" else names.joinToString("+"), followsBase = base.followsBase,
        )
        val ids = toMerge.map { it.id }.toSet()
        if (isEditable()) {
            val s = session
            if (s != null && s.applyZones(ArrayList(s.adjustments.zones.filter { it.id !in ids } + merged))) {
                lastStateKey = null
                pendingAction = null
                syncZoneSelection()
                requestRender()
            }
        }
        uiState.update { it.copy(selectedZoneId = merged.id, zoneMergeChecked = emptySet<String>()) }
    }

    /** Sets or clears the heart sticker; a sticker picked by hand is no longer automatic. */
    fun setHeartSticker(style: HeartStickerStyle?) {
        if (!isEditable()) return
        val s = session ?: return
        pendingStyle = false
        val seed = if (style == null) null else s.stickerSeed ?: HeartStickerRenderer.randomSeed()
        if (s.updateSticker(style, seed) { it }) {
            lastStateKey = null
            pendingAction = null
            syncZoneSelection()
            requestRender()
            maybeRenderMask()
        }
    }

    /** Gives the heart sticker layout a new random seed, as one undo step. */
    fun shuffleHeartStickerLayout() {
        if (!isEditable()) return
        val s = session ?: return
        if (s.stickerStyle == null) return
        // The new seed is drawn from the current seed before commitPending runs.
        val randomSeed = HeartStickerRenderer.randomSeed(s.stickerSeed)
        s.commitPending()
        if (s.stickerStyle != null && s.stickerSeed != randomSeed) {
            s.pushSnapshot(s.snapshot())
            s.stickerSeed = randomSeed
            lastStateKey = null
            pendingAction = null
            syncZoneSelection()
            requestRender()
        }
    }

    /** Puts a paper, collage or profile composition on the photo, or takes it off with null. */
    fun setComposition(composition: CreativeComposition?) {
        if (!isEditable()) return
        val s = session ?: return
        if (s.setComposition(composition)) {
            s.commitPending()
            lastStateKey = null
            syncZoneSelection()
            requestRender()
            scheduleAutoSave()
        }
    }

    /**
     * Paints or restores the motion-erase mask along a brush stroke. Points and radii are
     * normalized to the shown (transformed) photo; each segment stamps a soft elliptical brush. An
     * erase only raises a cell and a restore only lowers it. The stroke is one undo step.
     */
    fun paintMotionErase(normalizedPoints: List<SeedPoint>, normalizedRadiusX: Float, normalizedRadiusY: Float, erase: Boolean) {
        val ui = uiState.value
        // A stroke is dropped when a composition is open, portrait work is busy, or no motion
        // strength is above zero.
        if (ui.composition != null || ui.portraitBusy) return
        val adjustments = ui.adjustments ?: return
        if (adjustments.texture.motionSubject <= 0f && adjustments.texture.motionBackground <= 0f) return
        // When there is no stored mask, a blank 128 by 128 mask is the base.
        var mask = session?.eraseMask ?: MotionEraseMask(ByteArray(16384), 128, 128)
        val normalized = adjustments.transform.normalize()
        // An odd number of quarter turns swaps the image axes, so the crop-scaled radii swap too.
        val swapAxes = normalized.quarterTurns % 2 != 0
        val localRadiusX = normalizedRadiusX * normalized.crop.cropWidth
        val localRadiusY = normalizedRadiusY * normalized.crop.cropHeight
        val radiusX = if (swapAxes) localRadiusY else localRadiusX
        val radiusY = if (swapAxes) localRadiusX else localRadiusY
        // At most 2048 points are used; non-finite ones are dropped.
        val points = normalizedPoints.take(2048)
            .filter { kotlin.math.abs(it.x) <= Float.MAX_VALUE && kotlin.math.abs(it.y) <= Float.MAX_VALUE }
            .map { FilterMath.transformSeedPoint(normalized, it.x, it.y) }
        if (radiusX > 0f && radiusY > 0f && radiusX.isFinite() && radiusY.isFinite() && points.isNotEmpty()) {
            val rx = radiusX.coerceIn(0.001f, 1f)
            val ry = radiusY.coerceIn(0.001f, 1f)
            val width = mask.width
            val height = mask.height
            val next = mask.values.copyOf()
            for ((index, point) in points.withIndex()) {
                // The first point stamps a plain ellipse; each later one a capsule from its
                // predecessor.
                val previous = if (index == 0) point else points[index - 1]
                val minX = floor((min(previous.x, point.x) - rx) * width - 0.5f).toInt().coerceIn(0, width - 1)
                val maxX = ceil((max(previous.x, point.x) + rx) * width - 0.5f).toInt().coerceIn(0, width - 1)
                val minY = floor((min(previous.y, point.y) - ry) * height - 0.5f).toInt().coerceIn(0, height - 1)
                val maxY = ceil((max(previous.y, point.y) + ry) * height - 0.5f).toInt().coerceIn(0, height - 1)
                // Dividing by the radii turns the ellipse into a unit circle.
                val originX = previous.x / rx
                val originY = previous.y / ry
                val deltaX = (point.x - previous.x) / rx
                val deltaY = (point.y - previous.y) / ry
                val lengthSquared = deltaX * deltaX + deltaY * deltaY
                for (y in minY..maxY) for (x in minX..maxX) {
                    val ux = (x + 0.5f) / width / rx - originX
                    val uy = (y + 0.5f) / height / ry - originY
                    val t = if (lengthSquared > 0f) ((ux * deltaX + uy * deltaY) / lengthSquared).coerceIn(0f, 1f) else 0f
                    val distance = hypot(ux - deltaX * t, uy - deltaY * t)
                    // Strength rises linearly inward from the brush edge and reaches 1 at two thirds.
                    val falloff = ((1f - distance) * 3f).coerceIn(0f, 1f)
                    if (falloff > 0f) {
                        val pixel = y * width + x
                        val current = next[pixel].toInt() and 0xff
                        next[pixel] = (if (erase) max(current, (falloff * 255f).roundToInt()) else min(current, ((1f - falloff) * 255f).roundToInt())).toByte()
                    }
                }
            }
            // If the stroke changed no byte, the old mask object is kept.
            if (!next.contentEquals(mask.values)) mask = MotionEraseMask(next, width, height)
        }
        val s = session
        if (isEditable() && s != null && s.setEraseMask(mask)) {
            lastStateKey = null
            pendingAction = null
            syncZoneSelection()
            requestRender()
        }
        refreshState()
    }

    /** Takes every brush stroke off, as one undo step. */
    fun clearMotionErase() {
        val s = session ?: return
        if (isEditable() && s.setEraseMask(null)) {
            lastStateKey = null
            syncZoneSelection()
            requestRender()
        }
        refreshState()
    }

    private fun emptyState(): StudioUiState =
        StudioUiState(null, "", null, null, null, null, 0L, 0L, null, false, null, null, null, null, null, null, null, null, 0, 0)

    companion object {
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

        /**
         * Copies the source photo's EXIF tags, apart from orientation and size, onto the encoded
         * JPEG; the pixels are already upright.
         */
        @JvmStatic
        fun copyExif(source: ByteArray, encoded: ByteArray): ByteArray {
            val from = android.media.ExifInterface(source.inputStream())
            val file = File.createTempFile("export", ".jpg")
            try {
                file.writeBytes(encoded)
                val to = android.media.ExifInterface(file.absolutePath)
                for (tag in listOf("DateTime", "DateTimeOriginal", "Make", "Model", "ExposureTime", "FNumber", "ISOSpeedRatings", "FocalLength", "GPSLatitude", "GPSLatitudeRef", "GPSLongitude", "GPSLongitudeRef")) {
                    from.getAttribute(tag)?.let { to.setAttribute(tag, it) }
                }
                to.saveAttributes()
                return file.readBytes()
            } finally {
                file.delete()
            }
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

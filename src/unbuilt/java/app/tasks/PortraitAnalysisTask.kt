/*
 * Runs one of several background jobs for the photo studio and the app shell, picked by a kind
 * byte that each secondary constructor fixes or passes in. The constructors pack their arguments
 * into the generic longParam, input and state slots, and run() casts them back by kind. The two
 * analysis kinds do heavy work on Dispatchers.Default, then compare the captured edit generation
 * with the view model's current one before touching the session or the UI state. Cancellation is
 * always rethrown; other failures become user messages only while the generation still matches.
 */
package app.tasks

import android.graphics.Bitmap
import android.os.SystemClock
import androidx.compose.runtime.MutableState
import app.filter.AnalyticsEvent
import app.batch.TaskKind
import app.filter3.FilterResult
import app.filter3.SubjectZone
import com.pelvavan.app.AppViewModel
import com.pelvavan.app.studio.StudioViewModel
import com.pelvavan.filtercore.FilterZone
import com.pelvavan.filtercore.PhotoAdjustments
import com.pelvavan.filtercore.ZoneSource
import java.util.LinkedHashSet
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * One of several background steps, chosen by [kind]:
 * 0 delayed deadline reset, 1 pending-item eviction, 2 portrait analysis,
 * 3 subject zone detection, otherwise the launch gate.
 */
class PortraitAnalysisTask internal constructor(
    private val kind: Byte,
    private val longParam: Long,
    private val input: Any? = null,
    private val state: Any? = null,
) {
    /**
     * Builds the launch gate (kind 4): longParam holds the minimum delay in ms, input the app view
     * model and state the gate flag.
     */
    constructor(
        world: AppViewModel,
        minimumMillis: Long,
        worldSession: MutableState<Boolean>,
    ) : this(kind = 4, longParam = minimumMillis, input = world, state = worldSession)

    /**
     * Used for both analysis kinds; kind comes from the caller, and run() expects payload to be a
     * Bitmap for kind 2 or a ByteArray for kind 3.
     */
    constructor(
        generation: Long,
        viewModel: StudioViewModel,
        payload: Any?,
        kind: Byte,
    ) : this(kind = kind, longParam = generation, input = viewModel, state = payload)

    /**
     * Builds the eviction job (kind 1); longParam is unused here.
     */
    constructor(
        traceBuilder: AnalyticsEvent,
    ) : this(kind = 1, longParam = 0L, state = traceBuilder)

    /**
     * Builds the deadline-reset job (kind 0), where longParam is the delay before the reset.
     */
    constructor(
        delayMillis: Long,
        screenScene: CaptureSession,
    ) : this(kind = 0, longParam = delayMillis, state = screenScene)

    /**
     * Dispatches on kind; a slot holding the wrong type for its kind ends in a ClassCastException
     * from the casts below.
     */
    suspend fun run() {
        when (kind.toInt()) {
            0 -> {
                kotlinx.coroutines.delay(longParam)
                (state as CaptureSession).setDeadline(0L)
            }
            1 -> {
                val entry = state as AnalyticsEvent
                // The job is captured so the finally block clears entry.task only if it still
                // points at this run, leaving a newer job registered in the meantime untouched.
                val task = currentCoroutineContext()[Job]
                var deadline = 15_000L
                try {
                    // Retry eviction with a doubling pause, capped at five minutes.
                    while (true) {
                        // A copy is taken under the lock, so evict() can run outside the lock
                        // while the list is walked.
                        val doomedIds = synchronized(entry.payloadGuard) {
                            if (!entry.active) emptyList() else entry.event.items.toList()
                        }
                        if (doomedIds.isEmpty()) break
                        for (id in doomedIds) {
                            // A failed eviction leaves the id in the event, so the next round
                            // retries it.
                            if (!entry.evict(id)) continue
                            synchronized(entry.payloadGuard) {
                                // The id is removed from a copied event, and the copy is kept only
                                // if publish() accepts it.
                                val next = entry.event.copy(items = entry.event.items.filter { it != id })
                                if (entry.publish(next)) entry.event = next
                            }
                        }
                        val settled = synchronized(entry.payloadGuard) {
                            !entry.active || entry.event.items.isEmpty()
                        }
                        if (settled) break
                        kotlinx.coroutines.delay(deadline)
                        // Pauses run 15 s, 30 s, 60 s, 120 s, 240 s, then stay at 300 s.
                        deadline = (deadline * 2).coerceAtMost(300_000L)
                    }
                } finally {
                    synchronized(entry.payloadGuard) {
                        if (entry.task === task) entry.task = null
                    }
                    // Runs after the lock is released, whether the loop ended normally, threw or
                    // was cancelled.
                    entry.cull()
                }
            }
            2 -> {
                val viewModel = input as StudioViewModel
                val bitmap = state as Bitmap
                val generation = this.longParam
                val state = viewModel.uiState
                try {
                    // The number 3 is passed as given to the analysis block; its result is cast to
                    // FilterResult.
                    val result = withContext(Dispatchers.Default) {
                        AnalyzeBitmapBlock(viewModel, bitmap, 3).run()
                    } as FilterResult
                    // The edit changed while analysis ran, so the stale result is dropped without
                    // any state change.
                    if (generation != viewModel.editGeneration) return
                    val mask = result.mask
                    val warning = result.warning
                    val faces = result.faces
                    viewModel.lastMaskData = mask
                    // A warning-free result marks the preview dirty, and that same flag is
                    // reported as portraitReady.
                    viewModel.previewDirty = warning == null
                    viewModel.session?.let { s ->
                        s.zones = faces.toList()
                        // Zones are stored first, so withZones() sees the new face list when
                        // adjustments are rebuilt.
                        s.adjustments = s.withZones(s.adjustments as PhotoAdjustments?)
                    }
                    viewModel.refreshZoneSelection()
                    // A warning wins; otherwise the text depends on which results arrived, e.g. a
                    // null mask with two faces picks the second branch.
                    val message = warning ?: when {
                        mask == null && faces.isEmpty() -> "没有识别到人物或人脸，请换一张清晰的人像照片。"
                        mask == null -> "已识别人脸，但未得到人物区域，人物动态暂不可用。"
                        faces.isEmpty() -> "已识别人物区域，未识别到清晰人脸。"
                        else -> "人物识别已完成，仅在本机处理。"
                    }
                    state.update {
                        it.copy(
                            portraitBusy = false,
                            portraitMessage = message,
                            portraitReady = viewModel.previewDirty,
                            portraitChecked = mask != null,
                            faceCount = faces.size,
                        )
                    }
                    viewModel.schedulePreview()
                } catch (cause: CancellationException) {
                    throw cause
                } catch (cause: Throwable) {
                    // Failures are only shown to the edit that started the run.
                    if (generation == viewModel.editGeneration) {
                        state.update {
                            it.copy(
                                portraitBusy = false,
                                portraitMessage = if (cause is OutOfMemoryError) {
                                    "设备内存不足，请关闭其他应用后重试。"
                                } else {
                                    "人物识别失败，请重试。"
                                },
                                portraitReady = false,
                            )
                        }
                    }
                }
            }
            3 -> {
                val viewModel = input as StudioViewModel
                val bytes = state as ByteArray
                val generation = this.longParam
                try {
                    val zones = withContext(Dispatchers.Default) {
                        AnalyzeBytesBlock(viewModel, bytes, 14).run()
                    } as List<SubjectZone>
                    if (generation != viewModel.editGeneration) return
                    val state = viewModel.uiState
                    if (zones.isEmpty()) {
                        state.update { it.copy(segmenting = false, zoneMessage = "没能分出主体，可稍后重试") }
                    } else {
                        val session = viewModel.session
                        val baseAdjustments = session?.adjustments as PhotoAdjustments?
                        if (session != null && baseAdjustments != null) {
                            // Reuse an unclaimed zone with the same name and a mostly overlapping mask.
                            val usedIds = LinkedHashSet<String>()
                            // Zones are matched in the order given, and usedIds lets each existing
                            // zone be claimed once. If two detected zones share a name and overlap
                            // the same existing zone, the first reuses it and the second gets a
                            // new zone.
                            val detectedZones = zones.map { raw ->
                                val match = baseAdjustments.zones.firstOrNull { z: FilterZone ->
                                    z.id !in usedIds && z.name == raw.name &&
                                        StudioViewModel.maskOverlapRatio(z.mask, raw.mask) >= 0.85f
                                }
                                if (match != null) {
                                    usedIds += match.id
                                    match.copy(mask = raw.mask)
                                } else {
                                    // A new zone takes the base filter id, except that
                                    // "filter-copy" is replaced with "original".
                                    FilterZone(
                                        id = UUID.randomUUID().toString(),
                                        source = ZoneSource.aiDraft,
                                        mask = raw.mask,
                                        filterId = baseAdjustments.filterId
                                            .takeIf { it != "filter-copy" } ?: "original",
                                        strength = baseAdjustments.strength,
                                        feather = 0.35f,
                                        locked = true,
                                        name = raw.name,
                                        enabled = true,
                                    )
                                }
                            }
                            val current = viewModel.uiState.value
                            // Zones are pushed into the session only when no import or export is
                            // running and no live export job exists; the UI state update below
                            // runs either way.
                            if (!current.importing && !current.exporting) {
                                val job = viewModel.jobTracker.state.value.job
                                if (job == null || job.terminal || job.kind != TaskKind.Export) {
                                    if (viewModel.session?.updateZones(detectedZones) == true) {
                                        viewModel.refreshZoneSelection()
                                        viewModel.schedulePreview()
                                    }
                                }
                            }
                            // first() cannot throw, since zones is non-empty and map keeps one
                            // entry per detected zone.
                            state.update {
                                it.copy(
                                    selectedZoneId = detectedZones.first().id,
                                    segmenting = false,
                                    zoneMessage = null,
                                    selectedZoneIds = emptySet(),
                                )
                            }
                        } else {
                            // With no session or no adjustments the detected zones are discarded,
                            // and only the busy flag is cleared.
                            state.update { it.copy(segmenting = false) }
                        }
                    }
                } catch (cause: CancellationException) {
                    throw cause
                } catch (cause: Throwable) {
                    val fatal = cause is OutOfMemoryError
                    // The collection request happens even when the generation no longer matches.
                    if (fatal) System.gc()
                    val state = viewModel.uiState
                    if (generation == viewModel.editGeneration) {
                        state.update {
                            it.copy(
                                segmenting = false,
                                zoneMessage = when {
                                        fatal -> "设备内存不足，请关闭其他应用后重试。"
                                        // Linkage failures get a message pointing to manual zone
                                        // selection; any other error shows its own message or a
                                        // generic retry text.
                                        cause is LinkageError ||
                                            cause is ExceptionInInitializerError ->
                                            "本机暂不支持自动分区识别，可手动点选添加区域。"
                                        else -> cause.message ?: "没能分出主体，可稍后重试"
                                    },
                            )
                        }
                    }
                }
            }
            else -> {
                val world = input as AppViewModel
                val gate = state as MutableState<Boolean>
                // An already open gate is left as is, and no delay is taken.
                if (!gate.value) {
                    // Keep the gate closed until longParam ms have passed since launch.
                    val elapsed = SystemClock.uptimeMillis() - world.launchRealtime
                    // The wait is the part of longParam still left: with longParam 1500 and 400 ms
                    // elapsed it waits 1100 ms, and past 1500 ms it is clamped to 0.
                    kotlinx.coroutines.delay((longParam - elapsed).coerceAtLeast(0))
                    gate.value = true
                }
            }
        }
    }
}

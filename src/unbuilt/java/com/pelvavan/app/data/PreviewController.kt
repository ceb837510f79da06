/*
 * Runs cancellable background preview renders of a JSON node plan through ImageRenderer, and hands
 * a finished or freshly rendered bitmap over when a final plan is adopted. accept receives
 * planning progress and ignores stale revisions. It then either starts a render at once, or parks
 * an append-only plan in pending until the running job's finally block starts it. Each run is
 * tagged with an id from the flight counter, and callbacks or results from a run whose id is no
 * longer current are recycled instead of reported. rendered, completedNodes, stages, timings and
 * result are written at the end of a run that is still current, and are cleared by cancel and
 * adoptFinal.
 */
package com.pelvavan.app.data

import android.graphics.Bitmap
import android.os.SystemClock
import app.ixvorio.ImageRenderer
import java.io.File
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class PreviewController(
    private val scope: CoroutineScope,
    private val renderer: ImageRenderer,
    private val isCurrent: () -> Boolean,
    private val onUpdate: (Update) -> Unit,
) {
    data class StageTiming(val id: String, val label: String, val milliseconds: Double)
    data class Update(
        val status: String? = null, val preview: Bitmap? = null, val progress: Float? = null,
        val stages: List<String>? = null, val selectedStage: Int? = null, val reviewing: Boolean = false,
    )
    /**
     * reusedPrefix counts the leading stages carried over from the last preview;
     * nativeMilliseconds is 0 when the cached bitmap is returned without rendering.
     */
    data class Adopted(val result: Bitmap, val stages: List<String>, val timings: List<StageTiming>, val reusedPrefix: Int, val nativeMilliseconds: Long)

    companion object {
        fun nodeCount(json: JsonObject): Int = json["nodes"]?.jsonArray?.size ?: 0
        /**
         * True when next keeps all of previous's nodes, and their windows, unchanged as its
         * leading nodes; for example 3 matching nodes followed by 2 new ones gives true, while a
         * next with only 2 nodes gives false.
         */
        fun isAppend(previous: JsonObject, next: JsonObject): Boolean {
            val count = nodeCount(previous); return nodeCount(next) >= count &&
                renderedPrefix(previous, next, count) == count
        }

        // Number of leading nodes (up to limit) whose definition and referenced window are unchanged.
        fun renderedPrefix(previous: JsonObject?, next: JsonObject, limit: Int): Int {
            if (previous == null) return 0
            val prevNodes = previous["nodes"]?.jsonArray ?: return 0
            val nextNodes = next["nodes"]?.jsonArray ?: return 0
            val prevWindows = previous["windows"]?.jsonObject
            val nextWindows = next["windows"]?.jsonObject
            // Capping by limit means nodes beyond the last completed render never count as
            // rendered; a negative limit yields 0.
            val range = minOf(limit, minOf(prevNodes.size, nextNodes.size)).coerceAtLeast(0)
            for (index in 0 until range) {
                val prevNode = prevNodes[index].jsonObject
                val nextNode = nextNodes[index].jsonObject
                if (prevNode != nextNode) return index
                // Nodes without a window key are compared by definition alone.
                val window = nextNode["window"]?.jsonPrimitive?.content ?: continue
                // A windows map missing on both sides compares null with null and counts as
                // unchanged.
                if (prevWindows?.get(window) != nextWindows?.get(window)) return index
            }
            return range
        }
    }

    private val mutex = Mutex()
    /**
     * Generation id: start, cancel and adoptFinal each increment it, so every callback and result
     * from an earlier run fails the id check.
     */
    private val flight = AtomicLong(0L)

    @Volatile private var job: Job? = null
    /**
     * pending holds an append-only plan waiting for the running job; requested is the latest plan
     * received and is used to drop a pending plan that has since been superseded.
     */
    @Volatile private var pending: JsonObject? = null
    @Volatile private var requested: JsonObject? = null
    @Volatile private var revision: Int = 0
    @Volatile private var rendered: JsonObject? = null
    /**
     * Node count of rendered, used as the limit for renderedPrefix.
     */
    @Volatile private var completedNodes: Int = 0
    @Volatile private var stages: List<String> = emptyList()
    @Volatile private var timings: List<StageTiming> = emptyList()
    @Volatile private var result: Bitmap? = null
    @Volatile private var source: Bitmap? = null
    @Volatile private var cacheDir: File? = null
    @Volatile private var writeStage: ((Int, Bitmap) -> Unit)? = null
    @Volatile private var firstProgressAt: Long? = null
    @Volatile private var firstNativeAt: Long? = null

    fun configure(source: Bitmap, cacheDir: File, writeStage: (Int, Bitmap) -> Unit) {
        this.source = source; this.cacheDir = cacheDir; this.writeStage = writeStage
    }
    fun firstNativeAt(): Long? = firstNativeAt
    fun firstProgressAt(): Long? = firstProgressAt
    fun resetTimingMarks() { firstNativeAt = null; firstProgressAt = null }

    fun cancel() {
        // Bumping flight first makes any running callback stop reporting before the shared state
        // is cleared; selectedStage -1 marks no stage.
        flight.incrementAndGet(); job?.cancel(); job = null; pending = null; requested = null
        rendered = null; completedNodes = 0; stages = emptyList(); timings = emptyList()
        result?.takeIf { !it.isRecycled }?.recycle(); result = null; firstNativeAt = null
        firstProgressAt = null
        onUpdate(Update(progress = 0f, stages = emptyList(), selectedStage = -1, reviewing = false))
    }

    fun accept(progress: IxvoRioJob.PlanningProgress?) {
        // Revisions must strictly increase; when isCurrent is false the revision is not advanced.
        if (progress == null || progress.revision <= revision || !isCurrent()) return
        revision = progress.revision; if (firstProgressAt == null) firstProgressAt = SystemClock.elapsedRealtime()
        // Status is shown only while no preview job is active, so it does not overwrite the
        // running job's stage status.
        if (job?.isActive != true) onUpdate(Update(status = progress.message, reviewing = progress.stage == "reviewing" || progress.stage == "review"))
        val next = progress.plan ?: return
        if (next != requested) {
            val previous = requested; requested = next
            // A plan that only appends nodes waits for the running preview instead of restarting it.
            if (job?.isActive == true && previous != null && isAppend(previous, next)) {
                synchronized(this) { pending = next }
                // A run that finished meanwhile may already have taken pending, so it starts here.
                if (job == null) takePending()?.let { start(it, progress.message) }
            } else start(next, progress.message)
        }
    }

    /**
     * Reading and clearing under one lock lets only one caller obtain a given pending plan.
     */
    private fun takePending(): JsonObject? = synchronized(this) { pending.also { pending = null } }

    private fun start(candidate: JsonObject, message: String) {
        val id = flight.incrementAndGet(); job?.cancel(); pending = null
        val input = source ?: return; val directory = cacheDir ?: return
        onUpdate(Update(status = "预览调整中 · $message"))
        job = scope.launch(Dispatchers.Default) {
            try {
                val labels = linkedMapOf<String, String>()
                candidate["nodes"]?.jsonArray?.forEach { node ->
                    val object_ = node.jsonObject
                    labels[object_.getValue("id").jsonPrimitive.content] = object_.getValue("label").jsonPrimitive.content
                }
                // The prefix of stages and timings from the last completed preview seeds this
                // run's lists.
                val prefix = renderedPrefix(rendered, candidate, completedNodes)
                val liveStages = stages.take(prefix).toMutableList()
                val liveTimings = timings.take(prefix).toMutableList()
                val writer = writeStage
                val native = renderer.render(input, candidate.toString(), directory, { step, total, stageId, image, milliseconds ->
                    if (flight.get() == id && isCurrent()) {
                        // Steps outside 1..32 still report progress but are not recorded or
                        // written; step 3 of total 4 gives progress 0.75 and selectedStage 2.
                        val label = labels[stageId] ?: stageId; if (step in 1..32) {
                            if (firstNativeAt == null) firstNativeAt = SystemClock.elapsedRealtime()
                            // Padding handles a step that arrives with a shorter list, e.g. step 3
                            // on an empty list adds two blanks and then sets index 2; timing gaps
                            // are filled with the current stage's timing.
                            while (liveStages.size < step) liveStages += ""; liveStages[step - 1] = label
                            while (liveTimings.size < step) liveTimings += StageTiming(stageId, label, milliseconds)
                            liveTimings[step - 1] = StageTiming(stageId, label, milliseconds)
                            if (image != null) writer?.invoke(step - 1, image)
                        }
                        onUpdate(Update(status = "预览调整中 · $label", preview = image,
                            progress = if (total > 0) (step.toFloat() / total).coerceIn(0f, 1f) else 0f,
                            stages = liveStages.toList(), selectedStage = step - 1, reviewing = false))
                    } else image?.recycle()
                }, shouldCancel = { flight.get() != id || !isCurrent() })
                if (flight.get() == id && isCurrent()) {
                    // The mutex is shared with adoptFinal, and flight is checked again inside it
                    // because adoptFinal may have incremented it while this run waited.
                    mutex.withLock {
                        if (flight.get() != id) native.recycle() else {
                            // The previous result is recycled unless the renderer returned that
                            // same object.
                            result?.takeIf { !it.isRecycled && it !== native }?.recycle()
                            result = native; rendered = candidate; completedNodes = nodeCount(candidate)
                            stages = liveStages; timings = liveTimings
                        }
                    }
                } else native.recycle()
            } catch (cancelled: CancellationException) {
            } catch (error: Throwable) {
                // These errors end the run with the base message and progress 1f; any other
                // Throwable is rethrown.
                if (error is Exception || error is OutOfMemoryError || error is LinkageError) {
                    if (flight.get() == id && isCurrent()) onUpdate(
                        Update(status = message, progress = 1f)
                    )
                } else throw error
            } finally {
                // Only the run that still owns flight clears job and starts pending, and only when
                // pending equals requested.
                if (flight.get() == id) {
                    job = null; val ready = takePending()
                    if (ready != null && isCurrent() && ready == requested) start(ready, message)
                }
            }
        }
    }

    /**
     * The lock is held for the whole call, including the render, so a preview finishing meanwhile
     * waits and then finds flight changed.
     */
    suspend fun adoptFinal(plan: JsonObject): Adopted = mutex.withLock {
        flight.incrementAndGet(); job?.cancel(); job = null; pending = null; requested = null
        val input = source ?: return@withLock error("预览源图缺失")
        val directory = cacheDir ?: return@withLock error("预览工作区缺失")
        val expectedPrefix = renderedPrefix(rendered, plan, completedNodes)
        val reusedStages = stages.take(expectedPrefix); val reusedTimes = timings.take(expectedPrefix)
        // Reuse needs the full prefix, a cached result and rendered equal to plan. With 4
        // identical nodes the cached bitmap is returned with prefix 4 and 0 ms; if only 2 match,
        // the bitmap is discarded, the 2 labels are kept, and the plan is rendered.
        if (expectedPrefix != nodeCount(plan) || result == null || rendered != plan) {
            result?.takeIf { !it.isRecycled }?.recycle(); result = null; rendered = null
            completedNodes = 0; stages = emptyList(); timings = emptyList()
            onUpdate(Update(status = "最终方案确认中", progress = 0f, stages = reusedStages,
                selectedStage = reusedStages.lastIndex))
        } else return@withLock Adopted(result!!, reusedStages, reusedTimes, expectedPrefix, 0L).also {
            result = null; rendered = null; completedNodes = 0; stages = emptyList(); timings = emptyList()
        }
        val started = SystemClock.elapsedRealtime(); val labels = linkedMapOf<String, String>()
        plan["nodes"]?.jsonArray?.forEach { node ->
            val object_ = node.jsonObject
            labels[object_.getValue("id").jsonPrimitive.content] = object_.getValue("label").jsonPrimitive.content
        }
        val builtStages = reusedStages.toMutableList(); val builtTimings = reusedTimes.toMutableList()
        // shouldCancel checks only isCurrent, since this render is not tagged with a flight id.
        val bitmap = try { withContext(Dispatchers.Default) { renderer.render(input, plan.toString(), directory, { step, total, stageId, image, milliseconds ->
            if (!isCurrent()) { image?.recycle(); return@render }
            val label = labels[stageId] ?: stageId
            // Stages already covered by the reused prefix are not reported again.
            if (step <= expectedPrefix) { image?.recycle(); return@render }
            if (firstNativeAt == null) firstNativeAt = SystemClock.elapsedRealtime()
            if (step in 1..32) {
                while (builtStages.size < step) builtStages += ""; builtStages[step - 1] = label
                while (builtTimings.size < step) builtTimings += StageTiming(stageId, label, milliseconds)
                builtTimings[step - 1] = StageTiming(stageId, label, milliseconds)
                if (image != null) writeStage?.invoke(step - 1, image)
            }
            onUpdate(Update(status = "最终方案确认中 · $label", preview = image,
                progress = if (total > 0) (step.toFloat() / total).coerceIn(0f, 1f) else 0f,
                stages = builtStages.toList(), selectedStage = step - 1, reviewing = false))
        }, shouldCancel = { !isCurrent() }) } } catch (error: LinkageError) {
            // A LinkageError from the renderer is wrapped with a user-facing message.
            throw IllegalStateException("本机调色组件不可用，请重新安装 App 后重试。", error)
        }
        // The elapsed time includes label parsing as well as the render itself.
        Adopted(bitmap, builtStages, builtTimings, expectedPrefix, SystemClock.elapsedRealtime() - started)
    }
}

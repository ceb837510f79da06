/*
 * Renders preview images of a JSON colour plan in the background, then either reuses or renders
 * the final plan when it is adopted. Planning progress enters through accept or acceptPass and
 * reaches start, which launches a coroutine on the scope; that coroutine calls the renderer and
 * reports each stage through onUpdate. adoptFinal cancels any live render and, while holding the
 * mutex, either returns a bitmap already rendered for exactly that plan or renders the plan again.
 * A flight counter marks the one live render, so callbacks and results from superseded renders are
 * dropped and their bitmaps recycled. The last finished render's plan, node count, labels, timings
 * and bitmap are kept under stateLock, so a later plan can skip its unchanged leading nodes.
 * configure must be called first: without it start does nothing and adoptFinal throws.
 */
package com.pelvavan.app.data

import app.ixvorio.ImageRenderer
import android.graphics.Bitmap
import android.os.SystemClock
import java.io.File
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class PreviewRenderController(
    private val scope: CoroutineScope,
    private val renderer: ImageRenderer,
    private val isCurrent: () -> Boolean,
    private val onUpdate: (Update) -> Unit,
) {
    /**
     * Partial state pushed to onUpdate; each call sets only the fields it names. cancel sends
     * progress 0, an empty stage list and selectedStage -1.
     */
    data class Update(
        val status: String? = null,
        val preview: Bitmap? = null,
        val progress: Float? = null,
        val stages: List<String>? = null,
        val selectedStage: Int? = null,
        val nodeId: String? = null,
        val reviewing: Boolean = false,
    )

    /** Timing of one rendered stage: node id, label and milliseconds. */
    data class StageTiming(val id: String, val label: String, val milliseconds: Double)

    /**
     * Returned by adoptFinal. reusedPrefix counts the leading nodes taken from the earlier render.
     * nativeMilliseconds is 0 when the whole preview was reused, and otherwise the wall time of
     * the final render call.
     */
    data class Adopted(
        val result: Bitmap,
        val stages: List<String>,
        val timings: List<StageTiming>,
        val reusedPrefix: Int,
        val nativeMilliseconds: Long,
    )

    /**
     * Serialises adoptFinal against the adoption step of a finished background render, so only one
     * of them swaps result at a time.
     */
    private val mutex = Mutex()
    /**
     * Guards rendered, completedNodes, stages, timings and result as one unit, so renderedPrefix
     * and the stage copies always read a consistent snapshot.
     */
    private val stateLock = Any()
    /**
     * Incremented by every start, cancel and adoptFinal. A render publishes its callbacks and
     * result only while the value it captured is still the current one.
     */
    private val flight = AtomicLong(0)
    /**
     * Highest progress revision accepted so far; progress with an equal or lower revision is
     * ignored.
     */
    @Volatile private var revision = 0
    @Volatile private var job: Job? = null
    @Volatile private var requested: JsonObject? = null
    /**
     * Plan whose render last finished and produced result; completedNodes holds that plan's node
     * count.
     */
    @Volatile private var rendered: JsonObject? = null
    @Volatile private var completedNodes = 0
    /**
     * An appended plan that waits for the live render to finish; the render's finally block starts
     * it.
     */
    @Volatile private var pending: JsonObject? = null
    @Volatile private var result: Bitmap? = null
    @Volatile private var stages: List<String> = emptyList()
    @Volatile private var timings: List<StageTiming> = emptyList()
    @Volatile private var source: Bitmap? = null
    @Volatile private var cacheDir: File? = null
    /**
     * Receives the zero-based stage index and that stage's preview bitmap.
     */
    @Volatile private var writeStage: ((Int, Bitmap) -> Unit)? = null
    /** Time marks of the first planning progress and the first native stage. */
    @Volatile private var firstProgressAt: Long? = null
    @Volatile private var firstNativeAt: Long? = null

    fun firstProgressAt(): Long? = firstProgressAt

    fun firstNativeAt(): Long? = firstNativeAt

    fun configure(source: Bitmap, cacheDir: File, writeStage: (Int, Bitmap) -> Unit) {
        this.source = source
        this.cacheDir = cacheDir
        this.writeStage = writeStage
    }

    fun resetTimingMarks() {
        firstNativeAt = null
        firstProgressAt = null
    }

    fun cancel() {
        // The flight is bumped before the job is cancelled, so a callback that is already running
        // sees a stale flight and recycles its preview instead of reporting it.
        flight.incrementAndGet()
        job?.cancel()
        job = null
        pending = null
        requested = null
        val old = synchronized(stateLock) {
            rendered = null
            completedNodes = 0
            stages = emptyList()
            timings = emptyList()
            result.also { result = null }
        }
        // Recycled after leaving the lock, so the lock is not held while the bitmap is freed.
        old?.takeIf { !it.isRecycled }?.recycle()
        firstNativeAt = null
        firstProgressAt = null
        onUpdate(
            Update(
                progress = 0f,
                stages = emptyList(),
                selectedStage = -1,
            ),
        )
    }

    fun accept(progress: IxvoRioJob.PlanningProgress?, render: Boolean = true) {
        // Out-of-order progress is dropped: after revisions 3 and 5, a late revision 4 is ignored.
        if (progress == null ||
            progress.revision <= revision ||
            !isCurrent()
        ) {
            return
        }
        revision = progress.revision
        if (firstProgressAt == null) firstProgressAt = android.os.SystemClock.elapsedRealtime()
        val message = progress.message
        val active = job
        // Status is pushed only when no render is active, because an active render reports its own
        // status at each stage.
        if (active?.isActive != true) {
            onUpdate(
                Update(
                    status = message,
                    reviewing = progress.stage == "reviewing" || progress.stage == "review",
                ),
            )
        }
        // With render false, the revision and status are still recorded, but the plan is left
        // untouched.
        val plan = if (render) progress.plan else null
        if (plan != null && plan != requested) {
            val previous = requested
            requested = plan
            // If the live render's plan is a leading part of the new one, the new plan is queued
            // rather than restarted. For example, old nodes A,B and new nodes A,B,C with unchanged
            // windows are queued; a changed B restarts at once.
            if (job?.isActive == true && previous != null && isAppend(previous, plan)) {
                synchronized(stateLock) { pending = plan }
                // A render that finished meanwhile may already have taken pending, so the plan
                // is started here when no job remains.
                if (job == null) takePending()?.let { start(it, message) }
            } else {
                start(plan, message)
            }
        }
    }

    fun acceptPass(plan: JsonObject, message: String) {
        // Unlike accept, this ignores revisions and restarts for any plan that differs from the
        // last one requested.
        if (!isCurrent() || plan == requested) return
        requested = plan
        start(plan, message)
    }

    suspend fun adoptFinal(plan: JsonObject): Adopted {
        mutex.withLock {
            // Bumping the flight makes the cancelled render fail both its callback check and its
            // adoption check.
            flight.incrementAndGet()
            job?.cancel()
            job = null
            pending = null
            requested = null
            val sourceImage = source ?: error("预览源图缺失")
            val directory = cacheDir ?: error("预览工作区缺失")
            val prefix: Int
            val oldStages: List<String>
            val oldTimings: List<StageTiming>
            val reusable: Bitmap?
            val leftover: Bitmap?
            synchronized(stateLock) {
                // Counts the leading nodes of the last finished render that still match the final
                // plan.
                prefix = renderedPrefix(rendered, plan, completedNodes)
                oldStages = stages.take(prefix)
                oldTimings = timings.take(prefix)
                // The bitmap is reused only when every node matches and the stored plan equals the
                // final plan.
                reusable = if (prefix == nodeCount(plan) && result != null && rendered == plan) {
                    result.also { result = null }
                } else {
                    null
                }
                // When it is not reused, the old bitmap is taken out here and recycled after the
                // lock is released.
                leftover = if (reusable == null) result.also { result = null } else null
                rendered = null
                completedNodes = 0
                stages = emptyList()
                timings = emptyList()
            }
            // A preview already rendered for exactly this plan is reused instead of rendering it again.
            if (reusable != null && !reusable.isRecycled) {
                return Adopted(
                    result = reusable,
                    stages = oldStages,
                    timings = oldTimings,
                    reusedPrefix = prefix,
                    nativeMilliseconds = 0L,
                )
            }
            reusable?.takeIf { !it.isRecycled }?.recycle()
            leftover?.takeIf { !it.isRecycled }?.recycle()
            // selectedStage is the last carried-over stage, or -1 when nothing carried over.
            onUpdate(Update(status = "最终方案确认中", progress = 0f, stages = oldStages, selectedStage = oldStages.size - 1))
            val startedAt = SystemClock.elapsedRealtime()
            // Maps node id to label; getValue throws if a node lacks an id or a label.
            val labels = plan["nodes"]?.jsonArray?.associate {
                val node = it.jsonObject
                node.getValue("id").jsonPrimitive.content to node.getValue("label").jsonPrimitive.content
            }.orEmpty()
            val mergedStages = oldStages.toMutableList()
            val mergedTimings = oldTimings.toMutableList()
            val finalImage = try {
                withContext(Dispatchers.Default) {
                renderer.render(
                    sourceImage,
                    plan.toString(),
                    directory,
                    { step, total, nodeId, preview, ms ->
                        if (!isCurrent()) {
                            preview?.recycle()
                            return@render
                        }
                        val label = labels[nodeId] ?: nodeId
                        // Steps up to prefix already have stages from the earlier render, so their
                        // previews are recycled and not reported. With prefix 2 and steps 1 to 4,
                        // only steps 3 and 4 update the UI.
                        if (step > prefix) {
                            if (firstNativeAt == null) firstNativeAt = android.os.SystemClock.elapsedRealtime()
                            // Only steps 1 to 32 are stored and written; later steps still send an
                            // Update.
                            if (step in 1..32) {
                                // Pads the list so that index step - 1 exists before it is
                                // assigned.
                                while (mergedStages.size < step) mergedStages.add("")
                                mergedStages[step - 1] = label
                                while (mergedTimings.size < step) {
                                    mergedTimings.add(StageTiming(nodeId, label, ms))
                                }
                                mergedTimings[step - 1] = StageTiming(nodeId, label, ms)
                                preview?.let { writeStage?.invoke(step - 1, it) }
                            }
                            onUpdate(
                                Update(
                                    status = "最终方案确认中 · $label",
                                    preview = preview,
                                    progress = if (total > 0) (step.toFloat() / total).coerceIn(0f, 1f) else 0f,
                                    stages = mergedStages.toList(),
                                    selectedStage = step - 1,
                                    nodeId = nodeId,
                                ),
                            )
                        } else {
                            preview?.recycle()
                        }
                    },
                    { !isCurrent() },
                )
                }
            } catch (error: LinkageError) {
                // A LinkageError from the renderer is rethrown as an IllegalStateException
                // carrying a user-facing message.
                throw IllegalStateException(
                    "本机调色组件不可用，请重新安装 App 后重试。",
                    error,
                )
            }
            // This time covers the whole render call, including the steps that were skipped.
            val elapsed = SystemClock.elapsedRealtime() - startedAt
            return Adopted(
                result = finalImage,
                stages = mergedStages,
                timings = mergedTimings,
                reusedPrefix = prefix,
                nativeMilliseconds = elapsed,
            )
        }
    }

    suspend fun awaitIdle() {
        // Returns when no job runs and nothing is pending, or as soon as isCurrent turns false.
        while (isCurrent()) {
            // A pending plan with no job is the gap between a finished render clearing job and the
            // next start, so it polls every 10 ms.
            val active = job ?: if (pending == null) return else {
                delay(10)
                continue
            }
            active.join()
        }
    }

    private fun takePending(): JsonObject? = synchronized(stateLock) {
        pending.also { pending = null }
    }

    private fun start(plan: JsonObject, message: String) {
        // The new flight is taken before the old job is cancelled, so the old job's finally block
        // sees a mismatch and neither clears job nor starts pending.
        val activeFlight = flight.incrementAndGet()
        job?.cancel()
        pending = null
        // Without configure this returns after the flight bump, so the previous render is still
        // invalidated.
        val image = source ?: return
        val directory = cacheDir ?: return
        onUpdate(Update(status = "预览调整中 · $message"))
        val launched = scope.launch(Dispatchers.Default, start = CoroutineStart.LAZY) {
            try {
                val labels = plan["nodes"]?.jsonArray?.associate {
                    val node = it.jsonObject
                    node.getValue("id").jsonPrimitive.content to node.getValue("label").jsonPrimitive.content
                }.orEmpty()
                val startPrefix: Int
                val accumulated: MutableList<String>
                val accumulatedTimings: MutableList<StageTiming>
                synchronized(stateLock) {
                    // Stages from the last finished render are copied for the nodes the new plan
                    // shares with it.
                    startPrefix = renderedPrefix(rendered, plan, completedNodes)
                    accumulated = stages.take(startPrefix).toMutableList()
                    accumulatedTimings = timings.take(startPrefix).toMutableList()
                }
                val stageWriter = writeStage
                // This local name hides the field, which is reached below through
                // this@PreviewRenderController.
                val rendered = renderer.render(
                    image,
                    plan.toString(),
                    directory,
                    { startStep, total, nodeId, preview, ms ->
                        if (flight.get() != activeFlight || !isCurrent()) {
                            preview?.recycle()
                            return@render
                        }
                        val label = labels[nodeId] ?: nodeId
                        if (startStep in 1..32) {
                            if (firstNativeAt == null) firstNativeAt = android.os.SystemClock.elapsedRealtime()
                            while (accumulated.size < startStep) accumulated.add("")
                            accumulated[startStep - 1] = label
                            while (accumulatedTimings.size < startStep) {
                                accumulatedTimings.add(StageTiming(nodeId, label, ms))
                            }
                            accumulatedTimings[startStep - 1] = StageTiming(nodeId, label, ms)
                            preview?.let { stageWriter?.invoke(startStep - 1, it) }
                        }
                        onUpdate(
                            Update(
                                status = "预览调整中 · $label",
                                preview = preview,
                                progress = if (total > 0) (startStep.toFloat() / total).coerceIn(0f, 1f) else 0f,
                                stages = accumulated.toList(),
                                selectedStage = startStep - 1,
                                nodeId = nodeId,
                            ),
                        )
                    },
                    { flight.get() != activeFlight || !isCurrent() },
                )
                // Anything superseded during the render is discarded before the locks are taken.
                if (flight.get() != activeFlight || !isCurrent()) {
                    rendered.takeIf { !it.isRecycled }?.recycle()
                    return@launch
                }
                var old: Bitmap? = null
                var adopted = false
                mutex.withLock {
                    synchronized(stateLock) {
                        // The check is repeated under both locks because adoptFinal or cancel may
                        // have run since the previous check.
                        if (flight.get() == activeFlight && isCurrent()) {
                            val previous = result
                            // The old bitmap is not recycled when it is the same instance as the
                            // new one.
                            old = if (previous === rendered) null else previous
                            result = rendered
                            this@PreviewRenderController.rendered = plan
                            completedNodes = nodeCount(plan)
                            stages = accumulated
                            timings = accumulatedTimings
                            adopted = true
                        }
                    }
                }
                if (adopted) {
                    old?.takeIf { !it.isRecycled }?.recycle()
                } else {
                    rendered.takeIf { !it.isRecycled }?.recycle()
                }
            } catch (ignored: CancellationException) {
                // A newer plan or a cancel replaced this render.
            } catch (error: Throwable) {
                // Exceptions, out-of-memory and linkage errors are reported as a finished status
                // with progress 1, and only for the live render; any other error is rethrown.
                if (error is Exception || error is OutOfMemoryError || error is LinkageError) {
                    if (flight.get() == activeFlight && isCurrent()) onUpdate(Update(status = message, progress = 1f))
                } else {
                    throw error
                }
            } finally {
                // Only the live render clears job and starts the queued plan; a superseded render
                // leaves both to the render that replaced it.
                if (flight.get() == activeFlight) {
                    job = null
                    val next = takePending()
                    // The queued plan starts only if it is still the latest requested plan.
                    if (next != null && isCurrent() && next == requested) {
                        start(next, message)
                    }
                }
            }
        }
        job = launched
        launched.start()
    }

    companion object {
        /**
         * Returns 0 when the plan has no nodes array.
         */
        fun nodeCount(plan: JsonObject): Int = plan["nodes"]?.jsonArray?.size ?: 0

        fun isAppend(previous: JsonObject, plan: JsonObject): Boolean {
            val count = nodeCount(previous)
            // True when every node of previous, with its window entry, reappears unchanged at the
            // start of plan, and plan has at least as many nodes.
            return nodeCount(plan) >= count && renderedPrefix(previous, plan, count) == count
        }

        /**
         * Number of leading nodes, up to [completed], whose spec is identical and whose
         * entry in windows (looked up by the node's window id, not the node id) is unchanged.
         */
        fun renderedPrefix(requested: JsonObject?, plan: JsonObject, completed: Int): Int {
            if (requested == null) return 0
            val oldNodes = requested["nodes"]?.jsonArray ?: return 0
            val newNodes = plan["nodes"]?.jsonArray ?: return 0
            val oldWindows = requested["windows"]?.jsonObject
            val newWindows = plan["windows"]?.jsonObject
            // The count is bounded by completed and both node lists; completed 3, old 4 nodes and
            // new 2 nodes gives 2.
            val count = minOf(completed, oldNodes.size, newNodes.size).coerceAtLeast(0)
            for (index in 0 until count) {
                val oldNode = oldNodes[index].jsonObject
                val newNode = newNodes[index].jsonObject
                if (oldNode != newNode) return index
                val windowId = newNode["window"]?.jsonPrimitive?.content
                // A node without a window id is compared by its spec alone.
                if (windowId != null && oldWindows?.get(windowId) != newWindows?.get(windowId)) return index
            }
            return count.coerceAtLeast(0)
        }
    }
}

/*
 * Routes four unrelated operations through one two-argument function object chosen by a mode byte,
 * and defines how a capture engine picks and runs the next entry from its command queue. Mode 0
 * starts `processNext` as a coroutine on the caller's continuation. Modes 1 and 2 edit one zone in
 * a `StudioViewModel` session and are refused while importing, exporting or running an unfinished
 * export task. They refresh the zone selection and schedule a preview only when `updateZones`
 * reports a change. `processNext` first ranks the queue to choose an index, then handles that
 * command, removing it and often the earlier entries it supersedes.
 */
package app.capture2

import app.batch.TaskKind
import app.studio.QuotaInfo
import app.ixvorio.FeatureLimit
import app.util.MathUtils
import com.pelvavan.app.data.PresetViewModel
import com.pelvavan.app.data.SavedPreset
import com.pelvavan.app.studio.StudioViewModel
import kotlinx.coroutines.flow.update
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.math.abs

// Two-argument function bound to [receiver]; [mode] selects the target:
// 0 processes the next queued capture command (suspending, the second argument is the continuation),
// 1 sets a zone's filter, 2 sets a zone's strength, anything else renames a saved preset.
class StudioZoneFunction(
    private val receiver: Any,
    val mode: Byte,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        // Only mode 0 can return something other than Unit: the value from
        // `startCoroutineUninterceptedOrReturn`.
        when (mode.toInt()) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val commands = p1 as MutableList<CaptureCommand>
                @Suppress("UNCHECKED_CAST")
                val continuation = p2 as Continuation<Unit>
                val engine = receiver as CaptureEngine
                // The block runs at once on the calling thread without dispatching; it yields the
                // suspension marker if `processNext` suspends, otherwise Unit, and a later
                // resumption is delivered to `continuation`.
                return suspend { engine.processNext(commands) }.startCoroutineUninterceptedOrReturn(continuation)
            }
            1 -> {
                val zoneId = p1 as String
                val variantId = p2 as String
                with(receiver as StudioViewModel) {
                    val qm = app.customMadeExperience
                    val usage = usageLimiter
                    val st = uiState
                    // "original" clears the zone's own filter; any other id must resolve through
                    // `qm.app`, or nothing happens.
                    if (variantId != "original" && qm.app(variantId) == null) return@with
                    val adj = st.value.adjustments ?: return@with
                    val zones = adj.zones ?: return@with
                    val zone = zones.firstOrNull { it.id == zoneId }
                    // Only an exact repeat is skipped: a zone that follows the base but already
                    // carries this filterID still gets the assignment.
                    if (zone == null || (zone.filterID == variantId && !zone.followsBase)) return@with
                    val assigned = variantId != "original"
                    // Quota is only used when no zone has its own filter yet.
                    val willBeDiff = assigned && zones.none { !it.followsBase && it.filterID != "original" }
                    // Example: zone A follows the base and zone B has its own "x"; assigning a
                    // filter to A costs nothing, because B already makes the look differ.
                    val costsQuota = assigned && willBeDiff
                    // When the advanced-effect quota is exhausted, the UI gets a message plus the
                    // used count and limit, and the zone stays unchanged.
                    if (costsQuota && !usage.canUse(FeatureLimit.AdvancedEffect)) {
                        st.update {
                            it.copy(
                                quotaMessage = "本月高级效果次数已用完，无法添加分区滤镜。",
                                quotaInfo = QuotaInfo(FeatureLimit.AdvancedEffect, usage.usedCount(FeatureLimit.AdvancedEffect), FeatureLimit.AdvancedEffect.limit),
                            )
                        }
                        return@with
                    }
                    // The quota is consumed and the event logged before the busy and session
                    // checks below, so a later early return still leaves the use counted.
                    if (costsQuota) {
                        usage.consume(FeatureLimit.AdvancedEffect)
                    }
                    if (variantId != "original") {
                        app.usageAnalytics.logEvent("studio_effect", "zones")
                    }
                    if (st.value.importing || st.value.exporting) return@with
                    val ps = photos.state.value
                    val studioWorking = ps.task?.let { !it.finished && it.kind == TaskKind.Export } ?: false
                    if (studioWorking) return@with
                    val sess = session ?: return@with
                    // The session's own zones are checked again, since they are what `updateZones`
                    // replaces, not the UI state's copy.
                    val currentZones = sess.adjustments.zones
                    val currentZone = currentZones.firstOrNull { it.id == zoneId }
                    val zoneChanged =
                        if (currentZone == null || (currentZone.filterID == variantId && !currentZone.followsBase)) {
                            false
                        } else {
                            val z =
                                currentZones.map { current ->
                                    if (current.id == zoneId) {
                                        // A zone that was following the base starts at strength 1;
                                        // a zone with its own filter keeps its strength.
                                        current.copy(filterID = variantId, strength = if (current.followsBase) 1f else current.strength)
                                    } else {
                                        current
                                    }
                                }
                            // `updateZones` takes a fresh ArrayList, and its Boolean result
                            // decides whether the selection and preview are refreshed.
                            sess.updateZones(ArrayList(z))
                        }
                    if (zoneChanged) {
                        refreshZoneSelection()
                        schedulePreview()
                    }
                    return@with
                }
            }
            2 -> {
                val zoneId = p1 as String
                // Any Number is accepted and narrowed to Float.
                val s = (p2 as Number).toFloat()
                with(receiver as StudioViewModel) {
                    if (uiState.value.importing || uiState.value.exporting) return@with
                    val ps = photos.state.value
                    val studioWorking = ps.task?.let { !it.finished && it.kind == TaskKind.Export } ?: false
                    if (studioWorking) return@with
                    val sess = session ?: return@with
                    val currentZones = sess.adjustments.zones
                    val zone = currentZones.firstOrNull { it.id == zoneId }
                    val zoneChanged =
                        if (zone == null || zone.followsBase) {
                            false
                        } else {
                            // NaN and both infinities fail this test and become 1f; then e.g. 3.5
                            // clamps to 2f and -0.2 to 0f.
                            val finite = if (abs(s) <= Float.MAX_VALUE) s else 1f
                            val next = MathUtils.clamp(finite, 0f, 2f)
                            // An unchanged value skips the session update and the preview.
                            if (zone.strength == next) {
                                false
                            } else {
                                val z = currentZones.map { if (it.id == zoneId) it.copy(strength = next) else it }
                                sess.updateZones(ArrayList(z))
                            }
                        }
                    if (zoneChanged) {
                        refreshZoneSelection()
                        schedulePreview()
                    }
                    return@with
                }
            }
            else -> {
                val v = p1 as SavedPreset
                val name = p2 as String
                (receiver as PresetViewModel).rename(v, name)
            }
        }
        return Unit
    }
}

// Picks the command to run next from the queue and handles it.
private suspend fun CaptureEngine.processNext(queue: MutableList<CaptureCommand>) {
    // A var, because the Cancel, Interrupt and Configure branches shift it down as they remove
    // earlier entries.
    var index =
        run pick@{
            if (queue.size == 1) return@pick 0
            // The newest control command wins; otherwise the newest request.
            var newestRequest = -1
            // Scanning from the tail, the first control command returns immediately. Example:
            // [Request, Cancel, Request] records the request at 2, then returns 1 for Cancel.
            for (i in queue.indices.reversed()) {
                val command = queue[i]
                if (command == ControlCommand.Cancel || command == ControlCommand.Skip ||
                    command == ControlCommand.Interrupt || command == ControlCommand.Drain
                ) {
                    return@pick i
                }
                if (command is CaptureRequest && newestRequest < 0) {
                    newestRequest = i
                }
            }
            if (newestRequest >= 0) return@pick newestRequest
            // Within the leading run of setup commands: the last Configure, else the last Warmup.
            var lastConfigure = -1
            var lastWarmup = -1
            // The scan stops at the first entry that is not Configure, Warmup or Refresh. Example:
            // [Warmup, Configure, Refresh, Capture, Configure] gives 1.
            for (i in queue.indices) {
                when (queue[i]) {
                    is Configure -> lastConfigure = i
                    is Warmup -> lastWarmup = i
                    is Refresh -> {}
                    else -> break
                }
            }
            if (lastConfigure >= 0) return@pick lastConfigure
            if (lastWarmup >= 0) return@pick lastWarmup
            // Captures and snapshots are chosen, earliest first, only with an active session and
            // an open device.
            if (activeSession != null && device.isOpen()) {
                for (i in queue.indices) {
                    val command = queue[i]
                    if (command is Capture || command is Snapshot) return@pick i
                }
            }
            // Otherwise the last of the leading refreshes, or the head of the queue.
            var lastRefresh = -1
            var i = 0
            // Example: [Refresh, Refresh, Capture] with no session picks 1; a queue not starting
            // with Refresh picks 0.
            while (i < queue.size && queue[i] is Refresh) {
                lastRefresh = i
                i++
            }
            if (lastRefresh < 0) 0 else lastRefresh
        }
    when (val command = queue[index]) {
        // Skip removes only itself.
        ControlCommand.Skip -> queue.removeAt(index)
        ControlCommand.Drain -> drain(queue)
        ControlCommand.Cancel -> {
            // Cancel aborts the pending capture and clears the session before trimming the queue.
            pendingCapture?.cancel()
            activeSession = null
            queue.removeAt(index)
            // Drop everything before it that the cancel supersedes.
            var i = 0
            while (i < index) {
                val earlier = queue[i]
                if (earlier is Capture) {
                    notifyCancelled(earlier.callback)
                } else if (earlier != ControlCommand.Interrupt && earlier != ControlCommand.Cancel &&
                    earlier !is Refresh && earlier !is Snapshot
                ) {
                    i++
                    continue
                }
                queue.removeAt(i)
                index--
            }
        }
        ControlCommand.Interrupt -> {
            val pending = pendingCapture
            if (pending != null) {
                val core = pending.core
                // The worker is stopped while holding the core's lock.
                synchronized(core.lock) {
                    core.toString()
                    core.worker.stop()
                }
            }
            activeSession = null
            queue.removeAt(index)
            var i = 0
            // Only earlier Interrupts and Refreshes are dropped; other entries keep their place.
            while (i < index) {
                val earlier = queue[i]
                if (earlier != ControlCommand.Interrupt && earlier !is Refresh) {
                    i++
                    continue
                }
                queue.removeAt(i)
                index--
            }
        }
        is CaptureRequest -> handleRequest(queue, index, command)
        is Capture -> handleCapture(queue, index, command, true)
        is Snapshot -> handleSnapshot(queue, index, command)
        is Configure -> {
            var parameters = baseParameters
            target = command.target
            val requested = command.parameters
            requestedParameters = requested
            // Base parameters override the requested ones.
            if (requested.isNotEmpty()) {
                val base = parameters
                parameters = buildMap {
                    putAll(requested)
                    putAll(base)
                }
            }
            activeParameters = parameters
            queue.removeAt(index)
            var i = 0
            // Every earlier Configure is superseded by this one and removed.
            while (i < index) {
                if (queue[i] is Configure) {
                    queue.removeAt(i)
                    index--
                    continue
                }
                i++
            }
            // Reconfiguration runs only after the queue has been trimmed and the new parameters
            // stored.
            reconfigure()
        }
        is Warmup -> throw NullPointerException()
        is Refresh -> handleRefresh(index, queue, true)
        else -> throw NoWhenBranchMatchedException()
    }
}

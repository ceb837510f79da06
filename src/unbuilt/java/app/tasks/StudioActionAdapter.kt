/*
 * Routes single-argument callbacks to the studio, batch, favorites, preset and thumbnail receivers
 * through one function-reference class, and the byte passed as action picks the behavior. Each
 * constructor binds a receiver and fixes the member name and JVM descriptor the reference reports;
 * studio references take both from the companion lookup tables, keyed by the same byte. invoke
 * casts both the argument and the receiver to the types the chosen action expects, so the action
 * number, receiver type and argument type must agree or a ClassCastException follows. Most studio
 * edits follow one path: check isEditable, copy the session's current adjustments with the new
 * value, constrain and then normalize the copy, and only if the result differs store it and call
 * syncState and then renderPreview.
 */
package app.tasks

import androidx.lifecycle.viewModelScope
import app.ai.AiRequestKind
import app.batch.BatchStore
import app.batch.TaskKind
import app.events.AsyncEvent
import app.events.DirectEvent
import app.events.DispatchEvent
import app.events.EventDispatcher
import app.favorites.FavoritesModel
import app.keys.TaskKey
import app.ixvorio.FeatureLimit
import app.relay.CompletionRelay
import app.studio.AiSuggestJob
import app.studio.QuotaInfo
import app.util.AdjustmentRules
import app.util.Clamp
import app.work.PendingLoad
import com.pelvavan.app.creative.CreativeComposition
import com.pelvavan.app.data.AiSuggestionChoice
import com.pelvavan.app.data.CropRecommendation
import com.pelvavan.app.data.PresetViewModel
import com.pelvavan.app.data.SavedPreset
import com.pelvavan.app.data.ThumbnailCache
import com.pelvavan.app.studio.StudioViewModel
import com.pelvavan.filtercore.BasicAdjustments
import com.pelvavan.filtercore.ImageExportFormat
import com.pelvavan.filtercore.ImageExportSize
import com.pelvavan.filtercore.ImageTransform
import com.pelvavan.filtercore.TextureAdjustments
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Bound single-argument function reference shared by the studio, batch, favorites, preset and
 * thumbnail callbacks; [action] selects the referenced member.
 */
class StudioActionAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val action: Byte,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {

    /**
     * Binds a studio member. The name and descriptor come from studioMethodName and
     * studioMethodSignature, so the action byte alone must select the matching member. Any byte
     * missing from those tables is reported as selectFilter; action 5 relies on that.
     */
    constructor(model: StudioViewModel, action: Byte) : this(
        1, model, StudioViewModel::class.java, studioMethodName(action), studioMethodSignature(action), 0, action,
    )

    /**
     * Fixes action 24, which invoke sends to toggleBatchItem and which requires a String id as
     * argument.
     */
    constructor(store: BatchStore) : this(
        1, store, BatchStore::class.java, "toggle", "toggle(Ljava/lang/String;)V", 0, 24,
    )

    /**
     * Fixes action 29. invoke has no case for 29, so it falls into the else branch, the favorites
     * toggle that expects a FavoritesModel receiver.
     */
    constructor(model: FavoritesModel) : this(
        1, model, FavoritesModel::class.java, "toggleFavorite", "toggleFavorite(Ljava/lang/String;)V", 0, 29,
    )

    /**
     * Fixes action 28, which goes through deletePreset and expects a SavedPreset argument.
     */
    constructor(model: PresetViewModel) : this(
        1, model, PresetViewModel::class.java, "delete", "delete(Lcom/pelvavan/app/data/SavedPreset;)V", 0, 28,
    )

    /**
     * Fixes action 4, one of the few actions whose invoke result is the receiver's return value,
     * here the thumbnail bytes, rather than Unit.
     */
    constructor(cache: ThumbnailCache) : this(
        1, cache, ThumbnailCache::class.java, "thumbnail", "thumbnail(Ljava/lang/String;)[B", 0, 4,
    )

    /**
     * Starts an AI suggestion request for the given prompt. A call with no source image, or one
     * made while a request is loading or an export runs, does nothing.
     */
    private fun requestAi(p1: Any?): Any? {
        val prompt = p1 as String
        val model = receiver as StudioViewModel
        val source = model.sourceImage
        if (source != null && !model.uiState.value.aiLoading && !model.uiState.value.exporting) {
            // The photo version and AI budget are read before launch and handed to the job
            // together with the source image and the prompt.
            val version = model.photoVersion
            val budget = model.application.config().aiBudget
            // Sets loading and clears the earlier choices and error before the job starts, so the
            // UI shows no stale results while the new request runs.
            model.uiState.update { it.copy(aiLoading = true, aiChoices = emptyList(), aiError = null) }
            // The launched job is kept in aiJob on the model.
            model.aiJob = model.viewModelScope.launch(
                block = AiSuggestJob(model, prompt, budget, version, source, null),
            )
        }
        return Unit
    }

    /**
     * Toggles person independence as a discrete edit. Unlike the slider actions, which only record
     * gestureStart, this commits any open gesture and then pushes an undo snapshot before storing
     * the change.
     */
    private fun setPersonIndependent(p1: Any?): Any? {
        val value = p1 as Boolean
        val model = receiver as StudioViewModel
        if (isEditable(model)) {
            val session = model.session
            if (session != null) {
                session.commitGesture()
                val current = session.current!!
                // The copy is first constrained by the session and then normalized. Comparing the
                // result with the current value means a toggle that changes nothing pushes no undo
                // entry and triggers no re-render.
                val updated = AdjustmentRules.normalize(session.constrain(current.copy(personIndependent = value)))
                if (updated != session.current) {
                    session.pushUndo(session.snapshot())
                    session.current = updated
                    model.syncState()
                    model.renderPreview()
                }
            }
        }
        // Turning the option on always leaves compare mode, even when the edit itself was blocked
        // by isEditable or no session exists.
        if (value) {
            model.setCompareMode(false)
        }
        return Unit
    }

    /**
     * Applies a creative composition. session.setComposition reports whether anything changed, and
     * the state sync and preview render happen only when it did.
     */
    private fun setComposition(p1: Any?): Any? {
        val composition = p1 as CreativeComposition
        val model = receiver as StudioViewModel
        if (isEditable(model)) {
            val session = model.session
            if (session != null && session.setComposition(composition)) {
                model.syncState()
                model.renderPreview()
            }
        }
        return Unit
    }

    /**
     * Toggles an id in the batch selection. Ids that match no item are ignored, and the selection
     * is left unchanged while the batch runs.
     */
    private fun toggleBatchItem(p1: Any?): Any? {
        val id = p1 as String
        val state = (receiver as BatchStore).state
        if (state.value.items.any { it.id == id }) {
            if (!state.value.isRunning()) {
                state.update {
                    // The toggle is written inside update, so its membership check uses the state
                    // value being replaced. For example, selection {a} with id a gives {} and with
                    // id b gives {a, b}.
                    it.copy(selection = if (it.selection.contains(id)) it.selection - id else it.selection + id)
                }
            }
        }
        return Unit
    }

    /**
     * Converts the crop recommendation to a transform and applies it through setTransform, the
     * same path that action 15 uses.
     */
    private fun applyAiCrop(p1: Any?): Any? {
        val recommendation = p1 as CropRecommendation
        (receiver as StudioViewModel).setTransform(recommendation.toTransform())
        return Unit
    }

    /**
     * Changes only the UI flag. It does not check isEditable and does not touch the edit session.
     */
    private fun setPreserveMotion(p1: Any?): Any? {
        val value = p1 as Boolean
        (receiver as StudioViewModel).uiState.update { it.copy(preserveMotion = value) }
        return Unit
    }

    /**
     * Passes the preset straight to the bound PresetViewModel. The action exists so that a single
     * reference class can carry this callback too.
     */
    private fun deletePreset(p1: Any?): Any? {
        val preset = p1 as SavedPreset
        (receiver as PresetViewModel).delete(preset)
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Dispatches on the action byte. Actions 2 and 4 return the receiver's result, and every
        // other branch ends in Unit.
        return when (action.toInt()) {
            0 -> {
                // Reorders and prunes a queue of operations in place. This branch never reads the
                // receiver.
                val queue = p1 as MutableList<QueuedOperation>
                // Priority operations move to the front, keeping their order.
                val priority = queue.filter { it is PriorityOperation }
                // The filtered list keeps the original order of the priority operations. Inserting
                // them at index 0 in reverse restores that order at the front; for example, [A,
                // P1, B, P2] becomes [P1, P2, A, B].
                queue.removeAll(priority)
                for (operation in priority.reversed()) {
                    queue.add(0, operation)
                }
                // Operations queued ahead of the last barrier are removed.
                val barrierIndex = queue.indexOfLast { it is BarrierOperation }
                // A barrier already at index 0 has nothing ahead of it, so nothing is dropped. For
                // [P, A(key k), Barrier, C], the two front items are removed and A's result is
                // passed into the barrier's result.
                if (barrierIndex > 0) {
                    val barrier = queue[barrierIndex] as BarrierOperation
                    // Each pass removes index 0. After barrierIndex removals, the barrier itself
                    // is at the front.
                    repeat(barrierIndex) {
                        val dropped = queue.removeAt(0)
                        val result = when (dropped) {
                            is KeyedOperation -> dropped.result
                            is BarrierOperation -> dropped.result
                            else -> null
                        }
                        if (result != null) {
                            // Every dropped result is relayed with the literal 5. Superseded keyed
                            // operations further down use 6 instead.
                            barrier.result.v(CompletionRelay(result, 5))
                        }
                        if (dropped is GroupOperation) {
                            // A dropped group also has its task cancelled, so it is not left
                            // running after leaving the queue.
                            dropped.task.cancel(null)
                        }
                    }
                }
                // Indices of operations superseded by a later one.
                val superseded = LinkedHashSet<Int>()
                // Supersession is decided against the queue as it stands, and no entry is removed
                // during this scan. Each operation looks only at later entries, and the first
                // match wins.
                queue.forEachIndexed { index, operation ->
                    val laterIndex: Int? = when (operation) {
                        is GroupOperation -> {
                            val key = operation.task.key
                            // The key set holds the group's own task key plus its dependencies. A
                            // later keyed operation whose key is in that set supersedes the group.
                            val keys = (operation.dependencies + TaskKey(key)).toSet()
                            (index + 1 until queue.size).firstOrNull { later ->
                                when (val other = queue[later]) {
                                    is KeyedOperation -> keys.contains(TaskKey(other.key))
                                    is GroupOperation -> {
                                        val otherKey = other.task.key
                                        val otherKeys = (other.dependencies + TaskKey(otherKey)).toSet()
                                        // A later group supersedes this one when it has the same
                                        // task key, or when its key set (dependencies plus own
                                        // key) equals this one's.
                                        key == otherKey || keys == otherKeys
                                    }
                                    else -> false
                                }
                            }
                        }
                        is KeyedOperation -> (index + 1 until queue.size).firstOrNull { later ->
                            val other = queue[later]
                            // A keyed operation is superseded only by a later keyed operation with
                            // the same key. For [K(x), K(y), K(x)], index 0 is superseded by index
                            // 2.
                            other is KeyedOperation && other.key == operation.key
                        }
                        else -> null
                    }
                    if (laterIndex != null) {
                        val later = queue[laterIndex]
                        superseded.add(index)
                        // Only a keyed operation replaced by another keyed one hands itself to the
                        // later operation's result. Superseded groups get no relay and are
                        // cancelled after removal.
                        if (operation is KeyedOperation && later is KeyedOperation) {
                            later.result.v(CompletionRelay(operation, 6))
                        }
                    }
                }
                val removed = ArrayList<QueuedOperation>()
                // The indices are removed in ascending order, and each is shifted down by the
                // number already removed. For superseded {0, 2}, the calls are removeAt(0) and
                // then removeAt(1).
                for (index in superseded.sorted()) {
                    removed.add(queue.removeAt(index - removed.size))
                }
                for (operation in removed) {
                    // Groups are cancelled only after the queue has been rebuilt, so cancellation
                    // never runs against a half-pruned list.
                    if (operation is GroupOperation) {
                        operation.task.cancel(null)
                    }
                }
                Unit
            }
            1 -> {
                val events = p1 as List<DispatchEvent>
                val dispatcher = receiver as EventDispatcher
                // Events are handled in list order. Event types that are neither direct nor async
                // are skipped.
                for (event in events) {
                    if (event is DirectEvent) {
                        // A direct event is dispatched synchronously, before the loop moves on to
                        // the next event.
                        dispatcher.dispatch(event.payload)
                        continue
                    }
                    if (event is AsyncEvent) {
                        // UNDISPATCHED starts the job in the caller's thread right away and runs
                        // it until its first suspension. That part therefore happens before the
                        // next event in the list is handled.
                        dispatcher.scope.launch(start = CoroutineStart.UNDISPATCHED, block = EventJob(event, null, 1))
                    }
                }
                Unit
            }
            // The argument is passed on as the continuation, and load's return value is returned
            // unchanged.
            2 -> (receiver as PendingLoad).load(p1 as Continuation<Any?>)
            3 -> {
                (receiver as a.md.bk).l(p1 as Throwable)
                Unit
            }
            // Returns the cached thumbnail result, typed by its descriptor as a byte array.
            4 -> (receiver as ThumbnailCache).thumbnail(p1 as String)
            5 -> {
                (receiver as StudioViewModel).selectFilter(p1 as String)
                Unit
            }
            6 -> {
                // Strength is a slider edit. A non-finite value becomes 1.0 and the result is
                // clamped to 0..2: NaN gives 1.0, 2.5 gives 2.0 and -1 gives 0.0.
                val strength = (p1 as Number).toFloat()
                val model = receiver as StudioViewModel
                if (isEditable(model)) {
                    val session = model.session
                    if (session != null) {
                        val current = session.current!!
                        val updated = AdjustmentRules.normalize(
                            session.constrain(
                                current.copy(strength = Clamp.clamp(if (strength.isFinite()) strength else 1.0f, 0.0f, 2.0f)),
                            ),
                        )
                        if (updated != session.current) {
                            // Only the first change of a gesture records gestureStart. Later
                            // slider moves overwrite current without adding undo entries.
                            if (session.gestureStart == null) {
                                session.gestureStart = session.snapshot()
                            }
                            session.current = updated
                            model.syncState()
                            model.renderPreview()
                        }
                    }
                }
                Unit
            }
            7 -> {
                val basic = p1 as BasicAdjustments
                val model = receiver as StudioViewModel
                if (isEditable(model)) {
                    val session = model.session
                    if (session != null) {
                        val current = session.current!!
                        // The basic adjustments are clamped by their own clamped() before the
                        // session's constrain and normalize steps run.
                        val updated = AdjustmentRules.normalize(session.constrain(current.copy(basic = basic.clamped())))
                        if (updated != session.current) {
                            if (session.gestureStart == null) {
                                session.gestureStart = session.snapshot()
                            }
                            session.current = updated
                            model.syncState()
                            model.renderPreview()
                        }
                    }
                }
                Unit
            }
            8 -> {
                val texture = p1 as TextureAdjustments
                val model = receiver as StudioViewModel
                val quota = model.quota
                val application = model.application
                val uiState = model.uiState
                val previous = uiState.value.adjustments?.texture
                // Advanced texture is treated as newly enabled only when an earlier texture
                // exists, did not use advanced texture, and the new one does. Staying advanced or
                // turning it off never touches the quota.
                val enablesAdvanced = previous != null &&
                    !StudioViewModel.usesAdvancedTexture(previous) &&
                    StudioViewModel.usesAdvancedTexture(texture)
                // When the quota refuses, the quota prompt is shown with the used count and the
                // limit, and the change is dropped entirely: no analytics, no edit and no
                // compare-mode change.
                if (enablesAdvanced && !quota.canUse(FeatureLimit.AdvancedEffect)) {
                    uiState.update {
                        val feature = FeatureLimit.AdvancedEffect
                        it.copy(quotaPrompt = QuotaInfo(feature, quota.usedCount(feature), feature.limit))
                    }
                } else {
                    if (enablesAdvanced) {
                        // The quota is consumed once, at the transition into advanced texture.
                        quota.consume(FeatureLimit.AdvancedEffect)
                    }
                    if (previous != null) {
                        // Reports the first effect that changed.
                        val effect = when {
                            texture.grain != previous.grain -> "grain"
                            texture.bloom != previous.bloom -> "bloom"
                            texture.halation != previous.halation -> "halation"
                            texture.vignette != previous.vignette -> "vignette"
                            texture.blur != previous.blur -> "blur"
                            texture.sharpness != previous.sharpness -> "sharpness"
                            texture.faceFocus != previous.faceFocus -> "faceFocus"
                            texture.motionSubject != previous.motionSubject ||
                                texture.motionBackground != previous.motionBackground -> "motion"
                            else -> null
                        }
                        if (effect != null) {
                            application.analytics().log("studio_effect", effect)
                        }
                    }
                    if (isEditable(model)) {
                        val session = model.session
                        if (session != null) {
                            val current = session.current!!
                            val updated = AdjustmentRules.normalize(
                                session.constrain(current.copy(texture = texture.clamped())),
                            )
                            if (updated != session.current) {
                                if (session.gestureStart == null) {
                                    session.gestureStart = session.snapshot()
                                }
                                session.current = updated
                                model.syncState()
                                model.renderPreview()
                            }
                        }
                    }
                    // Any positive face-focus or motion value turns off compare mode. This runs
                    // even when isEditable blocked the edit.
                    if (texture.faceFocus > 0.0f || texture.motionSubject > 0.0f || texture.motionBackground > 0.0f) {
                        model.setCompareMode(false)
                    }
                }
                Unit
            }
            9 -> {
                val showing = p1 as Boolean
                (receiver as StudioViewModel).uiState.update { it.copy(showingOriginal = showing) }
                Unit
            }
            10 -> {
                // Zone detection runs when adjustments exist, force is set or no zones exist yet,
                // and no detection, export or busy state is active. Without preview bytes nothing
                // starts.
                val force = p1 as Boolean
                val model = receiver as StudioViewModel
                val uiState = model.uiState
                val state = uiState.value
                val adjustments = state.adjustments
                if (adjustments != null && (force || adjustments.zones.isEmpty()) &&
                    !state.detectingZones && !state.exporting && !state.busy
                ) {
                    val preview = model.previewBytes
                    if (preview != null) {
                        // The photo version is captured before launch and given to the detection
                        // job. Starting the job also clears the zone error and the merge
                        // selection.
                        val version = model.photoVersion
                        uiState.update {
                            it.copy(detectingZones = true, zoneError = null, mergeSelection = emptySet())
                        }
                        model.zoneJob = model.viewModelScope.launch(
                            block = ZoneDetectionJob(version, model, preview, null, 3),
                        )
                    }
                }
                Unit
            }
            11 -> {
                val zoneId = p1 as String
                val model = receiver as StudioViewModel
                val zones = model.uiState.value.adjustments?.zones
                // Ids missing from the current zones are ignored. A known id is toggled in the
                // merge selection, so calling twice restores the original set.
                if (zones != null && zones.any { it.id == zoneId }) {
                    model.uiState.update {
                        val selection = it.mergeSelection
                        it.copy(
                            mergeSelection = if (selection.contains(zoneId)) selection - zoneId else selection + zoneId,
                        )
                    }
                }
                Unit
            }
            12 -> {
                val zoneId = p1 as String
                val model = receiver as StudioViewModel
                val zones = model.uiState.value.adjustments?.zones
                // Selecting a known zone also clears any zone error. An unknown id leaves the
                // selection as it was.
                if (zones != null && zones.any { it.id == zoneId }) {
                    model.uiState.update { it.copy(selectedZoneId = zoneId, zoneError = null) }
                }
                Unit
            }
            13 -> {
                val zoneId = p1 as String
                val model = receiver as StudioViewModel
                if (isEditable(model)) {
                    val session = model.session
                    if (session != null) {
                        val zone = session.current!!.zones.firstOrNull { it.id == zoneId }
                        var changed = false
                        // Resets only a zone that diverges from the base, either because it does
                        // not follow the base or because it has a basic override. An already reset
                        // zone leaves changed false, and nothing is synced or rendered.
                        if (zone != null && (!zone.followsBase || zone.basicOverride != null)) {
                            // setZones returns whether the zones actually changed, and that result
                            // controls the sync and render below.
                            changed = session.setZones(
                                session.current!!.zones.map {
                                    if (it.id == zoneId) it.copy(basicOverride = null, followsBase = true) else it
                                },
                            )
                        }
                        if (changed) {
                            model.syncState()
                            model.renderPreview()
                        }
                    }
                }
                Unit
            }
            14 -> {
                val zoneId = p1 as String
                val model = receiver as StudioViewModel
                val uiState = model.uiState
                // The deletion is checked against the zones in the UI state, not the session. An
                // id that matches no zone leaves the size unchanged, so nothing happens.
                val zones = uiState.value.adjustments?.zones
                if (zones != null) {
                    val remaining = zones.filter { it.id != zoneId }
                    if (remaining.size != zones.size) {
                        if (isEditable(model)) {
                            val session = model.session
                            if (session != null && session.setZones(remaining)) {
                                model.syncState()
                                model.renderPreview()
                            }
                        }
                        // The selection is updated even when editing is blocked. If the deleted
                        // zone was selected, the first remaining zone becomes selected, or none if
                        // the list is now empty.
                        uiState.update {
                            val selected = if (it.selectedZoneId == zoneId) {
                                remaining.firstOrNull()?.id
                            } else {
                                it.selectedZoneId
                            }
                            it.copy(selectedZoneId = selected, zoneError = null)
                        }
                    }
                }
                Unit
            }
            15 -> {
                (receiver as StudioViewModel).setTransform(p1 as ImageTransform)
                Unit
            }
            16 -> {
                val format = p1 as ImageExportFormat
                (receiver as StudioViewModel).uiState.update { it.copy(exportFormat = format) }
                Unit
            }
            17 -> {
                val size = p1 as ImageExportSize
                (receiver as StudioViewModel).uiState.update { it.copy(exportSize = size) }
                Unit
            }
            18 -> {
                // Quality is clamped to 50..100, so 30 is stored as 50 and 120 as 100.
                val quality = (p1 as Number).toInt()
                (receiver as StudioViewModel).uiState.update {
                    it.copy(exportQuality = Clamp.clamp(quality, 50, 100))
                }
                Unit
            }
            19 -> requestAi(p1)
            20 -> {
                val choice = p1 as AiSuggestionChoice
                val model = receiver as StudioViewModel
                val session = model.session
                if (session != null) {
                    val current = session.current
                    // The AI choice is applied only when a session and current adjustments exist
                    // and its filter is among the available ones. A choice naming an unknown
                    // filter is ignored.
                    if (current != null && model.availableFilterIds().contains(choice.filterId)) {
                        val filterId = choice.filterId
                        val strength = choice.strength
                        val basic = choice.basic
                        // Filter, strength, texture and basic come from the choice, and the AI
                        // edit and prompt are cleared. The change goes through applyAdjustments
                        // rather than writing session.current directly.
                        model.applyAdjustments(
                            current.copy(
                                filterId = filterId,
                                strength = strength,
                                texture = choice.texture,
                                basic = basic,
                                aiEdit = null,
                                aiPrompt = null,
                            ),
                        )
                    }
                }
                Unit
            }
            21 -> setPersonIndependent(p1)
            22 -> setComposition(p1)
            23 -> {
                val photoId = p1 as String
                val model = receiver as StudioViewModel
                // A batch photo is activated only when the batch is not running and the studio is
                // not busy. The work runs in a job launched on the view-model scope.
                if (!model.batch.state.value.isRunning() && !model.uiState.value.busy) {
                    model.viewModelScope.launch(block = BatchActivationJob(model, photoId, null, 13))
                }
                Unit
            }
            24 -> toggleBatchItem(p1)
            25 -> {
                val prompt = p1 as String
                (receiver as StudioViewModel).launchAiRequest(AiRequestKind.Edit, prompt)
                Unit
            }
            26 -> applyAiCrop(p1)
            27 -> setPreserveMotion(p1)
            28 -> deletePreset(p1)
            else -> {
                // Toggles a filter id in the favorites. Blank ids are ignored, and a known id is
                // removed while a new one is appended at the end.
                val filterId = p1 as String
                val model = receiver as FavoritesModel
                val favorites = model.favorites
                if (!filterId.isBlank()) {
                    val updated = if (favorites.value.contains(filterId)) {
                        favorites.value.filter { it != filterId }
                    } else {
                        favorites.value + filterId
                    }
                    favorites.value = updated
                    // The list is saved as a string set, so its order is not kept in storage.
                    // apply() writes the preferences asynchronously.
                    model.prefs.edit().putStringSet("favorites", favorites.value.toSet()).apply()
                }
                Unit
            }
        }
    }

    companion object {
        /**
         * Maps each studio action to the member name the reference reports. It must stay in step
         * with the matching branch in invoke and with studioMethodSignature.
         */
        private fun studioMethodName(action: Byte): String = when (action.toInt()) {
            6 -> "setStrength"
            7 -> "setBasic"
            8 -> "setTexture"
            9 -> "setShowingOriginal"
            10 -> "ensureSubjectZones"
            11 -> "toggleZoneMergeCheck"
            12 -> "selectZone"
            13 -> "resetZoneToBase"
            14 -> "deleteZone"
            15 -> "setTransform"
            16 -> "setExportFormat"
            17 -> "setExportSize"
            18 -> "setExportQuality"
            19 -> "requestAi"
            20 -> "applyAi"
            21 -> "setPersonIndependent"
            22 -> "setComposition"
            23 -> "activateBatchPhoto"
            25 -> "requestAiEdit"
            26 -> "applyAiCrop"
            27 -> "setPreserveMotion"
            else -> "selectFilter"
        }

        private fun studioMethodSignature(action: Byte): String = when (action.toInt()) {
            6 -> "setStrength(F)V"
            7 -> "setBasic(Lcom/pelvavan/filtercore/BasicAdjustments;)V"
            8 -> "setTexture(Lcom/pelvavan/filtercore/TextureAdjustments;)V"
            9 -> "setShowingOriginal(Z)V"
            10 -> "ensureSubjectZones(Z)V"
            11 -> "toggleZoneMergeCheck(Ljava/lang/String;)V"
            12 -> "selectZone(Ljava/lang/String;)V"
            13 -> "resetZoneToBase(Ljava/lang/String;)V"
            14 -> "deleteZone(Ljava/lang/String;)V"
            15 -> "setTransform(Lcom/pelvavan/filtercore/ImageTransform;)V"
            16 -> "setExportFormat(Lcom/pelvavan/filtercore/ImageExportFormat;)V"
            17 -> "setExportSize(Lcom/pelvavan/filtercore/ImageExportSize;)V"
            18 -> "setExportQuality(I)V"
            19 -> "requestAi(Ljava/lang/String;)V"
            20 -> "applyAi(Lcom/pelvavan/app/data/AiSuggestionChoice;)V"
            21 -> "setPersonIndependent(Z)V"
            22 -> "setComposition(Lcom/pelvavan/app/creative/CreativeComposition;)V"
            23 -> "activateBatchPhoto(Ljava/lang/String;)V"
            25 -> "requestAiEdit(Ljava/lang/String;)V"
            26 -> "applyAiCrop(Lcom/pelvavan/app/data/CropRecommendation;)V"
            27 -> "setPreserveMotion(Z)V"
            else -> "selectFilter(Ljava/lang/String;)V"
        }

        /** Edits are blocked while exporting, while busy, or while an unfinished export batch task runs. */
        private fun isEditable(model: StudioViewModel): Boolean {
            if (model.uiState.value.exporting || model.uiState.value.busy) {
                return false
            }
            val task = model.batch.state.value.task
            // For example, a finished export task or a running task of another kind still allows
            // edits.
            return task == null || task.finished || task.kind != TaskKind.Export
        }
    }
}

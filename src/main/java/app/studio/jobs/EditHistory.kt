/*
 * Holds the current photo edit state and an undo stack of snapshots, capped at 50 entries.
 * Continuous edits to adjustments or composition record a single pending snapshot taken before the
 * first change. commitPending pushes that snapshot only if the state has actually changed.
 * Discrete edits (stickers, zones, erase mask) commit any pending snapshot first and then push the
 * current state at once. Every push clears the redo stack.
 */
package app.studio.jobs

import app.util.AdjustmentsKt
import com.pelvavan.app.creative.CreativeComposition
import com.pelvavan.app.creative.HeartStickerStyle
import com.pelvavan.app.studio.MotionEraseMask
import com.pelvavan.filtercore.FaceRegion
import com.pelvavan.filtercore.FilterZone
import com.pelvavan.filtercore.PhotoAdjustments

class EditHistory(adjustments: PhotoAdjustments, composition: CreativeComposition?, eraseMask: MotionEraseMask?, stickerStyle: HeartStickerStyle?, stickerSeed: Long?) {
    var pendingSnapshot: EditSnapshot? = null
    val undoStack = ArrayDeque<EditSnapshot>()
    val redoStack = ArrayDeque<EditSnapshot>()
    var adjustments = AdjustmentsKt.normalizeBaseZones(adjustments)
    var pendingMasks: List<FaceRegion>? = null
    var composition = composition
    // An all-zero mask is stored as no mask
    var eraseMask = eraseMask?.takeIf { mask -> mask.values.any { item -> item != 0.toByte() } }
    var stickerStyle = stickerStyle
    var stickerSeed = stickerSeed

    fun updateAdjustments(transform: (PhotoAdjustments) -> PhotoAdjustments): Boolean {
        // When pendingMasks is set, it replaces the face regions before sanitizing, so the
        // transform cannot drop them. Equality is checked on the sanitized value, so a change that
        // sanitizes back to the same state records nothing.
        val next = AdjustmentsKt.normalizeBaseZones(applyPendingMasks(transform(adjustments)))
        if (next == adjustments) return false
        if (pendingSnapshot == null) { pendingSnapshot = snapshot() }
            adjustments = next
        return true
    }

    /**
     * Example: moving a value from A to B and back to A leaves the pending snapshot equal to the
     * current state, so nothing is pushed and no empty undo step appears.
     */
    fun commitPending() { pendingSnapshot?.let { previous -> pendingSnapshot = null; if (previous != snapshot()) pushSnapshot(previous) } }

    fun applyZones(zones: ArrayList<FilterZone>): Boolean = updateSticker(stickerStyle, stickerSeed) { it.copy(zones = zones) }

    fun setMaskZones(zones: ArrayList<FilterZone>): Boolean {
        // When zones already exist, the change goes through the undoable sticker path. The first
        // zones are set directly, with no snapshot and at most 8 kept.
        if (adjustments.zones.isNotEmpty()) return applyZones(zones)
        adjustments = AdjustmentsKt.normalizeBaseZones(adjustments.copy(zones = zones.take(8)))
        return true
    }

    fun updateSticker(style: HeartStickerStyle?, seed: Long?, transform: (PhotoAdjustments) -> PhotoAdjustments): Boolean {
        commitPending()
        val next = AdjustmentsKt.normalizeBaseZones(applyPendingMasks(transform(adjustments)))
        // This change counts only if the adjustments, style or seed differ. Otherwise the pending
        // commit above is the only effect.
        if (next == adjustments && style == stickerStyle && seed == stickerSeed) return false
        pushSnapshot(snapshot())
        adjustments = next
        stickerStyle = style
        stickerSeed = seed
        return true
    }

    fun applyPendingMasks(value: PhotoAdjustments) = pendingMasks?.let { value.copy(faceRegions = it) } ?: value
    fun setComposition(value: CreativeComposition?): Boolean {
        // A non-null composition that is not valid is rejected, while null is accepted and clears
        // the composition.
        if (value != null && !value.isValid() || value == composition) return false
        if (pendingSnapshot == null) { pendingSnapshot = snapshot() }
            composition = value
        return true
    }

    fun setEraseMask(value: MotionEraseMask?): Boolean {
        commitPending()
        // An all-zero mask is normalized to null before comparison, so clearing an already empty
        // mask returns false.
        val normalized = value?.takeIf { mask -> mask.values.any { item -> item != 0.toByte() } }
        if (normalized == eraseMask) return false
        pushSnapshot(snapshot())
        eraseMask = normalized
        return true
    }

    fun snapshot() = EditSnapshot(adjustments, composition, eraseMask, stickerStyle, stickerSeed)
    fun pushSnapshot(snapshot: EditSnapshot) { undoStack.addLast(snapshot); while (undoStack.size > 50) undoStack.removeFirst(); redoStack.clear() }
}

/*
 * Splits the photo into several subject zones in the background and turns them into editable AI
 * draft zones on the current session. Each detected subject either reuses a matching existing
 * zone, keeping its id and settings with a new mask, or becomes a new draft zone. The zone list is
 * applied only when no import or export is running. The UI state then leaves the splitting state
 * with the first resulting zone selected when the zone list was applied.
 */
package app.studio.jobs

import app.batch.ExportMode
import app.async.BackgroundTask
import com.pelvavan.app.studio.StudioViewModel
import com.pelvavan.filtercore.FilterZone
import com.pelvavan.filtercore.ZoneSource
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

// 单一职责：多主体自动分区，产出多个 AI 区域草稿。
internal suspend fun splitSubjectZonesJob(
    requestId: Long,
    viewModel: StudioViewModel,
    splitBytes: ByteArray,
) {
    val splitLock = viewModel.uiState
    try {
        val zones = withContext(Dispatchers.IO, BackgroundTask(viewModel, splitBytes, null, 17.toByte())) // 多主体分区识别
        if (requestId != viewModel.sessionId) return
        if (zones.isEmpty()) {
            splitLock.update {
                it.copy(splittingZones = false, zoneMessage = "没能分出主体，可稍后重试")
            }
            return
        }
        val split = viewModel.session
        val adjustments = split?.adjustments
        if (adjustments == null) {
            splitLock.update {
                it.copy(splittingZones = false)
            }
            return
        }
        // usedZoneIds stops one existing zone from being claimed by two subjects, and the first
        // match in list order wins.
        val usedZoneIds = mutableSetOf<String>()
        val newZones = zones.map { subjectZone ->
            // 复用同名且遮罩高度重合的已有区域，只替换遮罩
            val existingZone = adjustments.zones.firstOrNull {
                it.id !in usedZoneIds &&
                    it.name == subjectZone.name &&
                    StudioViewModel.maskOverlap(it.mask, subjectZone.mask) >= 0.85f
            }
            if (existingZone != null) {
                usedZoneIds += existingZone.id
                existingZone.copy(mask = subjectZone.mask)
            } else {
                // A new draft copies the session's filter id and strength, except that
                // "filter-copy" is replaced by "original".
                FilterZone(
                    id = UUID.randomUUID().toString(),
                    source = ZoneSource.aiDraft,
                    mask = subjectZone.mask,
                    filterId = adjustments.filterId
                        .takeUnless { it == "filter-copy" }
                        ?: "original",
                    strength = adjustments.strength,
                    blendWeight = 0.35f,
                    enabled = true,
                    name = subjectZone.name,
                    aiReplaceEnabled = true,
                )
            }
        }
        val backgroundExporting = viewModel.exportQueue.state.value.record
        var zonesStored = false
        // New zones are stored only when the UI is neither importing nor exporting and no
        // unfinished Export-mode record is queued.
        if (!splitLock.value.importing && !splitLock.value.exporting) {
            if (backgroundExporting == null || backgroundExporting.finished || backgroundExporting.mode != ExportMode.Export) {
                if (viewModel.session?.setMaskZones(newZones) == true) {
                    // Clearing lastStateKey lets the next export of the changed zones count as a
                    // new successful export.
                    viewModel.lastStateKey = null
                    viewModel.pendingAction = null
                    viewModel.syncZoneSelection()
                    viewModel.requestRender()
                    zonesStored = true
                }
            }
        }
        // newZones has one entry per detected zone, and the empty case returned earlier, so
        // first() cannot fail here.
        splitLock.update {
            it.copy(
                splittingZones = false,
                selectedZoneId = if (zonesStored) newZones.first().id else it.selectedZoneId,
                selectedZoneIds = emptySet(),
                zoneMessage = null,
            )
        }
    } catch (error: CancellationException) {
        throw error
    } catch (error: Throwable) {
        val outOfMemory = error is OutOfMemoryError
        // After an out-of-memory error, a collection is requested before the message is shown.
        if (outOfMemory) System.gc()
        if (requestId == viewModel.sessionId) {
            splitLock.update {
                it.copy(
                    splittingZones = false,
                    zoneMessage = if (outOfMemory) {
                        "设备内存不足，请关闭其他应用后重试。"
                    } else if (error is LinkageError || error is ExceptionInInitializerError) {
                        "本机暂不支持自动分区识别，可手动点选添加区域。"
                    } else {
                        // Other errors show their own message, falling back to the generic retry
                        // text when the message is null.
                        error.message ?: "没能分出主体，可稍后重试"
                    },
                )
            }
        }
    }
}

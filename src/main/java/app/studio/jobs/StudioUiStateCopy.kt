/*
 * Named-argument copy of StudioUiState for Kotlin callers: every field defaults to this state's
 * value, and the result comes from the full constructor.
 */
package app.studio.jobs

import android.graphics.Bitmap
import app.filter.EraPackQuota
import app.filter.FilterImageProfile
import app.filter2.ExportSize
import app.filter2.ImageFormat
import app.histogram.HistogramData
import app.ui.studio.StudioAiUi
import com.pelvavan.app.creative.CreativeComposition
import com.pelvavan.app.creative.HeartStickerStyle
import com.pelvavan.app.imaging.motion.MotionPhotoMetadata
import com.pelvavan.app.studio.MotionEraseMask
import com.pelvavan.filtercore.PhotoAdjustments
import java.io.File

/**
 * All 50 arguments are passed by position, so their order must match the StudioUiState constructor
 * exactly. Neighbours of the same type would swap silently if the two orders drift apart: canUndo
 * and canRedo, filterPanelRequest and creativePanelRequest, or zoneMessage and aiMessage. The
 * compiler would not catch it. Each default is read from the receiver at call time. For example,
 * state.copy(rendering = true) takes the other 49 values from state. A nullable field such as
 * exportMessage is cleared only by passing null explicitly. A field added to StudioUiState needs
 * both a parameter here and a slot in the call.
 */
fun StudioUiState.copy(
    projectId: String? = this.projectId,
    name: String = this.name,
    adjustments: PhotoAdjustments? = this.adjustments,
    preview: Bitmap? = this.preview,
    original: Bitmap? = this.original,
    sourcePreview: Bitmap? = this.sourcePreview,
    showingOriginal: Boolean = this.showingOriginal,
    rendering: Boolean = this.rendering,
    canUndo: Boolean = this.canUndo,
    canRedo: Boolean = this.canRedo,
    histogram: HistogramData? = this.histogram,
    importing: Boolean = this.importing,
    filterPanelRequest: Long = this.filterPanelRequest,
    creativePanelRequest: Long = this.creativePanelRequest,
    error: PhotoStage? = this.error,
    exportFormat: ImageFormat = this.exportFormat,
    exportSize: ExportSize = this.exportSize,
    exportQuality: Int = this.exportQuality,
    exporting: Boolean = this.exporting,
    exportMessage: ShareOutcome? = this.exportMessage,
    quotaMessage: QuotaMessage? = this.quotaMessage,
    freeQuotaBanner: FreeQuotaBanner? = this.freeQuotaBanner,
    lockedEraFilter: Boolean = this.lockedEraFilter,
    eraQuotaNotice: EraPackQuota.StudioNotice? = this.eraQuotaNotice,
    eraQuotaExhausted: EraPackExportQuotaExhausted? = this.eraQuotaExhausted,
    personIndependentPaywallRequired: Boolean = this.personIndependentPaywallRequired,
    selectedZoneId: String? = this.selectedZoneId,
    zoneProcessing: Boolean = this.zoneProcessing,
    zoneMessage: String? = this.zoneMessage,
    zoneMergeChecked: Set<*> = this.zoneMergeChecked,
    aiBusy: Boolean = this.aiBusy,
    aiChoices: List<*> = this.aiChoices,
    aiMessage: String? = this.aiMessage,
    portraitBusy: Boolean = this.portraitBusy,
    portraitMessage: String? = this.portraitMessage,
    portraitChecked: Boolean = this.portraitChecked,
    hasPerson: Boolean = this.hasPerson,
    faceCount: Int = this.faceCount,
    imageProfile: FilterImageProfile? = this.imageProfile,
    composition: CreativeComposition? = this.composition,
    heartSticker: HeartStickerStyle? = this.heartSticker,
    heartStickerSeed: Long? = this.heartStickerSeed,
    motionErase: MotionEraseMask? = this.motionErase,
    creativeBusy: Boolean = this.creativeBusy,
    creativeMessage: String? = this.creativeMessage,
    aiTools: StudioAiUi = this.aiTools,
    motion: MotionPhotoMetadata? = this.motion,
    preserveMotion: Boolean = this.preserveMotion,
    motionMessage: String? = this.motionMessage,
    motionPreviewFile: File? = this.motionPreviewFile,
): StudioUiState = StudioUiState(
    projectId, name, adjustments, preview, original, sourcePreview, showingOriginal, rendering, canUndo, canRedo, histogram, importing, filterPanelRequest, creativePanelRequest, error, exportFormat, exportSize, exportQuality, exporting, exportMessage, quotaMessage, freeQuotaBanner, lockedEraFilter, eraQuotaNotice, eraQuotaExhausted, personIndependentPaywallRequired, selectedZoneId, zoneProcessing, zoneMessage, zoneMergeChecked, aiBusy, aiChoices, aiMessage, portraitBusy, portraitMessage, portraitChecked, hasPerson, faceCount, imageProfile, composition, heartSticker, heartStickerSeed, motionErase, creativeBusy, creativeMessage, aiTools, motion, preserveMotion, motionMessage, motionPreviewFile,
)

/*
 * Holds one immutable snapshot of the studio screen: the project, its bitmaps and adjustments,
 * busy flags, export settings, quota notices, and the zone, AI, portrait, creative and
 * motion-photo values. Nothing changes after construction, so a new screen state means a new
 * instance. The mask constructor builds one from scratch and fills unset fields with fixed
 * defaults. copy builds one from an earlier state, keeping masked fields and taking the rest from
 * its arguments. Both end in the full constructor, which only assigns. equals, hashCode and
 * toString walk the fields in the same declared order, so a new field must be added to all six
 * members in that order.
 */
package app.studio.jobs;

import app.filter.EraPackQuota;
import app.filter.FilterImageProfile;
import app.filter2.ExportSize;
import app.filter2.ImageFormat;
import app.histogram.HistogramData;
import app.ui.studio.StudioAiUi;

import android.graphics.Bitmap;

import com.pelvavan.app.creative.CreativeComposition;
import com.pelvavan.app.creative.HeartStickerStyle;
import com.pelvavan.app.imaging.motion.MotionPhotoMetadata;
import com.pelvavan.app.studio.MotionEraseMask;
import com.pelvavan.filtercore.PhotoAdjustments;

import java.io.File;
import java.util.List;
import java.util.Set;

/**
 * Callers read the public final fields directly; to change a value they build a new instance
 * through copy or a constructor.
 */
public final class StudioUiState {
    /**
     * May be null: the mask constructor passes null when bit 0x1 is set, and copy always carries
     * the source state's value over unchanged.
     */
    public final String projectId;

    /**
     * Declared non-null. The mask constructor substitutes the empty string, not null, when bit 0x2
     * is set, and copy never changes it.
     */
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String name;

    @org.jetbrains.annotations.Nullable()
    public final com.pelvavan.filtercore.PhotoAdjustments adjustments;

    /**
     * The mask constructor has no parameter for this, so it always starts null there; only copy
     * with bit 0x8 clear or the full constructor sets it.
     */
    @org.jetbrains.annotations.Nullable()
    public final android.graphics.Bitmap preview;

    @org.jetbrains.annotations.Nullable()
    public final android.graphics.Bitmap original;

    /**
     * Set only at construction; copy always keeps the source state's value.
     */
    @org.jetbrains.annotations.Nullable()
    public final android.graphics.Bitmap sourcePreview;
    /**
     * These four flags always start false from the mask constructor. copy replaces them under bits
     * 0x40, 0x80, 0x100 and 0x200.
     */
    public final boolean showingOriginal;
    public final boolean rendering;
    public final boolean canUndo;
    public final boolean canRedo;

    @org.jetbrains.annotations.Nullable()
    public final app.histogram.HistogramData histogram;
    public final boolean importing;
    /**
     * Both request counters are set only by the mask constructor, where bits 0x1000 and 0x2000
     * force 0, and copy always carries them over. They still take part in equals and hashCode, so
     * a different value makes two states unequal.
     */
    public final long filterPanelRequest;
    public final long creativePanelRequest;

    /**
     * equals compares this field with != rather than through a.zc.u.c, so it matches only the same
     * instance.
     */
    @org.jetbrains.annotations.Nullable()
    public final app.studio.jobs.PhotoStage error;

    /**
     * Declared non-null, and hashCode calls its hashCode without a null guard, so a null here
     * would throw NullPointerException there. The mask constructor always starts it at JPEG, and
     * exportSize at ORIGINAL.
     */
    @org.jetbrains.annotations.NotNull()
    public final app.filter2.ImageFormat exportFormat;

    @org.jetbrains.annotations.NotNull()
    public final app.filter2.ExportSize exportSize;
    /**
     * The mask constructor always starts this at 92, and copy replaces it only when bit 0x20000 is
     * clear. No range check is made anywhere in this class.
     */
    public final int exportQuality;
    public final boolean exporting;

    @org.jetbrains.annotations.Nullable()
    public final app.studio.jobs.ShareOutcome exportMessage;

    @org.jetbrains.annotations.Nullable()
    public final app.studio.jobs.QuotaMessage quotaMessage;

    @org.jetbrains.annotations.Nullable()
    public final app.studio.jobs.FreeQuotaBanner freeQuotaBanner;
    /**
     * Set only at construction, with mask bit 0x400000 forcing false; copy never changes it.
     */
    public final boolean lockedEraFilter;

    @org.jetbrains.annotations.Nullable()
    public final app.filter.EraPackQuota.StudioNotice eraQuotaNotice;

    @org.jetbrains.annotations.Nullable()
    public final app.studio.jobs.EraPackExportQuotaExhausted eraQuotaExhausted;
    /**
     * The mask constructor always starts this false; copy replaces it when bit 0x2000000 is clear.
     */
    public final boolean personIndependentPaywallRequired;

    @org.jetbrains.annotations.Nullable()
    public final java.lang.String selectedZoneId;
    public final boolean zoneProcessing;

    @org.jetbrains.annotations.Nullable()
    public final java.lang.String zoneMessage;

    /**
     * A raw Set stored exactly as passed, not copied. hashCode reads it without a null check, so
     * it must not be null. The mask constructor fills it with kotlin.collections.SetsKt.emptySet() when bit 0x20000000 is
     * set, and with kotlin.collections.SetsKt.emptySet() anyway, since it takes no parameter for it.
     */
    @org.jetbrains.annotations.NotNull()
    public final java.util.Set zoneMergeChecked;
    public final boolean aiBusy;

    /**
     * A raw List with the same non-null requirement; the mask constructor always fills it with
     * kotlin.collections.CollectionsKt.emptyList(). In copy its bit is 0x80000000, the int sign bit, which is why the test is != 0
     * and not > 0.
     */
    @org.jetbrains.annotations.NotNull()
    public final java.util.List aiChoices;

    @org.jetbrains.annotations.Nullable()
    public final java.lang.String aiMessage;
    public final boolean portraitBusy;

    @org.jetbrains.annotations.Nullable()
    public final java.lang.String portraitMessage;
    public final boolean portraitChecked;
    public final boolean hasPerson;
    /**
     * Always starts at 0 from the mask constructor; copy replaces it when bit 0x20 of
     * defaultsMask2 is clear.
     */
    public final int faceCount;

    /**
     * Set only at construction, with bit 0x40 of defaultsMask2 giving null; copy always keeps it.
     */
    @org.jetbrains.annotations.Nullable()
    public final app.filter.FilterImageProfile imageProfile;

    @org.jetbrains.annotations.Nullable()
    public final com.pelvavan.app.creative.CreativeComposition composition;

    @org.jetbrains.annotations.Nullable()
    public final com.pelvavan.app.creative.HeartStickerStyle heartSticker;

    /**
     * Boxed, so the null that the mask constructor uses under bit 0x200 stays distinct from a seed
     * of 0. This seed goes through a.zc.u.c in equals, while heartSticker is compared with !=.
     */
    @org.jetbrains.annotations.Nullable()
    public final java.lang.Long heartStickerSeed;

    @org.jetbrains.annotations.Nullable()
    public final com.pelvavan.app.studio.MotionEraseMask motionErase;
    public final boolean creativeBusy;

    @org.jetbrains.annotations.Nullable()
    public final java.lang.String creativeMessage;

    /**
     * Declared non-null and hashed without a guard. The mask constructor has no parameter for it
     * and always builds a fresh StudioAiUi here.
     */
    @org.jetbrains.annotations.NotNull()
    public final app.ui.studio.StudioAiUi aiTools;

    /**
     * Set only at construction, with bit 0x4000 of defaultsMask2 giving null. copy never changes
     * it, so a new motion value needs a constructor.
     */
    @org.jetbrains.annotations.Nullable()
    public final com.pelvavan.app.imaging.motion.MotionPhotoMetadata motion;
    /**
     * copy has no parameter for this, motionMessage or motionPreviewFile. A clear bit (0x8000,
     * 0x20000 or 0x40000 of defaultsMask2) therefore resets them to false or null instead of
     * taking an argument.
     */
    public final boolean preserveMotion;

    @org.jetbrains.annotations.Nullable()
    public final java.lang.String motionMessage;

    @org.jetbrains.annotations.Nullable()
    public final java.io.File motionPreviewFile;

    // A set bit in the masks replaces the matching argument with its default value.
    public StudioUiState(String projectId, String name, PhotoAdjustments adjustments, Bitmap original,
            Bitmap sourcePreview, HistogramData histogram, long filterPanelRequest, long creativePanelRequest,
            FreeQuotaBanner freeQuotaBanner, boolean lockedEraFilter, EraPackQuota.StudioNotice eraQuotaNotice,
            String selectedZoneId, FilterImageProfile imageProfile, CreativeComposition composition,
            HeartStickerStyle heartSticker, Long heartStickerSeed, MotionEraseMask motionErase,
            MotionPhotoMetadata motion, int defaultsMask, int defaultsMask2) {
        // Bit n of defaultsMask belongs to the field at position n in the full constructor's
        // order, and bit n of defaultsMask2 to position 32 + n. For example, selectedZoneId is at
        // position 26, so its bit is 1 << 26 = 0x4000000. imageProfile is at position 38, and 38 -
        // 32 = 6 gives 0x40 in defaultsMask2. Positions with no parameter here ignore their bits
        // and always get the value written inline. So masks 0x2 and 0 keep every passed argument
        // except name, which becomes the empty string.
        this((defaultsMask & 1) != 0 ? null : projectId,
                (defaultsMask & 2) != 0 ? "" : name,
                (defaultsMask & 4) != 0 ? null : adjustments,
                null,
                (defaultsMask & 0x10) != 0 ? null : original,
                (defaultsMask & 0x20) != 0 ? null : sourcePreview,
                false, false, false, false,
                (defaultsMask & 0x400) != 0 ? null : histogram,
                false,
                (defaultsMask & 0x1000) != 0 ? 0L : filterPanelRequest,
                (defaultsMask & 0x2000) != 0 ? 0L : creativePanelRequest,
                null, ImageFormat.JPEG, ExportSize.ORIGINAL, 92, false, null, null,
                (0x200000 & defaultsMask) != 0 ? null : freeQuotaBanner,
                (0x400000 & defaultsMask) != 0 ? false : lockedEraFilter,
                (0x800000 & defaultsMask) != 0 ? null : eraQuotaNotice,
                null, false,
                (defaultsMask & 0x4000000) != 0 ? null : selectedZoneId,
                false, null, kotlin.collections.SetsKt.emptySet(), false, kotlin.collections.CollectionsKt.emptyList(), null, false, null, false, false, 0,
                (defaultsMask2 & 0x40) != 0 ? null : imageProfile,
                (defaultsMask2 & 0x80) != 0 ? null : composition,
                (defaultsMask2 & 0x100) != 0 ? null : heartSticker,
                (defaultsMask2 & 0x200) != 0 ? null : heartStickerSeed,
                (defaultsMask2 & 0x400) != 0 ? null : motionErase,
                false, null,
                new StudioAiUi(null, null, null, null, 31),
                (defaultsMask2 & 0x4000) != 0 ? null : motion,
                false, null, null);
    }

    // A set bit in the masks keeps the value of state; a clear bit takes the given argument.
    public static StudioUiState copy(StudioUiState state, PhotoAdjustments adjustments, Bitmap preview,
            Bitmap original, boolean showingOriginal, boolean rendering, boolean canUndo, boolean canRedo,
            HistogramData histogram, boolean importing, PhotoStage error, ImageFormat exportFormat,
            ExportSize exportSize, int exportQuality, boolean exporting, ShareOutcome exportMessage,
            QuotaMessage quotaMessage, FreeQuotaBanner freeQuotaBanner, EraPackQuota.StudioNotice eraQuotaNotice,
            EraPackExportQuotaExhausted eraQuotaExhausted, boolean personIndependentPaywallRequired,
            String selectedZoneId, boolean zoneProcessing, String zoneMessage, Set zoneMergeChecked,
            boolean aiBusy, List aiChoices, String aiMessage, boolean portraitBusy, String portraitMessage,
            boolean portraitChecked, boolean hasPerson, int faceCount, CreativeComposition composition,
            HeartStickerStyle heartSticker, Long heartStickerSeed, MotionEraseMask motionErase,
            boolean creativeBusy, String creativeMessage, StudioAiUi aiTools, int defaultsMask,
            int defaultsMask2) {
        // Uses the same bit positions as the mask constructor, but a set bit keeps state's value.
        // To change only rendering, pass defaultsMask ~0x80 and defaultsMask2 -1: bit 0x80 is
        // clear, so the rendering argument wins, and every other masked field comes from state.
        // projectId, name, sourcePreview, both panel requests, lockedEraFilter, imageProfile and
        // motion always come from state. state must not be null, because its fields are read
        // directly. Bit 0x10000 of defaultsMask2 is never read.
        return new StudioUiState(state.projectId,
                state.name,
                (defaultsMask & 4) != 0 ? state.adjustments : adjustments,
                (defaultsMask & 8) != 0 ? state.preview : preview,
                (defaultsMask & 0x10) != 0 ? state.original : original,
                state.sourcePreview,
                (defaultsMask & 0x40) != 0 ? state.showingOriginal : showingOriginal,
                (defaultsMask & 0x80) != 0 ? state.rendering : rendering,
                (defaultsMask & 0x100) != 0 ? state.canUndo : canUndo,
                (defaultsMask & 0x200) != 0 ? state.canRedo : canRedo,
                (defaultsMask & 0x400) != 0 ? state.histogram : histogram,
                (defaultsMask & 0x800) != 0 ? state.importing : importing,
                state.filterPanelRequest,
                state.creativePanelRequest,
                (defaultsMask & 0x4000) != 0 ? state.error : error,
                (defaultsMask & 0x8000) != 0 ? state.exportFormat : exportFormat,
                (defaultsMask & 0x10000) != 0 ? state.exportSize : exportSize,
                (defaultsMask & 0x20000) != 0 ? state.exportQuality : exportQuality,
                (defaultsMask & 0x40000) != 0 ? state.exporting : exporting,
                (defaultsMask & 0x80000) != 0 ? state.exportMessage : exportMessage,
                (defaultsMask & 0x100000) != 0 ? state.quotaMessage : quotaMessage,
                (defaultsMask & 0x200000) != 0 ? state.freeQuotaBanner : freeQuotaBanner,
                state.lockedEraFilter,
                (defaultsMask & 0x800000) != 0 ? state.eraQuotaNotice : eraQuotaNotice,
                (defaultsMask & 0x1000000) != 0 ? state.eraQuotaExhausted : eraQuotaExhausted,
                (defaultsMask & 0x2000000) != 0 ? state.personIndependentPaywallRequired
                        : personIndependentPaywallRequired,
                (defaultsMask & 0x4000000) != 0 ? state.selectedZoneId : selectedZoneId,
                (defaultsMask & 0x8000000) != 0 ? state.zoneProcessing : zoneProcessing,
                (defaultsMask & 0x10000000) != 0 ? state.zoneMessage : zoneMessage,
                (defaultsMask & 0x20000000) != 0 ? state.zoneMergeChecked : zoneMergeChecked,
                (defaultsMask & 0x40000000) != 0 ? state.aiBusy : aiBusy,
                (defaultsMask & 0x80000000) != 0 ? state.aiChoices : aiChoices,
                (defaultsMask2 & 1) != 0 ? state.aiMessage : aiMessage,
                (defaultsMask2 & 2) != 0 ? state.portraitBusy : portraitBusy,
                (defaultsMask2 & 4) != 0 ? state.portraitMessage : portraitMessage,
                (defaultsMask2 & 8) != 0 ? state.portraitChecked : portraitChecked,
                (defaultsMask2 & 0x10) != 0 ? state.hasPerson : hasPerson,
                (defaultsMask2 & 0x20) != 0 ? state.faceCount : faceCount,
                state.imageProfile,
                (defaultsMask2 & 0x80) != 0 ? state.composition : composition,
                (defaultsMask2 & 0x100) != 0 ? state.heartSticker : heartSticker,
                (defaultsMask2 & 0x200) != 0 ? state.heartStickerSeed : heartStickerSeed,
                (defaultsMask2 & 0x400) != 0 ? state.motionErase : motionErase,
                (defaultsMask2 & 0x800) != 0 ? state.creativeBusy : creativeBusy,
                (defaultsMask2 & 0x1000) != 0 ? state.creativeMessage : creativeMessage,
                (defaultsMask2 & 0x2000) != 0 ? state.aiTools : aiTools,
                state.motion,
                (defaultsMask2 & 0x8000) != 0 ? state.preserveMotion : false,
                (defaultsMask2 & 0x20000) != 0 ? state.motionMessage : null,
                (defaultsMask2 & 0x40000) != 0 ? state.motionPreviewFile : null);
    }

    /**
     * Compares field by field in declaration order and returns false at the first mismatch. Object
     * fields go through a.zc.u.c, except error, exportFormat, exportSize, exportMessage and
     * heartSticker, which use != and so match only the same instance.
     */
    @Override
    public final boolean equals(Object o) {
        // The same instance skips every field check.
        if (this == o) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(o instanceof StudioUiState)) {
            return false;
        }
        StudioUiState other = (StudioUiState) o;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(projectId, other.projectId)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(name, other.name)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(adjustments, other.adjustments)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(preview, other.preview)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(original, other.original)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(sourcePreview, other.sourcePreview)) {
            return false;
        }
        if (showingOriginal != other.showingOriginal) {
            return false;
        }
        if (rendering != other.rendering) {
            return false;
        }
        if (canUndo != other.canUndo) {
            return false;
        }
        if (canRedo != other.canRedo) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(histogram, other.histogram)) {
            return false;
        }
        if (importing != other.importing) {
            return false;
        }
        // The two request counters are compared even though copy never changes them, so only
        // states built with different values differ here.
        if (filterPanelRequest != other.filterPanelRequest) {
            return false;
        }
        if (creativePanelRequest != other.creativePanelRequest) {
            return false;
        }
        // This and the next four comparisons use identity, not a.zc.u.c.
        if (error != other.error) {
            return false;
        }
        if (exportFormat != other.exportFormat) {
            return false;
        }
        if (exportSize != other.exportSize) {
            return false;
        }
        if (exportQuality != other.exportQuality) {
            return false;
        }
        if (exporting != other.exporting) {
            return false;
        }
        if (exportMessage != other.exportMessage) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(quotaMessage, other.quotaMessage)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(freeQuotaBanner, other.freeQuotaBanner)) {
            return false;
        }
        if (lockedEraFilter != other.lockedEraFilter) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(eraQuotaNotice, other.eraQuotaNotice)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(eraQuotaExhausted, other.eraQuotaExhausted)) {
            return false;
        }
        if (personIndependentPaywallRequired != other.personIndependentPaywallRequired) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(selectedZoneId, other.selectedZoneId)) {
            return false;
        }
        if (zoneProcessing != other.zoneProcessing) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(zoneMessage, other.zoneMessage)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(zoneMergeChecked, other.zoneMergeChecked)) {
            return false;
        }
        if (aiBusy != other.aiBusy) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(aiChoices, other.aiChoices)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(aiMessage, other.aiMessage)) {
            return false;
        }
        if (portraitBusy != other.portraitBusy) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(portraitMessage, other.portraitMessage)) {
            return false;
        }
        if (portraitChecked != other.portraitChecked) {
            return false;
        }
        if (hasPerson != other.hasPerson) {
            return false;
        }
        if (faceCount != other.faceCount) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(imageProfile, other.imageProfile)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(composition, other.composition)) {
            return false;
        }
        // heartSticker is compared with != while its seed two checks below goes through a.zc.u.c.
        if (heartSticker != other.heartSticker) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(heartStickerSeed, other.heartStickerSeed)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(motionErase, other.motionErase)) {
            return false;
        }
        if (creativeBusy != other.creativeBusy) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(creativeMessage, other.creativeMessage)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(aiTools, other.aiTools)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(motion, other.motion)) {
            return false;
        }
        if (preserveMotion != other.preserveMotion) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(motionMessage, other.motionMessage)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(motionPreviewFile, other.motionPreviewFile)) {
            return false;
        }
        // Reached only when every stored field through motionPreviewFile has matched.
        return true;
    }

    /**
     * Folds every field that equals compares, in the same order, into one int with the multiplier
     * 31. A null field adds 0 before the multiply, and int overflow simply wraps around.
     */
    @Override
    public final int hashCode() {
        // A null projectId contributes 0, which is then multiplied by 31 before name is mixed in.
        int result = (((projectId == null ? 0 : projectId.hashCode()) * 31) + name.hashCode()) * 31;
        result = (result + (adjustments == null ? 0 : adjustments.hashCode())) * 31;
        result = (result + (preview == null ? 0 : preview.hashCode())) * 31;
        result = (result + (original == null ? 0 : original.hashCode())) * 31;
        result = (((((((((result + (sourcePreview == null ? 0 : sourcePreview.hashCode())) * 31) + Boolean.hashCode(showingOriginal)) * 31) + Boolean.hashCode(rendering)) * 31) + Boolean.hashCode(canUndo)) * 31) + Boolean.hashCode(canRedo)) * 31;
        result = (((((((result + (histogram == null ? 0 : histogram.hashCode())) * 31) + Boolean.hashCode(importing)) * 31) + Long.hashCode(filterPanelRequest)) * 31) + Long.hashCode(creativePanelRequest)) * 31;
        result = (result + (error == null ? 0 : error.hashCode())) * 31;
        // exportFormat and exportSize are hashed without a null check because they are declared
        // non-null; a null would throw NullPointerException here.
        result = (exportFormat.hashCode() + result) * 31;
        result = (exportSize.hashCode() + result) * 31;
        result = ((((result) + Integer.hashCode(exportQuality)) * 31) + Boolean.hashCode(exporting)) * 31;
        result = (result + (exportMessage == null ? 0 : exportMessage.hashCode())) * 31;
        result = (result + (quotaMessage == null ? 0 : quotaMessage.hashCode())) * 31;
        result = (((result + (freeQuotaBanner == null ? 0 : freeQuotaBanner.hashCode())) * 31) + Boolean.hashCode(lockedEraFilter)) * 31;
        result = (result + (eraQuotaNotice == null ? 0 : eraQuotaNotice.hashCode())) * 31;
        result = (((result + (eraQuotaExhausted == null ? 0 : eraQuotaExhausted.hashCode())) * 31) + Boolean.hashCode(personIndependentPaywallRequired)) * 31;
        result = (((result + (selectedZoneId == null ? 0 : selectedZoneId.hashCode())) * 31) + Boolean.hashCode(zoneProcessing)) * 31;
        result = (result + (zoneMessage == null ? 0 : zoneMessage.hashCode())) * 31;
        // zoneMergeChecked is dereferenced directly, so a null set would throw
        // NullPointerException here.
        result = (((((zoneMergeChecked.hashCode() + result) * 31) + Boolean.hashCode(aiBusy)) * 31) + aiChoices.hashCode()) * 31;
        result = (((result + (aiMessage == null ? 0 : aiMessage.hashCode())) * 31) + Boolean.hashCode(portraitBusy)) * 31;
        result = (((((result + (portraitMessage == null ? 0 : portraitMessage.hashCode())) * 31) + Boolean.hashCode(portraitChecked)) * 31) + Boolean.hashCode(hasPerson)) * 31;
        result = ((result) + Integer.hashCode(faceCount)) * 31;
        result = (result + (imageProfile == null ? 0 : imageProfile.hashCode())) * 31;
        result = (result + (composition == null ? 0 : composition.hashCode())) * 31;
        result = (result + (heartSticker == null ? 0 : heartSticker.hashCode())) * 31;
        result = (result + (heartStickerSeed == null ? 0 : heartStickerSeed.hashCode())) * 31;
        result = (((result + (motionErase == null ? 0 : motionErase.hashCode())) * 31) + Boolean.hashCode(creativeBusy)) * 31;
        result = (result + (creativeMessage == null ? 0 : creativeMessage.hashCode())) * 31;
        // aiTools is also dereferenced without a guard.
        result = (aiTools.hashCode() + result) * 31;
        // 961 (31 * 31) also steps over the always-null motionProgress slot.
        result = (((result + (motion == null ? 0 : motion.hashCode())) * 31) + Boolean.hashCode(preserveMotion)) * 961;
        result = (result + (motionMessage == null ? 0 : motionMessage.hashCode())) * 31;
        // The last field is added without a trailing multiply by 31.
        return result + (motionPreviewFile != null ? motionPreviewFile.hashCode() : 0);
    }

    /**
     * Prints every field in declaration order as name=value, with the prefix StudioUi( rather than
     * the class name. Bitmaps, collections and other objects print through their own toString.
     */
    @Override
    public final String toString() {
        return new StringBuilder("StudioUi(projectId=").append(projectId).append(", name=").append(name).append(", adjustments=").append(adjustments)
                .append(", preview=").append(preview).append(", original=").append(original)
                .append(", sourcePreview=").append(sourcePreview).append(", showingOriginal=")
                .append(showingOriginal).append(", rendering=").append(rendering).append(", canUndo=")
                .append(canUndo).append(", canRedo=").append(canRedo).append(", histogram=").append(histogram)
                .append(", importing=").append(importing).append(", filterPanelRequest=").append(filterPanelRequest)
                .append(", creativePanelRequest=").append(creativePanelRequest).append(", error=").append(error)
                .append(", exportFormat=").append(exportFormat).append(", exportSize=").append(exportSize)
                .append(", exportQuality=").append(exportQuality).append(", exporting=").append(exporting)
                .append(", exportMessage=").append(exportMessage).append(", quotaMessage=").append(quotaMessage)
                .append(", freeQuotaBanner=").append(freeQuotaBanner).append(", lockedEraFilter=")
                .append(lockedEraFilter).append(", eraQuotaNotice=").append(eraQuotaNotice)
                .append(", eraQuotaExhausted=").append(eraQuotaExhausted)
                .append(", personIndependentPaywallRequired=").append(personIndependentPaywallRequired)
                .append(", selectedZoneId=").append(selectedZoneId).append(", zoneProcessing=")
                .append(zoneProcessing).append(", zoneMessage=").append(zoneMessage).append(", zoneMergeChecked=")
                .append(zoneMergeChecked).append(", aiBusy=").append(aiBusy).append(", aiChoices=")
                .append(aiChoices).append(", aiMessage=").append(aiMessage).append(", portraitBusy=")
                .append(portraitBusy).append(", portraitMessage=").append(portraitMessage)
                .append(", portraitChecked=").append(portraitChecked).append(", hasPerson=").append(hasPerson)
                .append(", faceCount=").append(faceCount).append(", imageProfile=").append(imageProfile)
                .append(", composition=").append(composition).append(", heartSticker=").append(heartSticker)
                .append(", heartStickerSeed=").append(heartStickerSeed).append(", motionErase=")
                .append(motionErase).append(", creativeBusy=").append(creativeBusy).append(", creativeMessage=")
                .append(creativeMessage).append(", aiTools=").append(aiTools).append(", motion=").append(motion)
                .append(", preserveMotion=").append(preserveMotion)
                .append(", motionProgress=null, motionMessage=").append(motionMessage)
                .append(", motionPreviewFile=").append(motionPreviewFile).append(")").toString();
    }

    /**
     * Assigns every argument exactly as given, with no null checks and no copying.
     * zoneMergeChecked and aiChoices are kept by reference, so a caller that later mutates them
     * also changes what this state reports, and the Bitmaps are shared with the caller.
     */
    public StudioUiState(@org.jetbrains.annotations.Nullable()
    java.lang.String projectId, @org.jetbrains.annotations.NotNull()
    java.lang.String name, @org.jetbrains.annotations.Nullable()
    com.pelvavan.filtercore.PhotoAdjustments adjustments, @org.jetbrains.annotations.Nullable()
    android.graphics.Bitmap preview, @org.jetbrains.annotations.Nullable()
    android.graphics.Bitmap original, @org.jetbrains.annotations.Nullable()
    android.graphics.Bitmap sourcePreview, boolean showingOriginal, boolean rendering, boolean canUndo, boolean canRedo, @org.jetbrains.annotations.Nullable()
    app.histogram.HistogramData histogram, boolean importing, long filterPanelRequest, long creativePanelRequest, @org.jetbrains.annotations.Nullable()
    app.studio.jobs.PhotoStage error, @org.jetbrains.annotations.NotNull()
    app.filter2.ImageFormat exportFormat, @org.jetbrains.annotations.NotNull()
    app.filter2.ExportSize exportSize, int exportQuality, boolean exporting, @org.jetbrains.annotations.Nullable()
    app.studio.jobs.ShareOutcome exportMessage, @org.jetbrains.annotations.Nullable()
    app.studio.jobs.QuotaMessage quotaMessage, @org.jetbrains.annotations.Nullable()
    app.studio.jobs.FreeQuotaBanner freeQuotaBanner, boolean lockedEraFilter, @org.jetbrains.annotations.Nullable()
    app.filter.EraPackQuota.StudioNotice eraQuotaNotice, @org.jetbrains.annotations.Nullable()
    app.studio.jobs.EraPackExportQuotaExhausted eraQuotaExhausted, boolean personIndependentPaywallRequired, @org.jetbrains.annotations.Nullable()
    java.lang.String selectedZoneId, boolean zoneProcessing, @org.jetbrains.annotations.Nullable()
    java.lang.String zoneMessage, @org.jetbrains.annotations.NotNull()
    java.util.Set zoneMergeChecked, boolean aiBusy, @org.jetbrains.annotations.NotNull()
    java.util.List aiChoices, @org.jetbrains.annotations.Nullable()
    java.lang.String aiMessage, boolean portraitBusy, @org.jetbrains.annotations.Nullable()
    java.lang.String portraitMessage, boolean portraitChecked, boolean hasPerson, int faceCount, @org.jetbrains.annotations.Nullable()
    app.filter.FilterImageProfile imageProfile, @org.jetbrains.annotations.Nullable()
    com.pelvavan.app.creative.CreativeComposition composition, @org.jetbrains.annotations.Nullable()
    com.pelvavan.app.creative.HeartStickerStyle heartSticker, @org.jetbrains.annotations.Nullable()
    java.lang.Long heartStickerSeed, @org.jetbrains.annotations.Nullable()
    com.pelvavan.app.studio.MotionEraseMask motionErase, boolean creativeBusy, @org.jetbrains.annotations.Nullable()
    java.lang.String creativeMessage, @org.jetbrains.annotations.NotNull()
    app.ui.studio.StudioAiUi aiTools, @org.jetbrains.annotations.Nullable()
    com.pelvavan.app.imaging.motion.MotionPhotoMetadata motion, boolean preserveMotion, @org.jetbrains.annotations.Nullable()
    java.lang.String motionMessage, @org.jetbrains.annotations.Nullable()
    java.io.File motionPreviewFile) {
        super();
        this.projectId = projectId;
        this.name = name;
        this.adjustments = adjustments;
        this.preview = preview;
        this.original = original;
        this.sourcePreview = sourcePreview;
        this.showingOriginal = showingOriginal;
        this.rendering = rendering;
        this.canUndo = canUndo;
        this.canRedo = canRedo;
        this.histogram = histogram;
        this.importing = importing;
        this.filterPanelRequest = filterPanelRequest;
        this.creativePanelRequest = creativePanelRequest;
        this.error = error;
        this.exportFormat = exportFormat;
        this.exportSize = exportSize;
        this.exportQuality = exportQuality;
        this.exporting = exporting;
        this.exportMessage = exportMessage;
        this.quotaMessage = quotaMessage;
        this.freeQuotaBanner = freeQuotaBanner;
        this.lockedEraFilter = lockedEraFilter;
        this.eraQuotaNotice = eraQuotaNotice;
        this.eraQuotaExhausted = eraQuotaExhausted;
        this.personIndependentPaywallRequired = personIndependentPaywallRequired;
        this.selectedZoneId = selectedZoneId;
        this.zoneProcessing = zoneProcessing;
        this.zoneMessage = zoneMessage;
        this.zoneMergeChecked = zoneMergeChecked;
        this.aiBusy = aiBusy;
        this.aiChoices = aiChoices;
        this.aiMessage = aiMessage;
        this.portraitBusy = portraitBusy;
        this.portraitMessage = portraitMessage;
        this.portraitChecked = portraitChecked;
        this.hasPerson = hasPerson;
        this.faceCount = faceCount;
        this.imageProfile = imageProfile;
        this.composition = composition;
        this.heartSticker = heartSticker;
        this.heartStickerSeed = heartStickerSeed;
        this.motionErase = motionErase;
        this.creativeBusy = creativeBusy;
        this.creativeMessage = creativeMessage;
        this.aiTools = aiTools;
        this.motion = motion;
        this.preserveMotion = preserveMotion;
        this.motionMessage = motionMessage;
        this.motionPreviewFile = motionPreviewFile;
    }
}

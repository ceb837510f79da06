/*
 * Holds the whole studio screen state as one immutable value of 43 final fields. The short
 * constructor builds a starting state, taking a few fields from arguments unless a flag bit asks
 * for the default and fixing the rest, such as exportFormat JPEG, exportSize ORIGINAL and
 * exportQuality 92. copy derives a new state from an existing one by bit masks. Counting from 0 in
 * constructor order, with an unstored motionProgress entry after preserveMotion, bit n of flags1
 * stands for entry n and bit n of flags2 for entry 32 + n. equals, hashCode and toString follow
 * that order.
 */
package app.studio;

import android.graphics.Bitmap;

import app.filter2.ColorMatcher;
import app.filter2.ExportFormat;
import app.filter2.ExportResolution;
import app.ui.studio.StudioAiUi;
import app.ixvorio.FilterImageProfile;

import com.pelvavan.app.creative.CreativeComposition;
import com.pelvavan.app.imaging.motion.MotionPhotoMetadata;
import com.pelvavan.app.studio.MotionEraseMask;
import com.pelvavan.filtercore.PhotoAdjustments;

import java.io.File;
import java.util.List;
import java.util.Set;

/**
 * All fields are final, so a change means building another instance, as copy does.
 */
public final class StudioUiState {
    /**
     * May be null; ImportOutcomeHandler starts a mask job only when it is set, and copy never
     * changes it.
     */
    public final String projectId;
    /**
     * Non-null in any built state: the full constructor checks it, and the short one substitutes
     * "" when flags1 bit 2 is set.
     */
    public final String name;
    public final PhotoAdjustments adjustments;
    public final Bitmap preview;
    public final Bitmap original;
    public final Bitmap sourcePreview;
    public final boolean showingOriginal;
    public final boolean rendering;
    public final boolean canUndo;
    public final boolean canRedo;
    public final ColorMatcher histogram;
    public final boolean importing;
    /**
     * Both panel requests are set only through the constructors; copy always carries the source
     * values, and the short constructor defaults each to 0 by bits 4096 and 8192.
     */
    public final long filterPanelRequest;
    public final long creativePanelRequest;
    public final FailureReason error;
    /**
     * hashCode calls hashCode() on exportFormat, exportSize, zoneMergeChecked and aiTools
     * directly, so these four must not be null.
     */
    public final ExportFormat exportFormat;
    public final ExportResolution exportSize;
    /**
     * Stored without a range check; the short constructor sets 92.
     */
    public final int exportQuality;
    public final boolean exporting;
    public final SaveResult exportMessage;
    public final QuotaInfo quotaMessage;
    public final String selectedZoneId;
    public final boolean zoneProcessing;
    public final String zoneMessage;
    /**
     * The short constructor starts this at a.jc.ac.a_5, and copy rejects null for it.
     */
    public final Set zoneMergeChecked;
    public final boolean aiBusy;
    /**
     * Starts at a.jc.aa.a_5; copy rejects null here, and hashCode passes it to a.u.ad.d rather
     * than calling hashCode() on it.
     */
    public final List aiChoices;
    public final String aiMessage;
    public final boolean portraitBusy;
    public final String portraitMessage;
    public final boolean portraitChecked;
    public final boolean hasPerson;
    public final int faceCount;
    public final FilterImageProfile imageProfile;
    public final CreativeComposition composition;
    public final MotionEraseMask motionErase;
    public final boolean creativeBusy;
    public final String creativeMessage;
    /**
     * The short constructor starts this as StudioAiUi(null, null, null, null, 31).
     */
    public final StudioAiUi aiTools;
    public final MotionPhotoMetadata motion;
    /**
     * In copy this is kept only with flags2 bit 256 set; otherwise it becomes false.
     */
    public final boolean preserveMotion;
    public final String motionMessage;
    public final File motionPreviewFile;

    // Set bits in flags1/flags2 replace the matching argument with its default value.
    public StudioUiState(String projectId, String name, PhotoAdjustments adjustments, Bitmap original, Bitmap sourcePreview, long filterPanelRequest, long creativePanelRequest, String selectedZoneId, FilterImageProfile imageProfile, CreativeComposition composition, MotionEraseMask motionErase, MotionPhotoMetadata motion, int flags1, int flags2) {
        // Bits read in flags1: 1 projectId, 2 name (default ""), 4 adjustments, 16 original, 32
        // sourcePreview, 4096 and 8192 the panel requests (default 0), 2097152 selectedZoneId; in
        // flags2: 2 imageProfile, 4 composition, 8 motionErase, 128 motion. Every other field is
        // fixed: preview, histogram, error and all messages null, booleans false, faceCount 0. For
        // flags1 = 4098, name becomes "" and filterPanelRequest 0, the rest of the argument fields
        // pass through.
        this((flags1 & 1) != 0 ? null : projectId, (flags1 & 2) != 0 ? "" : name, (flags1 & 4) != 0 ? null : adjustments, null, (flags1 & 16) != 0 ? null : original, (flags1 & 32) != 0 ? null : sourcePreview, false, false, false, false, null, false, (flags1 & 4096) != 0 ? 0L : filterPanelRequest, (flags1 & 8192) != 0 ? 0L : creativePanelRequest, null, ExportFormat.JPEG, ExportResolution.ORIGINAL, 92, false, null, null, (flags1 & 2097152) != 0 ? null : selectedZoneId, false, null, a.jc.ac.a_5, false, a.jc.aa.a_5, null, false, null, false, false, 0, (flags2 & 2) != 0 ? null : imageProfile, (flags2 & 4) != 0 ? null : composition, (flags2 & 8) != 0 ? null : motionErase, false, null, new StudioAiUi(null, null, null, null, 31), (flags2 & 128) != 0 ? null : motion, false, null, null);
    }

    // Set bits in flags1/flags2 keep the value of the source state instead of the argument.
    public static StudioUiState copy(StudioUiState copy, PhotoAdjustments adjustments, Bitmap preview, Bitmap original, boolean showingOriginal, boolean rendering, boolean canUndo, boolean canRedo, ColorMatcher histogram, boolean importing, FailureReason error, ExportFormat exportFormat, ExportResolution exportSize, int exportQuality, boolean exporting, SaveResult exportMessage, QuotaInfo quotaMessage, String selectedZoneId, boolean zoneProcessing, String zoneMessage, Set zoneMergeChecked, boolean aiBusy, List aiChoices, String aiMessage, boolean portraitBusy, String portraitMessage, boolean portraitChecked, boolean hasPerson, int faceCount, CreativeComposition composition, MotionEraseMask motionErase, boolean creativeBusy, String creativeMessage, StudioAiUi aiTools, int flags1, int flags2) {
        // projectId, name, sourcePreview, both panel requests, imageProfile and motion have no
        // argument here and are always carried over from the source.
        String projectId = copy.projectId;
        String name = copy.name;
        // Example: flags1 = 4 and flags2 = 0 keep only adjustments from the source; every other
        // field with a bit takes its argument, so a null or false passed there overwrites the old
        // value.
        PhotoAdjustments photoAdjustments = (flags1 & 4) != 0 ? copy.adjustments : adjustments;
        // ImportOutcomeHandler clears bits 8, 16 and 1024 to place a loaded preview, source and
        // histogram here.
        Bitmap previewBitmap = (flags1 & 8) != 0 ? copy.preview : preview;
        Bitmap originalBitmap = (flags1 & 16) != 0 ? copy.original : original;
        Bitmap sourceBitmap = copy.sourcePreview;
        boolean newShowingOriginal = (flags1 & 64) != 0 ? copy.showingOriginal : showingOriginal;
        boolean newRendering = (flags1 & 128) != 0 ? copy.rendering : rendering;
        boolean newCanUndo = (flags1 & 256) != 0 ? copy.canUndo : canUndo;
        boolean newCanRedo = (flags1 & 512) != 0 ? copy.canRedo : canRedo;
        ColorMatcher colorMatcher = (flags1 & 1024) != 0 ? copy.histogram : histogram;
        boolean newImporting = (flags1 & 2048) != 0 ? copy.importing : importing;
        long filterPanelRequest = copy.filterPanelRequest;
        long creativePanelRequest = copy.creativePanelRequest;
        // The failure path in ImportOutcomeHandler clears bit 16384 to set FailureReason.Render.
        FailureReason failureReason = (flags1 & 16384) != 0 ? copy.error : error;
        ExportFormat newExportFormat = (flags1 & 32768) != 0 ? copy.exportFormat : exportFormat;
        ExportResolution exportResolution = (flags1 & 65536) != 0 ? copy.exportSize : exportSize;
        int newExportQuality = (flags1 & 131072) != 0 ? copy.exportQuality : exportQuality;
        boolean newExporting = (flags1 & 262144) != 0 ? copy.exporting : exporting;
        // Message fields may be null; passing null with the bit clear removes the old message.
        SaveResult saveResult = (flags1 & 524288) != 0 ? copy.exportMessage : exportMessage;
        QuotaInfo quotaInfo = (flags1 & 1048576) != 0 ? copy.quotaMessage : quotaMessage;
        String newSelectedZoneId = (flags1 & 2097152) != 0 ? copy.selectedZoneId : selectedZoneId;
        boolean newZoneProcessing = (flags1 & 4194304) != 0 ? copy.zoneProcessing : zoneProcessing;
        String newZoneMessage = (flags1 & 8388608) != 0 ? copy.zoneMessage : zoneMessage;
        Set set = (flags1 & 16777216) != 0 ? copy.zoneMergeChecked : zoneMergeChecked;
        boolean newAiBusy = (flags1 & 33554432) != 0 ? copy.aiBusy : aiBusy;
        List list = (flags1 & 67108864) != 0 ? copy.aiChoices : aiChoices;
        String newAiMessage = (flags1 & 134217728) != 0 ? copy.aiMessage : aiMessage;
        boolean newPortraitBusy = (flags1 & 268435456) != 0 ? copy.portraitBusy : portraitBusy;
        String newPortraitMessage = (flags1 & 536870912) != 0 ? copy.portraitMessage : portraitMessage;
        boolean newPortraitChecked = (flags1 & 1073741824) != 0 ? copy.portraitChecked : portraitChecked;
        // Integer.MIN_VALUE is bit 31, the sign bit, so any negative flags1 such as -1177 keeps
        // hasPerson.
        boolean newHasPerson = (flags1 & Integer.MIN_VALUE) != 0 ? copy.hasPerson : hasPerson;
        // faceCount is bit 1 of flags2, continuing the order after hasPerson.
        int newFaceCount = (flags2 & 1) != 0 ? copy.faceCount : faceCount;
        FilterImageProfile imageProfile = copy.imageProfile;
        // composition and motionErase use flags2 bits 4 and 8, the same bits the short constructor
        // reads for them.
        CreativeComposition newComposition = (flags2 & 4) != 0 ? copy.composition : composition;
        MotionEraseMask motionEraseMask = (flags2 & 8) != 0 ? copy.motionErase : motionErase;
        boolean newCreativeBusy = (flags2 & 16) != 0 ? copy.creativeBusy : creativeBusy;
        String newCreativeMessage = (flags2 & 32) != 0 ? copy.creativeMessage : creativeMessage;
        StudioAiUi aiUi = (flags2 & 64) != 0 ? copy.aiTools : aiTools;
        MotionPhotoMetadata motionPhotoMetadata = copy.motion;
        // preserveMotion, motionMessage and motionPreviewFile have no argument: a clear bit resets
        // them to false or null, so callers who mean to keep them must set 256, 1024 and 2048, as
        // 4095 does.
        boolean newPreserveMotion = (flags2 & 256) != 0 ? copy.preserveMotion : false;
        // motionProgress is not stored; its flag only touches the source state.
        if ((flags2 & 512) != 0) {
            copy.getClass();
        }
        String motionMessage = (flags2 & 1024) != 0 ? copy.motionMessage : null;
        File motionPreviewFile = (flags2 & 2048) != 0 ? copy.motionPreviewFile : null;
        // These getClass() calls throw NullPointerException when the chosen name, exportFormat,
        // exportSize, zoneMergeChecked, aiChoices or aiTools is null, so an argument for one of
        // these must be non-null whenever its bit is clear.
        copy.getClass();
        name.getClass();
        newExportFormat.getClass();
        exportResolution.getClass();
        set.getClass();
        list.getClass();
        aiUi.getClass();
        // Values go to the full constructor in field order; the source is left unchanged, and kept
        // references such as the bitmaps are shared with it rather than copied.
        return new StudioUiState(projectId, name, photoAdjustments, previewBitmap, originalBitmap, sourceBitmap, newShowingOriginal, newRendering, newCanUndo, newCanRedo, colorMatcher, newImporting, filterPanelRequest, creativePanelRequest, failureReason, newExportFormat, exportResolution, newExportQuality, newExporting, saveResult, quotaInfo, newSelectedZoneId, newZoneProcessing, newZoneMessage, set, newAiBusy, list, newAiMessage, newPortraitBusy, newPortraitMessage, newPortraitChecked, newHasPerson, newFaceCount, imageProfile, newComposition, motionEraseMask, newCreativeBusy, newCreativeMessage, aiUi, motionPhotoMetadata, newPreserveMotion, motionMessage, motionPreviewFile);
    }

    @Override
    public final boolean equals(Object obj) {
        // The same instance is equal without comparing any field.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StudioUiState)) {
            return false;
        }
        StudioUiState studioUiState = (StudioUiState) obj;
        // Object fields go through a.yc.u.c, primitives through != ; error, exportFormat,
        // exportSize and exportMessage also use !=, so those four match only as the same instance.
        if (!a.yc.u.c(this.projectId, studioUiState.projectId) || !a.yc.u.c(this.name, studioUiState.name) || !a.yc.u.c(this.adjustments, studioUiState.adjustments) || !a.yc.u.c(this.preview, studioUiState.preview) || !a.yc.u.c(this.original, studioUiState.original) || !a.yc.u.c(this.sourcePreview, studioUiState.sourcePreview) || this.showingOriginal != studioUiState.showingOriginal || this.rendering != studioUiState.rendering || this.canUndo != studioUiState.canUndo || this.canRedo != studioUiState.canRedo || !a.yc.u.c(this.histogram, studioUiState.histogram) || this.importing != studioUiState.importing || this.filterPanelRequest != studioUiState.filterPanelRequest || this.creativePanelRequest != studioUiState.creativePanelRequest || this.error != studioUiState.error || this.exportFormat != studioUiState.exportFormat || this.exportSize != studioUiState.exportSize || this.exportQuality != studioUiState.exportQuality || this.exporting != studioUiState.exporting || this.exportMessage != studioUiState.exportMessage || !a.yc.u.c(this.quotaMessage, studioUiState.quotaMessage) || !a.yc.u.c(this.selectedZoneId, studioUiState.selectedZoneId) || this.zoneProcessing != studioUiState.zoneProcessing || !a.yc.u.c(this.zoneMessage, studioUiState.zoneMessage) || !a.yc.u.c(this.zoneMergeChecked, studioUiState.zoneMergeChecked) || this.aiBusy != studioUiState.aiBusy || !a.yc.u.c(this.aiChoices, studioUiState.aiChoices) || !a.yc.u.c(this.aiMessage, studioUiState.aiMessage) || this.portraitBusy != studioUiState.portraitBusy || !a.yc.u.c(this.portraitMessage, studioUiState.portraitMessage) || this.portraitChecked != studioUiState.portraitChecked || this.hasPerson != studioUiState.hasPerson || this.faceCount != studioUiState.faceCount || !a.yc.u.c(this.imageProfile, studioUiState.imageProfile) || !a.yc.u.c(this.composition, studioUiState.composition) || !a.yc.u.c(this.motionErase, studioUiState.motionErase) || this.creativeBusy != studioUiState.creativeBusy || !a.yc.u.c(this.creativeMessage, studioUiState.creativeMessage) || !a.yc.u.c(this.aiTools, studioUiState.aiTools) || !a.yc.u.c(this.motion, studioUiState.motion) || this.preserveMotion != studioUiState.preserveMotion || !a.yc.u.c(this.motionMessage, studioUiState.motionMessage) || !a.yc.u.c(this.motionPreviewFile, studioUiState.motionPreviewFile)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Builds the hash in the same field order as equals, multiplying by 31 between steps;
        // nullable fields add 0 when null.
        int result = a.u.ad.c((this.projectId == null ? 0 : this.projectId.hashCode()) * 31, 31, this.name);
        result = (result + (this.adjustments == null ? 0 : this.adjustments.hashCode())) * 31;
        result = (result + (this.preview == null ? 0 : this.preview.hashCode())) * 31;
        result = (result + (this.original == null ? 0 : this.original.hashCode())) * 31;
        result = a.m1.a_2.d(a.m1.a_2.d(a.m1.a_2.d(a.m1.a_2.d((result + (this.sourcePreview == null ? 0 : this.sourcePreview.hashCode())) * 31, 31, this.showingOriginal), 31, this.rendering), 31, this.canUndo), 31, this.canRedo);
        result = a.u.ad.b(a.u.ad.b(a.m1.a_2.d((result + (this.histogram == null ? 0 : this.histogram.hashCode())) * 31, 31, this.importing), 31, this.filterPanelRequest), 31, this.creativePanelRequest);
        result = (result + (this.error == null ? 0 : this.error.hashCode())) * 31;
        result = (this.exportFormat.hashCode() + result) * 31;
        result = (this.exportSize.hashCode() + result) * 31;
        result = a.m1.a_2.d(a.m1.a_2.b(this.exportQuality, result, 31), 31, this.exporting);
        result = (result + (this.exportMessage == null ? 0 : this.exportMessage.hashCode())) * 31;
        result = (result + (this.quotaMessage == null ? 0 : this.quotaMessage.hashCode())) * 31;
        result = a.m1.a_2.d((result + (this.selectedZoneId == null ? 0 : this.selectedZoneId.hashCode())) * 31, 31, this.zoneProcessing);
        result = (result + (this.zoneMessage == null ? 0 : this.zoneMessage.hashCode())) * 31;
        // zoneMergeChecked is hashed directly, while aiChoices goes to a.u.ad.d with multiplier
        // 31.
        result = a.u.ad.d(a.m1.a_2.d((this.zoneMergeChecked.hashCode() + result) * 31, 31, this.aiBusy), 31, this.aiChoices);
        result = a.m1.a_2.d((result + (this.aiMessage == null ? 0 : this.aiMessage.hashCode())) * 31, 31, this.portraitBusy);
        result = a.m1.a_2.d(a.m1.a_2.d((result + (this.portraitMessage == null ? 0 : this.portraitMessage.hashCode())) * 31, 31, this.portraitChecked), 31, this.hasPerson);
        result = a.m1.a_2.b(this.faceCount, result, 31);
        result = (result + (this.imageProfile == null ? 0 : this.imageProfile.hashCode())) * 31;
        result = (result + (this.composition == null ? 0 : this.composition.hashCode())) * 31;
        result = a.m1.a_2.d((result + (this.motionErase == null ? 0 : this.motionErase.hashCode())) * 31, 31, this.creativeBusy);
        result = (result + (this.creativeMessage == null ? 0 : this.creativeMessage.hashCode())) * 31;
        result = (this.aiTools.hashCode() + result) * 31;
        // 961 is 31 × 31, passed where the other steps pass 31.
        result = a.m1.a_2.d((result + (this.motion == null ? 0 : this.motion.hashCode())) * 31, 961, this.preserveMotion);
        result = (result + (this.motionMessage == null ? 0 : this.motionMessage.hashCode())) * 31;
        // The last field is added without a trailing multiply by 31.
        return result + (this.motionPreviewFile != null ? this.motionPreviewFile.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The printed label is "StudioUi(", and fields appear in constructor order.
        StringBuilder sb = a.u.ad.v("StudioUi(projectId=", this.projectId, ", name=", this.name, ", adjustments=");
        sb.append(this.adjustments);
        sb.append(", preview=");
        sb.append(this.preview);
        sb.append(", original=");
        sb.append(this.original);
        sb.append(", sourcePreview=");
        sb.append(this.sourcePreview);
        sb.append(", showingOriginal=");
        sb.append(this.showingOriginal);
        sb.append(", rendering=");
        sb.append(this.rendering);
        sb.append(", canUndo=");
        sb.append(this.canUndo);
        sb.append(", canRedo=");
        sb.append(this.canRedo);
        sb.append(", histogram=");
        sb.append(this.histogram);
        sb.append(", importing=");
        sb.append(this.importing);
        sb.append(", filterPanelRequest=");
        sb.append(this.filterPanelRequest);
        sb.append(", creativePanelRequest=");
        sb.append(this.creativePanelRequest);
        sb.append(", error=");
        sb.append(this.error);
        sb.append(", exportFormat=");
        sb.append(this.exportFormat);
        sb.append(", exportSize=");
        sb.append(this.exportSize);
        sb.append(", exportQuality=");
        sb.append(this.exportQuality);
        sb.append(", exporting=");
        sb.append(this.exporting);
        sb.append(", exportMessage=");
        sb.append(this.exportMessage);
        sb.append(", quotaMessage=");
        sb.append(this.quotaMessage);
        sb.append(", selectedZoneId=");
        sb.append(this.selectedZoneId);
        sb.append(", zoneProcessing=");
        sb.append(this.zoneProcessing);
        sb.append(", zoneMessage=");
        sb.append(this.zoneMessage);
        sb.append(", zoneMergeChecked=");
        sb.append(this.zoneMergeChecked);
        sb.append(", aiBusy=");
        sb.append(this.aiBusy);
        sb.append(", aiChoices=");
        sb.append(this.aiChoices);
        sb.append(", aiMessage=");
        sb.append(this.aiMessage);
        sb.append(", portraitBusy=");
        sb.append(this.portraitBusy);
        sb.append(", portraitMessage=");
        sb.append(this.portraitMessage);
        sb.append(", portraitChecked=");
        sb.append(this.portraitChecked);
        sb.append(", hasPerson=");
        sb.append(this.hasPerson);
        sb.append(", faceCount=");
        sb.append(this.faceCount);
        sb.append(", imageProfile=");
        sb.append(this.imageProfile);
        sb.append(", composition=");
        sb.append(this.composition);
        sb.append(", motionErase=");
        sb.append(this.motionErase);
        sb.append(", creativeBusy=");
        sb.append(this.creativeBusy);
        sb.append(", creativeMessage=");
        sb.append(this.creativeMessage);
        sb.append(", aiTools=");
        sb.append(this.aiTools);
        sb.append(", motion=");
        sb.append(this.motion);
        sb.append(", preserveMotion=");
        sb.append(this.preserveMotion);
        sb.append(", motionProgress=");
        // motionProgress has no field; appending a null String writes the text "null", so this
        // entry always reads null.
        sb.append((String) null);
        sb.append(", motionMessage=");
        sb.append(this.motionMessage);
        sb.append(", motionPreviewFile=");
        sb.append(this.motionPreviewFile);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Only name is checked here; callers must still pass non-null exportFormat, exportSize,
     * zoneMergeChecked and aiTools, which hashCode dereferences, and non-null aiChoices, which
     * copy checks.
     */
    public StudioUiState(String projectId, String name, PhotoAdjustments adjustments, Bitmap preview, Bitmap original, Bitmap sourcePreview, boolean showingOriginal, boolean rendering, boolean canUndo, boolean canRedo, ColorMatcher histogram, boolean importing, long filterPanelRequest, long creativePanelRequest, FailureReason error, ExportFormat exportFormat, ExportResolution exportSize, int exportQuality, boolean exporting, SaveResult exportMessage, QuotaInfo quotaMessage, String selectedZoneId, boolean zoneProcessing, String zoneMessage, Set zoneMergeChecked, boolean aiBusy, List aiChoices, String aiMessage, boolean portraitBusy, String portraitMessage, boolean portraitChecked, boolean hasPerson, int faceCount, FilterImageProfile imageProfile, CreativeComposition composition, MotionEraseMask motionErase, boolean creativeBusy, String creativeMessage, StudioAiUi aiTools, MotionPhotoMetadata motion, boolean preserveMotion, String motionMessage, File motionPreviewFile) {
        name.getClass();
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

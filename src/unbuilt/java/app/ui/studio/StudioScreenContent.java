/*
 * Captures every argument of one StudioScreenBody call so that the call can be made again later
 * with the same values. invoke casts its first argument to Composer and ignores the second. It
 * converts the seven stored change masks through RecomposeScopeImplKt.updateChangedFlags, forcing
 * bit 0 on the first one, and calls StudioScreenBody with the captured state, callbacks and
 * catalogs in their original order. All fields are final and are read only when invoke runs. This
 * is the pattern Compose uses to restart a composable with its previous arguments.
 */
package app.ui.studio;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.batch.BatchSelectionState;
import app.filter.Decade;
import app.studio.jobs.StudioUiState;
import com.pelvavan.app.creative.CreativeCatalog;
import com.pelvavan.app.data.AppCatalog;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class StudioScreenContent implements a.yc.d {
    /**
     * Selects a branch in invoke, but both branches make the identical StudioScreenBody call, so
     * any value gives the same result.
     */
    public final byte classId;
    /**
     * Passed first to StudioScreenBody. The reference is kept, so invoke passes this same object
     * rather than a copy taken at construction.
     */
    public final StudioUiState editState;
    public final BatchSelectionState selectionState;
    public final AppCatalog appCatalog;
    public final Function0 onBack;
    /**
     * Most callbacks share one of two declared types. Swapping two of them in the field list, the
     * constructor or the StudioScreenBody call still compiles but wires the wrong handler, so keep
     * those three orders identical.
     */
    public final a.yc.b onFilterSelected;
    public final a.yc.b onCreativeSelected;
    public final a.yc.b onZoneSelected;
    public final a.yc.b onCropSelected;
    public final Function0 onResetCrop;
    public final Function0 onResetGrade;
    public final Function0 onResetPortrait;
    public final Function0 onResetEffect;
    public final a.yc.b onPresetSelect;
    public final Function0 onSave;
    public final Function0 onExport;
    public final Function0 onOpenPro;
    public final a.yc.b onIntensityChange;
    public final a.yc.b onSliderChange;
    /**
     * renderState keeps its Decade type and sits between onSliderChange and onUndo in both the
     * constructor and the call.
     */
    public final Decade renderState;
    public final Function0 onUndo;
    public final a.yc.b onShare;
    public final a.yc.b onCropChange;
    public final Function0 onReset;
    public final a.yc.b onTitleChange;
    /**
     * contentBuilder and footerBuilder have the same declared type as this class and are only
     * passed through; they are never invoked here.
     */
    public final a.yc.d contentBuilder;
    public final a.yc.d footerBuilder;
    public final a.yc.b onAiToggle;
    public final a.yc.b onCreativeChange;
    public final a.yc.b onPortraitChange;
    public final a.yc.b onGradeChange;
    public final a.yc.b onEffectChange;
    public final a.yc.b onPresetChanged;
    public final Function0 onRedo;
    public final Function0 onBeforeAfter;
    public final Function0 onCancel;
    public final Function0 onDismissDialog;
    public final a.yc.b onTabSelected;
    /**
     * A raw List passed on unchanged; nothing here checks its element type or whether it is empty.
     */
    public final List tabs;
    public final a.yc.b onFilterChange;
    public final a.yc.b onZoneMapChange;
    public final a.yc.b onOpacityChange;
    public final a.yc.b onBrushSizeChange;
    public final Function0 onPreviewStart;
    public final Function0 onPreviewEnd;
    public final Function0 onConfirm;
    public final a.yc.b onCreativeItemClick;
    /**
     * With editState, selectionState and appCatalog, this is one of the few non-callback values
     * passed through; it is not read here.
     */
    public final CreativeCatalog creativeCatalog;
    public final a.yc.b onLayerChange;
    public final a.yc.b onMaskChange;
    public final a.yc.b onHistoryChange;
    public final a.yc.b onQualityChange;
    public final Function0 onShowHistory;
    public final Function0 onHideHistory;
    public final Function0 onSaveDraft;
    public final Function0 onLoadDraft;
    public final a.yc.b onNameChange;
    public final Function0 onExportStart;
    public final Function0 onExportDone;
    public final a.yc.b onSearchChange;
    public final Function0 onShowShare;
    /**
     * snackbarHost is the only field of its declared type, so misplacing it fails to compile,
     * unlike the callbacks around it.
     */
    public final a.yc.f snackbarHost;
    public final Function0 onDismissSnackbar;
    public final a.yc.b onScrollChange;
    public final Function0 onRefresh;
    public final Function0 onLoadMore;
    public final Function0 onRetry;
    public final Function0 onEmptyAction;
    public final Function0 onSettings;
    public final a.yc.b onToggleCompare;
    public final Function0 onClearSearch;
    /**
     * changed through changed6 are the caller's change masks, stored exactly as received. There
     * are seven because Compose packs bits for each parameter into these ints and
     * StudioScreenBody's parameter list is too long for one int. invoke never passes them on raw;
     * each one always goes through updateChangedFlags first.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;
    public final int changed3;
    public final int changed4;
    public final int changed5;
    public final int changed6;

    /**
     * Stores each argument unchanged. The argument order must mirror both the field list and
     * StudioScreenBody's parameters, with the seven masks and then classId at the end.
     */
    public StudioScreenContent(StudioUiState editState, BatchSelectionState selectionState, AppCatalog appCatalog,
            Function0 onBack, a.yc.b onFilterSelected, a.yc.b onCreativeSelected, a.yc.b onZoneSelected,
            a.yc.b onCropSelected, Function0 onResetCrop, Function0 onResetGrade, Function0 onResetPortrait,
            Function0 onResetEffect, a.yc.b onPresetSelect, Function0 onSave, Function0 onExport, Function0 onOpenPro,
            a.yc.b onIntensityChange, a.yc.b onSliderChange, Decade renderState, Function0 onUndo, a.yc.b onShare,
            a.yc.b onCropChange, Function0 onReset, a.yc.b onTitleChange, a.yc.d contentBuilder,
            a.yc.d footerBuilder, a.yc.b onAiToggle, a.yc.b onCreativeChange, a.yc.b onPortraitChange,
            a.yc.b onGradeChange, a.yc.b onEffectChange, a.yc.b onPresetChanged, Function0 onRedo,
            Function0 onBeforeAfter, Function0 onCancel, Function0 onDismissDialog, a.yc.b onTabSelected, List tabs,
            a.yc.b onFilterChange, a.yc.b onZoneMapChange, a.yc.b onOpacityChange, a.yc.b onBrushSizeChange,
            Function0 onPreviewStart, Function0 onPreviewEnd, Function0 onConfirm, a.yc.b onCreativeItemClick,
            CreativeCatalog creativeCatalog, a.yc.b onLayerChange, a.yc.b onMaskChange, a.yc.b onHistoryChange,
            a.yc.b onQualityChange, Function0 onShowHistory, Function0 onHideHistory, Function0 onSaveDraft,
            Function0 onLoadDraft, a.yc.b onNameChange, Function0 onExportStart, Function0 onExportDone,
            a.yc.b onSearchChange, Function0 onShowShare, a.yc.f snackbarHost, Function0 onDismissSnackbar,
            a.yc.b onScrollChange, Function0 onRefresh, Function0 onLoadMore, Function0 onRetry,
            Function0 onEmptyAction, Function0 onSettings, a.yc.b onToggleCompare, Function0 onClearSearch,
            int changed, int changed1, int changed2, int changed3, int changed4, int changed5, int changed6,
            byte classId) {
        super();
        this.classId = classId;
        this.editState = editState;
        this.selectionState = selectionState;
        this.appCatalog = appCatalog;
        this.onBack = onBack;
        this.onFilterSelected = onFilterSelected;
        this.onCreativeSelected = onCreativeSelected;
        this.onZoneSelected = onZoneSelected;
        this.onCropSelected = onCropSelected;
        this.onResetCrop = onResetCrop;
        this.onResetGrade = onResetGrade;
        this.onResetPortrait = onResetPortrait;
        this.onResetEffect = onResetEffect;
        this.onPresetSelect = onPresetSelect;
        this.onSave = onSave;
        this.onExport = onExport;
        this.onOpenPro = onOpenPro;
        this.onIntensityChange = onIntensityChange;
        this.onSliderChange = onSliderChange;
        this.renderState = renderState;
        this.onUndo = onUndo;
        this.onShare = onShare;
        this.onCropChange = onCropChange;
        this.onReset = onReset;
        this.onTitleChange = onTitleChange;
        this.contentBuilder = contentBuilder;
        this.footerBuilder = footerBuilder;
        this.onAiToggle = onAiToggle;
        this.onCreativeChange = onCreativeChange;
        this.onPortraitChange = onPortraitChange;
        this.onGradeChange = onGradeChange;
        this.onEffectChange = onEffectChange;
        this.onPresetChanged = onPresetChanged;
        this.onRedo = onRedo;
        this.onBeforeAfter = onBeforeAfter;
        this.onCancel = onCancel;
        this.onDismissDialog = onDismissDialog;
        this.onTabSelected = onTabSelected;
        this.tabs = tabs;
        this.onFilterChange = onFilterChange;
        this.onZoneMapChange = onZoneMapChange;
        this.onOpacityChange = onOpacityChange;
        this.onBrushSizeChange = onBrushSizeChange;
        this.onPreviewStart = onPreviewStart;
        this.onPreviewEnd = onPreviewEnd;
        this.onConfirm = onConfirm;
        this.onCreativeItemClick = onCreativeItemClick;
        this.creativeCatalog = creativeCatalog;
        this.onLayerChange = onLayerChange;
        this.onMaskChange = onMaskChange;
        this.onHistoryChange = onHistoryChange;
        this.onQualityChange = onQualityChange;
        this.onShowHistory = onShowHistory;
        this.onHideHistory = onHideHistory;
        this.onSaveDraft = onSaveDraft;
        this.onLoadDraft = onLoadDraft;
        this.onNameChange = onNameChange;
        this.onExportStart = onExportStart;
        this.onExportDone = onExportDone;
        this.onSearchChange = onSearchChange;
        this.onShowShare = onShowShare;
        this.snackbarHost = snackbarHost;
        this.onDismissSnackbar = onDismissSnackbar;
        this.onScrollChange = onScrollChange;
        this.onRefresh = onRefresh;
        this.onLoadMore = onLoadMore;
        this.onRetry = onRetry;
        this.onEmptyAction = onEmptyAction;
        this.onSettings = onSettings;
        this.onToggleCompare = onToggleCompare;
        this.onClearSearch = onClearSearch;
        // The masks are not adjusted at construction; the forced bit is added only inside invoke,
        // so building this object has no effect on recomposition.
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
        this.changed3 = changed3;
        this.changed4 = changed4;
        this.changed5 = changed5;
        this.changed6 = changed6;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        a.jc.af unit = a.jc.af.a;
        switch (this.classId) {
            case 0: {
                Composer composer = (Composer) p0;
                // OR-ing 1 sets bit 0 of the first mask before conversion, which tells the body to
                // recompose instead of skipping. For example, a stored changed of 0b110 goes in as
                // 0b111. Only this first mask gets the bit.
                int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // The remaining six masks pass through the same conversion without the forced bit.
                int flags1 = RecomposeScopeImplKt.updateChangedFlags(changed1);
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(changed2);
                int flags3 = RecomposeScopeImplKt.updateChangedFlags(changed3);
                int flags4 = RecomposeScopeImplKt.updateChangedFlags(changed4);
                int flags5 = RecomposeScopeImplKt.updateChangedFlags(changed5);
                int flags6 = RecomposeScopeImplKt.updateChangedFlags(changed6);
                // The composer goes after all captured values and before the seven converted
                // masks, in the order StudioScreenBody declares. Any result of the call is
                // discarded, and this branch then returns the shared value.
                StudioScreenKt.StudioScreenBody(editState, selectionState, appCatalog, onBack, onFilterSelected,
                        onCreativeSelected, onZoneSelected, onCropSelected, onResetCrop, onResetGrade,
                        onResetPortrait, onResetEffect, onPresetSelect, onSave, onExport, onOpenPro,
                        onIntensityChange, onSliderChange, renderState, onUndo, onShare, onCropChange, onReset,
                        onTitleChange, contentBuilder, footerBuilder, onAiToggle, onCreativeChange, onPortraitChange,
                        onGradeChange, onEffectChange, onPresetChanged, onRedo, onBeforeAfter, onCancel,
                        onDismissDialog, onTabSelected, tabs, onFilterChange, onZoneMapChange, onOpacityChange,
                        onBrushSizeChange, onPreviewStart, onPreviewEnd, onConfirm, onCreativeItemClick,
                        creativeCatalog, onLayerChange, onMaskChange, onHistoryChange, onQualityChange,
                        onShowHistory, onHideHistory, onSaveDraft, onLoadDraft, onNameChange, onExportStart,
                        onExportDone, onSearchChange, onShowShare, snackbarHost, onDismissSnackbar, onScrollChange,
                        onRefresh, onLoadMore, onRetry, onEmptyAction, onSettings, onToggleCompare, onClearSearch,
                        composer, flags, flags1, flags2, flags3, flags4, flags5, flags6);
                return unit;
            }
            // Identical to case 0: the same arguments, the same forced bit on the first mask and
            // the same call, so classId never changes what is recomposed.
            default: {
                Composer composer = (Composer) p0;
                int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                int flags1 = RecomposeScopeImplKt.updateChangedFlags(changed1);
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(changed2);
                int flags3 = RecomposeScopeImplKt.updateChangedFlags(changed3);
                int flags4 = RecomposeScopeImplKt.updateChangedFlags(changed4);
                int flags5 = RecomposeScopeImplKt.updateChangedFlags(changed5);
                int flags6 = RecomposeScopeImplKt.updateChangedFlags(changed6);
                StudioScreenKt.StudioScreenBody(editState, selectionState, appCatalog, onBack, onFilterSelected,
                        onCreativeSelected, onZoneSelected, onCropSelected, onResetCrop, onResetGrade,
                        onResetPortrait, onResetEffect, onPresetSelect, onSave, onExport, onOpenPro,
                        onIntensityChange, onSliderChange, renderState, onUndo, onShare, onCropChange, onReset,
                        onTitleChange, contentBuilder, footerBuilder, onAiToggle, onCreativeChange, onPortraitChange,
                        onGradeChange, onEffectChange, onPresetChanged, onRedo, onBeforeAfter, onCancel,
                        onDismissDialog, onTabSelected, tabs, onFilterChange, onZoneMapChange, onOpacityChange,
                        onBrushSizeChange, onPreviewStart, onPreviewEnd, onConfirm, onCreativeItemClick,
                        creativeCatalog, onLayerChange, onMaskChange, onHistoryChange, onQualityChange,
                        onShowHistory, onHideHistory, onSaveDraft, onLoadDraft, onNameChange, onExportStart,
                        onExportDone, onSearchChange, onShowShare, snackbarHost, onDismissSnackbar, onScrollChange,
                        onRefresh, onLoadMore, onRetry, onEmptyAction, onSettings, onToggleCompare, onClearSearch,
                        composer, flags, flags1, flags2, flags3, flags4, flags5, flags6);
                return unit;
            }
        }
    }
}

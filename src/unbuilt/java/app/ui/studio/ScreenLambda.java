/*
 * Packs the arguments of one composable call into a single object that can be invoked later with a
 * Composer and an Integer. Variants 0 to 2 cast the stored slots back to their types and call
 * ZoneFilterPanelKt.ZoneFilterPanel. Variant 3 is set only by the second constructor and hands the
 * same slots plus both flag words to ComposableLambdaImpl.r. The slots are typed Object because
 * their meaning depends on the variant; project, for instance, holds either a StudioUiState or a
 * ComposableLambdaImpl.
 */
package app.ui.studio;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import app.studio.StudioUiState;

import com.pelvavan.app.data.AppCatalog;

import kotlin.jvm.functions.Function0;

public final class ScreenLambda implements a.xc.d {
    public final byte variant;
    /**
     * Slot names do not describe their contents. For variants 0 to 2, store holds an AppCatalog
     * and creativeFeed a PreviewSession, while variant 3 stores whatever the second constructor
     * receives.
     */
    public final Object project;
    public final Object store;
    public final Object creativeFeed;
    public final Object onSelect;
    public final Object onChange;
    public final Object onDismiss;
    public final Object onApply;
    public final Object onItemClick;
    public final Object onPreview;
    public final Object onRename;
    public final Object onDelete;
    public final Object onComplete;
    /**
     * flags and changedFlags are the two change words captured at construction. Variants 0 to 2
     * derive their flag arguments only from these, while variant 3 also passes on the incoming
     * changedArg.
     */
    public final int flags;
    public final int changedFlags;

    /**
     * Used for variants 0 to 2, with the caller choosing the variant. Any value other than 0, 1 or
     * 2 reaches the default branch, which casts project to ComposableLambdaImpl and throws
     * ClassCastException for a StudioUiState.
     */
    public ScreenLambda(StudioUiState studioUiState, AppCatalog appCatalog, PreviewSession previewSession, a.xc.b selectAction, a.xc.b changeAction, Function0 dismissAction, a.xc.b applyAction, a.xc.d itemClickAction, a.xc.d previewAction, a.xc.b renameAction, a.xc.b deleteAction, Function0 completeAction, int flags, int changedFlags, byte variant) {
        this.variant = variant;
        this.project = studioUiState;
        this.store = appCatalog;
        this.creativeFeed = previewSession;
        this.onSelect = selectAction;
        this.onChange = changeAction;
        this.onDismiss = dismissAction;
        this.onApply = applyAction;
        this.onItemClick = itemClickAction;
        this.onPreview = previewAction;
        this.onRename = renameAction;
        this.onDelete = deleteAction;
        this.onComplete = completeAction;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    /**
     * Parameter order here differs from the first constructor: onApply, onRename and onDelete come
     * before onDismiss, onComplete, onItemClick and onPreview. The default branch passes the slots
     * to ComposableLambdaImpl.r in this same order, so the two must change together.
     */
    public ScreenLambda(ComposableLambdaImpl composableLambdaImpl, Object store, Object creativeFeed, Object onSelect, Object onChange, Object onApply, Object onRename, Object onDelete, Object onDismiss, Object onComplete, Object onItemClick, Object onPreview, int flags, int changedFlags) {
        this.variant = 3;
        this.project = composableLambdaImpl;
        this.store = store;
        this.creativeFeed = creativeFeed;
        this.onSelect = onSelect;
        this.onChange = onChange;
        this.onApply = onApply;
        this.onRename = onRename;
        this.onDelete = onDelete;
        this.onDismiss = onDismiss;
        this.onComplete = onComplete;
        this.onItemClick = onItemClick;
        this.onPreview = onPreview;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        byte variant = this.variant;
        a.ic.af unit = a.ic.af.a;
        int changedFlags = this.changedFlags;
        int flags = this.flags;
        Object onComplete = this.onComplete;
        Object onDelete = this.onDelete;
        Object onRename = this.onRename;
        Object onPreview = this.onPreview;
        Object onItemClick = this.onItemClick;
        Object onApply = this.onApply;
        Object onDismiss = this.onDismiss;
        Object onChange = this.onChange;
        Object onSelect = this.onSelect;
        Object creativeFeed = this.creativeFeed;
        Object store = this.store;
        Object project = this.project;
        // Variants 0, 1 and 2 make the same call, so any of them gives the same effect for an
        // object built by the first constructor.
        switch (variant) {
            case 0: {
                // These casts must match what the first constructor stored. A wrong type in any
                // slot fails here with ClassCastException, not at construction.
                StudioUiState studioUiState = (StudioUiState) project;
                AppCatalog appCatalog = (AppCatalog) store;
                PreviewSession previewSession = (PreviewSession) creativeFeed;
                a.xc.b selectAction = (a.xc.b) onSelect;
                a.xc.b changeAction = (a.xc.b) onChange;
                Function0 dismissAction = (Function0) onDismiss;
                a.xc.b applyAction = (a.xc.b) onApply;
                a.xc.d itemClickAction = (a.xc.d) onItemClick;
                a.xc.d previewAction = (a.xc.d) onPreview;
                a.xc.b renameAction = (a.xc.b) onRename;
                a.xc.b deleteAction = (a.xc.b) onDelete;
                Function0 completeAction = (Function0) onComplete;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // flags | 1 sets bit 0 of the first change word before
                // RecomposeScopeImplKt.updateChangedFlags processes it; for example, flags 6
                // becomes 7. changedFlags goes through updateChangedFlags without that bit.
                ZoneFilterPanelKt.ZoneFilterPanel(studioUiState, appCatalog, previewSession, selectAction, changeAction, dismissAction, applyAction, itemClickAction, previewAction, renameAction, deleteAction, completeAction, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1), RecomposeScopeImplKt.updateChangedFlags(changedFlags));
                return unit;
            }
            case 1: {
                StudioUiState studioUiState = (StudioUiState) project;
                AppCatalog appCatalog = (AppCatalog) store;
                PreviewSession previewSession = (PreviewSession) creativeFeed;
                a.xc.b selectAction = (a.xc.b) onSelect;
                a.xc.b changeAction = (a.xc.b) onChange;
                Function0 dismissAction = (Function0) onDismiss;
                a.xc.b applyAction = (a.xc.b) onApply;
                a.xc.d itemClickAction = (a.xc.d) onItemClick;
                a.xc.d previewAction = (a.xc.d) onPreview;
                a.xc.b renameAction = (a.xc.b) onRename;
                a.xc.b deleteAction = (a.xc.b) onDelete;
                Function0 completeAction = (Function0) onComplete;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Same call and flag handling as variant 0.
                ZoneFilterPanelKt.ZoneFilterPanel(studioUiState, appCatalog, previewSession, selectAction, changeAction, dismissAction, applyAction, itemClickAction, previewAction, renameAction, deleteAction, completeAction, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1), RecomposeScopeImplKt.updateChangedFlags(changedFlags));
                return unit;
            }
            case 2: {
                StudioUiState studioUiState = (StudioUiState) project;
                AppCatalog appCatalog = (AppCatalog) store;
                PreviewSession previewSession = (PreviewSession) creativeFeed;
                a.xc.b selectAction = (a.xc.b) onSelect;
                a.xc.b changeAction = (a.xc.b) onChange;
                Function0 dismissAction = (Function0) onDismiss;
                a.xc.b applyAction = (a.xc.b) onApply;
                a.xc.d itemClickAction = (a.xc.d) onItemClick;
                a.xc.d previewAction = (a.xc.d) onPreview;
                a.xc.b renameAction = (a.xc.b) onRename;
                a.xc.b deleteAction = (a.xc.b) onDelete;
                Function0 completeAction = (Function0) onComplete;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Same call and flag handling as variant 0.
                ZoneFilterPanelKt.ZoneFilterPanel(studioUiState, appCatalog, previewSession, selectAction, changeAction, dismissAction, applyAction, itemClickAction, previewAction, renameAction, deleteAction, completeAction, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1), RecomposeScopeImplKt.updateChangedFlags(changedFlags));
                return unit;
            }
            default: {
                // Variant 3 forwards the captured values to the composable lambda.
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) project;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                // Unlike variants 0 to 2, this branch uses the incoming changedArg, unboxed from
                // Integer. It returns whatever r returns instead of the shared result value.
                return ComposableLambdaImpl.r(composableLambdaImpl, this.store, this.creativeFeed, this.onSelect, this.onChange, this.onApply, this.onRename, this.onDelete, this.onDismiss, this.onComplete, this.onItemClick, this.onPreview, this.flags, this.changedFlags, composer, changed);
            }
        }
    }
}

/*
 * Packages a full set of home screen arguments so the call to HomeScreenKt.homeScreen can be run
 * again later with exactly the same inputs. The constructor only stores the twenty-one values.
 * invoke takes a Composer, rebuilds both change-flag words, and forwards every stored value in the
 * same order, followed by the composer. Nothing is recomputed or checked between capture and
 * replay, so the callbacks and list contents are whatever they were when the instance was built.
 */
package app.ui.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.pelvavan.app.data.AppCatalog;
import com.pelvavan.app.data.PelvaVanApi;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class HomeContentLambda implements a.yc.d {
    public final List $items;
    public final a.yc.b $onProjectClick;
    public final AppCatalog $onRecentClick;
    public final Function0 $onRefresh;
    public final Function0 $onSearch;
    public final Function0 $onBack;
    public final a.yc.b $onDelete;
    public final a.yc.d $contentSlot;
    public final a.yc.b $onHeaderAction;
    public final a.yc.b $onFooterAction;
    public final boolean $isSelectionMode;
    public final Function0 $onLongPress;
    public final Function0 $onOpen;
    public final Function0 $onShare;
    public final PelvaVanApi $repository;
    public final a.yc.b $onRename;
    public final a.yc.d $content;
    public final a.yc.b $onExport;
    public final a.yc.b $onImport;
    /**
     * homeScreen takes two flag words, so both are kept. They travel with the captured arguments
     * rather than being derived from them.
     */
    public final int $changed;
    public final int $changed1;

    public HomeContentLambda(List items, a.yc.b onProjectClick, AppCatalog onRecentClick, Function0 onRefresh, Function0 onSearch, Function0 onBack, a.yc.b onDelete, a.yc.d contentSlot, a.yc.b onHeaderAction, a.yc.b onFooterAction, boolean isSelectionMode, Function0 onLongPress, Function0 onOpen, Function0 onShare, PelvaVanApi repository, a.yc.b onRename, a.yc.d content, a.yc.b onExport, a.yc.b onImport, int changed, int changed1) {
        this.$items = items;
        this.$onProjectClick = onProjectClick;
        this.$onRecentClick = onRecentClick;
        this.$onRefresh = onRefresh;
        this.$onSearch = onSearch;
        this.$onBack = onBack;
        this.$onDelete = onDelete;
        this.$contentSlot = contentSlot;
        this.$onHeaderAction = onHeaderAction;
        this.$onFooterAction = onFooterAction;
        this.$isSelectionMode = isSelectionMode;
        this.$onLongPress = onLongPress;
        this.$onOpen = onOpen;
        this.$onShare = onShare;
        this.$repository = repository;
        this.$onRename = onRename;
        this.$content = content;
        this.$onExport = onExport;
        this.$onImport = onImport;
        this.$changed = changed;
        this.$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Setting bit 0 marks the replay as forced. In composables of this form, that bit is what
        // reaches shouldExecute, so the body runs even when the other bits report no change. For
        // example, a stored 16 becomes 17 before it is normalized.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        // Only the first word gets the forced bit; the second is normalized as stored.
        int changed1 = RecomposeScopeImplKt.updateChangedFlags(this.$changed1);
        HomeScreenKt.homeScreen(this.$items, this.$onProjectClick, this.$onRecentClick, this.$onRefresh, this.$onSearch, this.$onBack, this.$onDelete, this.$contentSlot, this.$onHeaderAction, this.$onFooterAction, this.$isSelectionMode, this.$onLongPress, this.$onOpen, this.$onShare, this.$repository, this.$onRename, this.$content, this.$onExport, this.$onImport, composer, changed, changed1);
        return a.jc.af.a;
    }
}

/*
 * Fills the home screen's lazy list. When invoked with a LazyListScope, it appends items keyed
 * header, features, ultra-hue, feature-divider, hot-effects (only when an API object is present),
 * recent-header and recent-projects, in that fixed order. The constructor only captures values.
 * Each item's content is a tracked composable lambda built over a subset of them. Several captured
 * objects are handed to more than one item, such as the theme colours, the project list and the
 * recent and selection states, so those items read and write the very same instances.
 */
package app.ui.home;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.text.AnnotatedString;

import com.pelvavan.app.data.AppCatalog;
import com.pelvavan.app.data.PelvaVanApi;

import app.core.UnitResult;
import app.functions.ValueCallback;
import app.theme.ThemeColors;
import app.ui.compose2.SlotLambda;
import app.ui.dispatch.ComposeBlock;
import app.ui2.ComposableBlock;
import app.ui3.RowTextLambda;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Implements ValueCallback so it can serve as the content block of a lazy list; invoke must be
 * given a LazyListScope, because the argument is cast without a check and anything else throws
 * ClassCastException.
 */
public final class HomeContentBuilder implements ValueCallback {
    /**
     * May be null; a null value means no hot-effects item is added to the list at all.
     */
    public final PelvaVanApi $hotEffectsApi;
    /**
     * Passed to both the header item and the features item, so one flag reaches both.
     */
    public final boolean $headerEnabled;
    public final ThemeColors $colors;
    public final AnnotatedString $headerTitle;
    public final boolean $headerHighlighted;
    public final Function0 $onHeaderClick;
    public final Function0 $onOpenA;
    public final Function0 $onOpenB;
    public final Function0 $onOpenC;
    public final Function0 $onOpenD;
    public final Function0 $onIxvoRioClick;
    public final State $ixvoRioState;
    public final MutableState $ixvoRioMutableState;
    public final AppCatalog $strings;
    public final ValueCallback $onHotEffectClick;
    public final ValueCallback $onHotEffectsOpen;
    /**
     * The same list instance goes to the recent-header and recent-projects items.
     */
    public final List $projects;
    /**
     * This state and the selection state below are shared by the recent-header and film-strip
     * items, so a write made through one is seen by the other when it recomposes.
     */
    public final MutableState $recentState;
    public final MutableState $selectionState;
    public final boolean $recentHeaderFlag;
    public final ArrayList $recentItems;
    public final MutableState $recentHeaderState;
    public final ValueCallback $onProjectOpen;
    public final ValueCallback $onProjectAction;
    public final MutableState $filmStripState;
    public final MutableState $filmStripMenuState;
    public final MutableState $filmStripDialogState;

    /**
     * Stores each argument by reference with no checks, so lists and states stay shared with the
     * caller.
     */
    public HomeContentBuilder(PelvaVanApi hotEffectsApi, boolean headerEnabled, ThemeColors colors, AnnotatedString headerTitle, boolean headerHighlighted, Function0 onHeaderClick, Function0 onOpenA, Function0 onOpenB, Function0 onOpenC, Function0 onOpenD, Function0 onIxvoRioClick, State ixvoRioState, MutableState ixvoRioMutableState, AppCatalog strings, ValueCallback onHotEffectClick, ValueCallback onHotEffectsOpen, List projects, MutableState recentState, MutableState selectionState, boolean recentHeaderFlag, ArrayList recentItems, MutableState recentHeaderState, ValueCallback onProjectOpen, ValueCallback onProjectAction, MutableState filmStripState, MutableState filmStripMenuState, MutableState filmStripDialogState) {
        this.$hotEffectsApi = hotEffectsApi;
        this.$headerEnabled = headerEnabled;
        this.$colors = colors;
        this.$headerTitle = headerTitle;
        this.$headerHighlighted = headerHighlighted;
        this.$onHeaderClick = onHeaderClick;
        this.$onOpenA = onOpenA;
        this.$onOpenB = onOpenB;
        this.$onOpenC = onOpenC;
        this.$onOpenD = onOpenD;
        this.$onIxvoRioClick = onIxvoRioClick;
        this.$ixvoRioState = ixvoRioState;
        this.$ixvoRioMutableState = ixvoRioMutableState;
        this.$strings = strings;
        this.$onHotEffectClick = onHotEffectClick;
        this.$onHotEffectsOpen = onHotEffectsOpen;
        this.$projects = projects;
        this.$recentState = recentState;
        this.$selectionState = selectionState;
        this.$recentHeaderFlag = recentHeaderFlag;
        this.$recentItems = recentItems;
        this.$recentHeaderState = recentHeaderState;
        this.$onProjectOpen = onProjectOpen;
        this.$onProjectAction = onProjectAction;
        this.$filmStripState = filmStripState;
        this.$filmStripMenuState = filmStripMenuState;
        this.$filmStripDialogState = filmStripDialogState;
    }

    @Override // app.functions.ValueCallback
    public final Object invoke(Object scopeArg) {
        // Cast first; every item below is added through this scope in call order, which is the
        // order they appear on screen.
        LazyListScope lazyListScope = (LazyListScope) scopeArg;
        boolean headerEnabled = this.$headerEnabled;
        ThemeColors themeColors = this.$colors;
        // item(key, contentType, content): here both key and content type are "header"; keys must
        // be unique within one list, and each content lambda is created tracked (true) under its
        // own fixed group key.
        lazyListScope.item("header", "header", ComposableLambdaKt.composableLambdaInstance(1662182593, true, new HomeItem(headerEnabled, themeColors, this.$headerTitle, this.$headerHighlighted, this.$onHeaderClick)));
        Function0 onOpenA = this.$onOpenA;
        lazyListScope.item("features", "features", ComposableLambdaKt.composableLambdaInstance(1754974378, true, new EditActionsItem(headerEnabled, onOpenA, this.$onOpenB, this.$onOpenC, this.$onOpenD)));
        // The captured click handler and both ultra-hue states are passed on, together with the
        // byte 6, unchanged.
        lazyListScope.item("ultra-hue", "ultra-hue", ComposableLambdaKt.composableLambdaInstance(-1523772791, true, new SlotLambda(this.$onIxvoRioClick, this.$ixvoRioState, this.$ixvoRioMutableState, (byte) 6)));
        // Key and content type differ here (feature-divider vs divider), so composition reuse
        // between items is decided by the type string, not the key.
        lazyListScope.item("feature-divider", "divider", ComposableLambdaKt.composableLambdaInstance(-507552664, true, new RowTextLambda(themeColors, (byte) 5)));
        PelvaVanApi pelvaVanApi = this.$hotEffectsApi;
        AppCatalog strings = this.$strings;
        // The only conditional item: with a null API the list has six items instead of seven, and
        // because the later items keep their own keys, their lazy-list state is not shifted.
        if (pelvaVanApi != null) {
            lazyListScope.item("hot-effects", "hot-effects", ComposableLambdaKt.composableLambdaInstance(-1594703354, true, new ComposableBlock(pelvaVanApi, strings, this.$onHotEffectClick, this.$onHotEffectsOpen, (byte) 2)));
        }
        List projects = this.$projects;
        MutableState recentState = this.$recentState;
        MutableState selectionState = this.$selectionState;
        // Receives the theme colours, the project list, both shared states, the header flag, the
        // recent item list and the header state.
        lazyListScope.item("recent-header", "recent-header", ComposableLambdaKt.composableLambdaInstance(508667463, true, new ComposeBlock(themeColors, projects, recentState, selectionState, this.$recentHeaderFlag, this.$recentItems, this.$recentHeaderState)));
        // Key recent-projects with content type film-strip; it also receives onOpenA, the same
        // handler given to the features item, plus the three film-strip states.
        lazyListScope.item("recent-projects", "film-strip", ComposableLambdaKt.composableLambdaInstance(1524887590, true, new EditMenuItems(projects, this.$onProjectOpen, strings, onOpenA, this.$onProjectAction, recentState, selectionState, this.$filmStripState, this.$filmStripMenuState, this.$filmStripDialogState)));
        // ValueCallback must return a value, so the unit singleton is returned after all items are
        // added.
        return UnitResult.INSTANCE;
    }
}

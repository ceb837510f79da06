/*
 * Lays out the home screen's scrolling list as a fixed sequence: header, feature cards, an
 * optional ultra-hue card, a divider, hot effects, the recent-projects header and the
 * recent-projects strip. invoke reads only one value itself, the showIxvoRio state. Every other
 * captured flag, callback, repository and MutableState is passed to the section that needs it.
 * Several sections share objects: heroContainer goes to the header, divider and recent header;
 * repository goes to hot effects and the strip; selectionMode and sortOptions go to both the
 * recent header and the strip. Because these are the same MutableState instances, a write made in
 * one section is seen by the other the next time it reads the state.
 */
package app.ui.home;

import app.ui.MagicThumbnail1;
import app.ui.effects.HotEffectsSection;
import app.ui.lambda.FeatureCardsItem;
import app.ui.lambda.RecentHeaderItem;
import app.ui.lambda.IxvoRioItem;
import app.ui.theme.Palette;

import com.pelvavan.app.data.AppCatalog;
import com.pelvavan.app.data.PelvaVanApi;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.text.AnnotatedString;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Each field holds a value captured for one build of the list, and none of them is modified here.
 */
public final class HomeSectionsBuilder implements a.yc.b {
    public final boolean $hasProjects;
    public final Palette $heroContainer;
    public final AnnotatedString $heroTitle;
    public final boolean $hasUserInteracted;
    public final Function0 $onHeaderClick;
    public final Function0 $onFeatureClick;
    public final Function0 $onUltraClick;
    public final Function0 $onDismissUltra;
    /**
     * This is the only state the builder reads directly. The other delegate fields are passed
     * through unread, so each section reads them within its own composition.
     */
    public final MutableState $showIxvoRio$delegate;
    public final Function0 $onUltraAction;
    public final State $editorContentState$delegate;
    public final PelvaVanApi $studioProjectRepository;
    public final AppCatalog $repository;
    public final a.yc.b $onRecentClick;
    public final a.yc.b $onRecentLongPress;
    public final a.yc.b $onRecentDelete;
    public final List $projects;
    public final MutableState $selectionMode$delegate;
    public final MutableState $sortOptions$delegate;
    /**
     * Goes only to the recent header; the hot-effects item is added whatever this value is.
     */
    public final boolean $hasHotEffects;
    public final ArrayList $selectedItems;
    public final MutableState $sortOrder$delegate;
    public final a.yc.b $onSortChange;
    public final a.yc.b $onEditClick;
    public final MutableState $filterText$delegate;
    public final MutableState $searchQuery;
    public final MutableState $debouncedQuery;

    public HomeSectionsBuilder(boolean hasProjects, Palette heroContainer, AnnotatedString heroTitle, boolean hasUserInteracted, Function0 onHeaderClick, Function0 onFeatureClick, Function0 onUltraClick, Function0 onDismissUltra, MutableState showIxvoRio, Function0 onUltraAction, State editorContentState, PelvaVanApi studioProjectRepository, AppCatalog repository, a.yc.b onRecentClick, a.yc.b onRecentLongPress, a.yc.b onRecentDelete, List projects, MutableState selectionMode, MutableState sortOptions, boolean hasHotEffects, ArrayList selectedItems, MutableState sortOrder, a.yc.b onSortChange, a.yc.b onEditClick, MutableState filterText, MutableState searchQuery, MutableState debouncedQuery) {
        this.$hasProjects = hasProjects;
        this.$heroContainer = heroContainer;
        this.$heroTitle = heroTitle;
        this.$hasUserInteracted = hasUserInteracted;
        this.$onHeaderClick = onHeaderClick;
        this.$onFeatureClick = onFeatureClick;
        this.$onUltraClick = onUltraClick;
        this.$onDismissUltra = onDismissUltra;
        this.$showIxvoRio$delegate = showIxvoRio;
        this.$onUltraAction = onUltraAction;
        this.$editorContentState$delegate = editorContentState;
        this.$studioProjectRepository = studioProjectRepository;
        this.$repository = repository;
        this.$onRecentClick = onRecentClick;
        this.$onRecentLongPress = onRecentLongPress;
        this.$onRecentDelete = onRecentDelete;
        this.$projects = projects;
        this.$selectionMode$delegate = selectionMode;
        this.$sortOptions$delegate = sortOptions;
        this.$hasHotEffects = hasHotEffects;
        this.$selectedItems = selectedItems;
        this.$sortOrder$delegate = sortOrder;
        this.$onSortChange = onSortChange;
        this.$onEditClick = onEditClick;
        this.$filterText$delegate = filterText;
        this.$searchQuery = searchQuery;
        this.$debouncedQuery = debouncedQuery;
    }

    @Override
    public final Object invoke(Object scopeArg) {
        LazyListScope scope = (LazyListScope) scopeArg;
        boolean hasProjects = this.$hasProjects;
        Palette heroContainer = this.$heroContainer;
        // Every key is a distinct literal, as lazy lists require. The content type equals the key
        // except for the divider ("divider") and the project strip ("film-strip").
        scope.item("header", "header", ComposableLambdaKt.composableLambdaInstance(-1248939130, true, new HeaderItem(hasProjects, heroContainer, this.$heroTitle, this.$hasUserInteracted, this.$onHeaderClick)));
        Function0 onFeatureClick = this.$onFeatureClick;
        // Reusing hasProjects keeps the header and the feature cards in agreement about whether
        // projects exist.
        scope.item("features", "features", ComposableLambdaKt.composableLambdaInstance(-897677073, true, new FeatureCardsItem(hasProjects, onFeatureClick, this.$onUltraClick, this.$onDismissUltra)));
        // Shown unless the flag is explicitly false
        if (!a.zc.u.c((Boolean) this.$showIxvoRio$delegate.getValue(), Boolean.FALSE)) {
            scope.item("ultra-hue", "ultra-hue", ComposableLambdaKt.composableLambdaInstance(-1088930741, true, new IxvoRioItem(this.$onUltraAction, this.$editorContentState$delegate, (byte) 13)));
        }
        // Added after the optional ultra-hue item, so the divider always follows the feature
        // section whether or not that card appears.
        scope.item("feature-divider", "divider", ComposableLambdaKt.composableLambdaInstance(-1588581042, true, new MagicThumbnail1(heroContainer, (byte) 7)));
        AppCatalog repository = this.$repository;
        // Hot effects receives the recent click, long-press and delete callbacks; the strip below
        // gets a different set.
        scope.item("hot-effects", "hot-effects", ComposableLambdaKt.composableLambdaInstance(2015482285, true, new HotEffectsSection(this.$studioProjectRepository, repository, this.$onRecentClick, this.$onRecentLongPress, this.$onRecentDelete, (byte) 1)));
        List projects = this.$projects;
        MutableState selectionMode = this.$selectionMode$delegate;
        MutableState sortOptions = this.$sortOptions$delegate;
        scope.item("recent-header", "recent-header", ComposableLambdaKt.composableLambdaInstance(1324578316, true, new RecentHeaderItem(heroContainer, projects, selectionMode, sortOptions, this.$hasHotEffects, this.$selectedItems, this.$sortOrder$delegate)));
        // The strip reuses the onFeatureClick given to the feature cards and also receives the
        // filter text and both query states.
        scope.item("recent-projects", "film-strip", ComposableLambdaKt.composableLambdaInstance(633674347, true, new CreativeItemView(projects, this.$onSortChange, repository, onFeatureClick, this.$onEditClick, selectionMode, sortOptions, this.$filterText$delegate, this.$searchQuery, this.$debouncedQuery)));
        return a.jc.af.a;
    }
}

/*
 * Fills a lazy list with one row per project, plus a placeholder row when there are no projects.
 * invoke reads the captured list once and adds the "empty" item only if the list has no entries.
 * It then always registers a block of projects.size() rows whose keys, content types and bodies
 * come from wrappers given the same list. The row body receives the size, spacing, outline and
 * accent settings and every per-project callback, so this builder holds no state of its own.
 */
package app.ui.home;

import app.ui.compose.ComposedClick;
import app.ui.filtercopy.DispatchFunction;
import app.ui.theme.Palette;

import com.pelvavan.app.data.AppCatalog;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function0;

public final class ProjectListBuilder implements a.yc.b {
    public final List $projects;
    public final float $itemHeightDp;
    public final float $itemSpacingDp;
    public final Palette $itemBackground;
    public final Function0 $onEmpty;
    public final a.yc.b $itemContent;
    public final AppCatalog $repository;
    public final boolean $outlineSoft;
    public final Set $projectAccent;
    public final a.yc.b $onTouch;
    public final a.yc.b $onLongPress;
    public final a.yc.b $onRename;
    public final a.yc.b $onDelete;

    public ProjectListBuilder(List projects, float itemHeightDp, float itemSpacingDp, Palette itemBackground, Function0 onEmpty, a.yc.b itemContent, AppCatalog repository, boolean outlineSoft, Set projectAccent, a.yc.b onTouch, a.yc.b onLongPress, a.yc.b onRename, a.yc.b onDelete) {
        this.$projects = projects;
        this.$itemHeightDp = itemHeightDp;
        this.$itemSpacingDp = itemSpacingDp;
        this.$itemBackground = itemBackground;
        this.$onEmpty = onEmpty;
        this.$itemContent = itemContent;
        this.$repository = repository;
        this.$outlineSoft = outlineSoft;
        this.$projectAccent = projectAccent;
        this.$onTouch = onTouch;
        this.$onLongPress = onLongPress;
        this.$onRename = onRename;
        this.$onDelete = onDelete;
    }

    @Override
    public final Object invoke(Object scopeArg) {
        LazyListScope scope = (LazyListScope) scopeArg;
        List projects = this.$projects;
        // An empty list produces the placeholder and then a block of zero rows, so the two never
        // show content at the same time.
        boolean empty = projects.isEmpty();
        float itemHeightDp = this.$itemHeightDp;
        float itemSpacingDp = this.$itemSpacingDp;
        if (empty) {
            // The placeholder uses "empty" as both key and content type. Keys produced for project
            // rows must differ from it, because lazy list keys must be unique.
            scope.item("empty", "empty", ComposableLambdaKt.composableLambdaInstance(-7280818, true, new FilmStripItem(itemHeightDp, itemSpacingDp, this.$itemBackground, this.$onEmpty)));
        }
        // Key and content-type providers for each project row
        DispatchFunction keyFunction = new DispatchFunction((byte) 3);
        DispatchFunction contentTypeFunction = new DispatchFunction((byte) 4);
        // LazyListScope calls the key, content-type and row lambdas with indexes 0 to size minus
        // one. Each wrapper is handed projects alongside its index-based function.
        scope.items(projects.size(), new ComposedClick(keyFunction, projects, (byte) 10), new ComposedClick(contentTypeFunction, projects, (byte) 11), ComposableLambdaKt.composableLambdaInstance(802480018, true, new FeaturesItem(projects, this.$itemContent, this.$repository, itemHeightDp, itemSpacingDp, this.$outlineSoft, this.$projectAccent, this.$onTouch, this.$onLongPress, this.$onRename, this.$onDelete)));
        return a.jc.af.a;
    }
}

/*
 * Renders one row of a lazy list of FilmProfile layers for a single FilterZone. The profile at the
 * given index becomes a filter thumbnail card, marked selected by the check below. The card gets a
 * remembered ZoneLayerAction that passes the zone and layer ids to onLayerSelect.
 */
package app.ui.studio;

import android.graphics.Bitmap;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.ixvorio.FilmProfile;
import app.studio.StudioUiState;

import com.pelvavan.app.data.AppCatalog;
import com.pelvavan.filtercore.FilterZone;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class FilterLayerItem implements a.xc.f {
    public final List layers;
    public final PreviewSession filterZoneList;
    public final StudioUiState project;
    public final FilterZone zone;
    public final AppCatalog feed;
    public final a.xc.d onLayerSelect;

    public FilterLayerItem(List layers, PreviewSession filterZoneList, StudioUiState project, FilterZone zone, AppCatalog feed, a.xc.d onLayerSelect) {
        this.layers = layers;
        this.filterZoneList = filterZoneList;
        this.project = project;
        this.zone = zone;
        this.feed = feed;
        this.onLayerSelect = onLayerSelect;
    }

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        LazyItemScope scope = (LazyItemScope) scopeArg;
        int index = ((Number) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // If the change bits for scope (mask 6) or index (mask 48) are clear, the composer is
        // asked. The result is 4 or 32 if the argument changed, and 2 or 16 if not.
        if ((changed & 6) == 0) {
            changed |= composer.changed(scope) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            changed |= composer.changed(index) ? 32 : 16;
        }
        // Trace: changed 0 with both arguments unchanged becomes 2 | 16 = 18, and 18 & 147 = 18,
        // which is not 146, so the body runs. The body is skipped only when the masked value is
        // exactly 146.
        if (composer.shouldExecute((changed & 147) != 146, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(802480018, changed, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
            }
            FilmProfile filmProfile = (FilmProfile) this.layers.get(index);
            composer.startReplaceGroup(-864031886);
            Bitmap bitmap = this.project.sourcePreview;
            // Thumbnails use the state's sourcePreview bitmap and fall back to original only when
            // the preview is null.
            if (bitmap == null) {
                bitmap = this.project.original;
            }
            Bitmap thumbnailSource = bitmap;
            FilterZone filterZone = this.zone;
            // A zone whose getFollowsBase() is true never shows a selected card, whatever its
            // filter ID.
            boolean selected = !filterZone.getFollowsBase() && a.yc.u.c(this.feed.visibleId(filterZone.getFilterID()), filmProfile.getId());
            a.xc.d onLayerSelect = this.onLayerSelect;
            boolean invalid = composer.changed(onLayerSelect) | composer.changedInstance(filterZone) | composer.changedInstance(filmProfile);
            Object remembered = composer.rememberedValue();
            // The callback is rebuilt only when onLayerSelect, the zone or the profile changed, or
            // when nothing is stored yet. Otherwise the same instance is reused across
            // recompositions.
            if (invalid || remembered == Composer.Companion_2.getEmpty()) {
                remembered = new ZoneLayerAction(onLayerSelect, filterZone, filmProfile);
                composer.updateRememberedValue(remembered);
            }
            StudioFilterPanelKt.filterThumbnailCard(filmProfile, this.filterZoneList, thumbnailSource, selected, false, (Function0) remembered, composer, FilmProfile.$stable | 24640);
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return a.ic.af.a;
    }
}

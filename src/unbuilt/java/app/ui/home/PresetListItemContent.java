/*
 * Draws one row of a lazy list's itemsIndexed block. Compose calls invoke with the item scope, the
 * index, the composer and the change bits. The object at that index picks one of three cards: an
 * era pack, a creative item or a remote hot preset. Every card gets the same fixed width, a
 * remembered graphics-layer transform driven by the shared LazyListState, and a remembered click
 * handler. Fields are captured once at construction and read by every row, so all rows share the
 * same callbacks, API and states.
 */
package app.ui.home;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.GraphicsLayerModifierKt;

import app.filter.EraFilterPack;
import app.session.Fallback;

import com.pelvavan.app.creative.CreativeCatalog;
import com.pelvavan.app.creative.CreativeItem;
import com.pelvavan.app.data.AppCatalog;
import com.pelvavan.app.data.PelvaVanApi;
import com.pelvavan.app.data.RemoteHotPreset;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class PresetListItemContent implements a.yc.f {
    public final List items;
    public final float itemWidth;
    public final LazyListState listState;
    public final boolean animated;
    public final AppCatalog catalog;
    public final a.yc.b onPresetSelected;
    public final a.yc.b onCreativeItemSelected;
    public final PelvaVanApi api;
    public final State creativeCatalog;
    /**
     * selectedRemotePreset and remotePresetStatus are never read here; both are passed unchanged
     * to each RemotePresetClick built for a remote preset row.
     */
    public final MutableState selectedRemotePreset;
    public final MutableState remotePresetStatus;

    public PresetListItemContent(List items, float itemWidth, LazyListState listState, boolean animated, AppCatalog catalog, a.yc.b onPresetSelected, a.yc.b onCreativeItemSelected, PelvaVanApi api, State creativeCatalog, MutableState selectedRemotePreset, MutableState remotePresetStatus) {
        this.items = items;
        this.itemWidth = itemWidth;
        this.listState = listState;
        this.animated = animated;
        this.catalog = catalog;
        this.onPresetSelected = onPresetSelected;
        this.onCreativeItemSelected = onCreativeItemSelected;
        this.api = api;
        this.creativeCatalog = creativeCatalog;
        this.selectedRemotePreset = selectedRemotePreset;
        this.remotePresetStatus = remotePresetStatus;
    }

    @Override
    public final Object invoke(Object itemScope, Object indexArg, Object composerArg, Object changedArg) {
        LazyItemScope lazyItemScope = (LazyItemScope) itemScope;
        int index = ((Number) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        int dirty = ((Number) changedArg).intValue();
        // Compose packs three change bits per argument into changedArg. When the caller left a
        // slot at 0 (unknown), the composer is asked: the scope gets 4 if changed or 2 if not, and
        // the index gets 32 or 16.
        if ((dirty & 6) == 0) {
            dirty |= composer.changed(lazyItemScope) ? 4 : 2;
        }
        if ((dirty & 48) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // Rendering is skipped only when the masked bits equal 146, meaning both arguments
        // reported unchanged and nothing forced a rerun. A changed scope or index drops the 2 or
        // 16 bit and makes the test true, and so does bit 0.
        if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2039820996, dirty, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)");
            }
            // The index must be within items, because List.get throws for an out-of-range index.
            IconContent iconContent = (IconContent) this.items.get(index);
            composer.startReplaceGroup(-561294274);
            float width = this.itemWidth;
            Modifier modifier = SizeKt.width_3ABfNKs(Modifier.Companion, width);
            LazyListState lazyListState = this.listState;
            // The index counts as changed either when the caller's bits are uncertain and the
            // composer reports a change, or when dirty already carries 32. Together with
            // listState, width and animated, it keys the remembered transform below.
            boolean changed = composer.changed(lazyListState)
                    | ((((dirty & 112) ^ 48) > 32 && composer.changed(index)) || (dirty & 48) == 32)
                    | composer.changed(width);
            boolean isAnimated = this.animated;
            changed = changed | composer.changed(isAnimated);
            Object layerBlock = composer.rememberedValue();
            // The transform is rebuilt only when a key changed or nothing has been remembered yet.
            // Otherwise the previous ItemLayerTransform is reused, so an unchanged row keeps the
            // same layer block.
            if (changed || layerBlock == Composer.Companion.getEmpty()) {
                layerBlock = new ItemLayerTransform(lazyListState, width, isAnimated, index);
                composer.updateRememberedValue(layerBlock);
            }
            Modifier graphicsLayer = GraphicsLayerModifierKt.graphicsLayer(modifier, (a.yc.b) layerBlock);
            AppCatalog appCatalog = this.catalog;
            a.yc.b function1 = this.onPresetSelected;
            if (iconContent instanceof EraPackEntry) {
                composer.startReplaceGroup(-18073808);
                EraPackEntry eraPackEntry = (EraPackEntry) iconContent;
                EraFilterPack eraFilterPack = eraPackEntry.pack;
                // Cards receive a one-based position: the row at index 0 is passed 1.
                int i = 1 + index;
                // The click lambda is remembered and keyed on the callback and on the item
                // instance. A new item object at the same index therefore gets a fresh
                // EraPackClick instead of one bound to the old entry.
                boolean changed2 = composer.changed(function1) | composer.changedInstance(iconContent);
                Object rememberedValue = composer.rememberedValue();
                if (changed2 || rememberedValue == Composer.Companion.getEmpty()) {
                    rememberedValue = new EraPackClick(function1, eraPackEntry);
                    composer.updateRememberedValue(rememberedValue);
                }
                // The last argument packs stability flags for the card's first two parameters,
                // three bits apart: the pack at shift 0 and the catalog at shift 3.
                HotEffectsSectionKt.HotEraPackCard(eraFilterPack, appCatalog, i, graphicsLayer, (Function0) rememberedValue, composer, (EraFilterPack.$stable | (AppCatalog.$stable << 3)));
                composer.endReplaceGroup();
            } else if (iconContent instanceof CopyActions) {
                composer.startReplaceGroup(-18061760);
                CopyActions copyActions = (CopyActions) iconContent;
                CreativeItem creativeItem = copyActions.item;
                // The catalog State is read while the row composes, so a new catalog value
                // recomposes the creative rows that read it.
                CreativeCatalog creativeCatalog = (CreativeCatalog) this.creativeCatalog.getValue();
                int i = 1 + index;
                a.yc.b function12 = this.onCreativeItemSelected;
                boolean changed2 = composer.changed(function12) | composer.changedInstance(iconContent);
                Object rememberedValue = composer.rememberedValue();
                if (changed2 || rememberedValue == Composer.Companion.getEmpty()) {
                    rememberedValue = new CreativeItemClick(function12, copyActions);
                    composer.updateRememberedValue(rememberedValue);
                }
                Function0 function0 = (Function0) rememberedValue;
                int $stable = CreativeItem.$stable | (CreativeCatalog.$stable << 3);
                HotEffectsSectionKt.HotPaperCard(creativeItem, creativeCatalog, i, graphicsLayer, function0, composer, $stable);
                composer.endReplaceGroup();
            } else if (iconContent instanceof GradeChannel) {
                composer.startReplaceGroup(-18054155);
                GradeChannel gradeChannel = (GradeChannel) iconContent;
                RemoteHotPreset remoteHotPreset = gradeChannel.preset;
                int i2 = index + 1;
                boolean changed2 = composer.changed(function1);
                changed2 = composer.changedInstance(iconContent) | changed2;
                Object rememberedValue = composer.rememberedValue();
                if (changed2 || rememberedValue == Composer.Companion.getEmpty()) {
                    rememberedValue = new RemoteHotPresetClick(gradeChannel, function1, this.selectedRemotePreset, this.remotePresetStatus);
                    composer.updateRememberedValue(rememberedValue);
                }
                Function0 function02 = (Function0) rememberedValue;
                // The flags for the first three card parameters sit at shifts 0, 3 and 6, matching
                // the preset, api and catalog argument order.
                int $stable2 = (RemoteHotPreset.$stable | (PelvaVanApi.$stable << 3)) | (AppCatalog.$stable << 6);
                HotEffectsSectionKt.HotEffectCard(remoteHotPreset, this.api, appCatalog, i2, graphicsLayer, function02, composer, $stable2);
                composer.endReplaceGroup();
            } else {
                // Any item that is none of the three known types opens and closes an empty group,
                // calls Fallback.unreachable(), and returns null before the outer group's end.
                composer.startReplaceGroup(-18075608);
                composer.endReplaceGroup();
                Fallback.unreachable();
                return null;
            }
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When nothing changed, the composer keeps this row's previous output without running
            // the body.
            composer.skipToGroupEnd();
        }
        return a.jc.af.a;
    }
}

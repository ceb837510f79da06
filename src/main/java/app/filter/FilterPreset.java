/*
 * Holds one filter's fixed catalogue data: its id, texts, categories, tags, icon colors, era and
 * remote mood and tone lists. Besides plain getters, it derives three values. These are a combined
 * display name, a primary category that falls back when the list is empty, and an icon asset path
 * built from the id. The era feeds decade matching elsewhere, and the id is what featured and
 * favorite sets and the visual scorer key on.
 */
package app.filter;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;

public final class FilterPreset {
    public static final int $stable = 0;
    private final String id;
    private final String name;
    private final String englishName;
    private final String subtitle;
    private final String blurb;
    private final String editorNote;
    /**
     * Order matters here, since only the first entry becomes the primary category.
     */
    private final List<com.pelvavan.app.data.FilterCategory> categories;
    private final List<String> tags;
    private final List<Long> iconColors;
    private final List<String> highlights;
    private final Era era;
    private final boolean hidden;
    private final List<String> remoteMoods;
    private final List<String> remoteTones;

    @SuppressWarnings("unchecked")
    public FilterPreset(String id, String name, String englishName, String subtitle, String blurb, String editorNote, List<? extends com.pelvavan.app.data.FilterCategory> categories, List<String> tags, List<Long> iconColors, List<String> highlights, Era era, boolean hidden, List<String> remoteMoods, List<String> remoteTones) {
        super();
        this.id = id;
        this.name = name;
        this.englishName = englishName;
        this.subtitle = subtitle;
        this.blurb = blurb;
        this.editorNote = editorNote;
        // The list is stored as given, not copied, so later changes through the caller's reference
        // show up here.
        this.categories = (List<com.pelvavan.app.data.FilterCategory>) categories;
        this.tags = tags;
        this.iconColors = iconColors;
        this.highlights = highlights;
        this.era = era;
        this.hidden = hidden;
        this.remoteMoods = remoteMoods;
        this.remoteTones = remoteTones;
    }

    // Default-argument bridge: bits 12 and 13 of the mask default the remote moods and tones to empty lists.
    @SuppressWarnings({"rawtypes", "unchecked"})
    public FilterPreset(String id, String name, String englishName, String subtitle, String blurb, String editorNote, List categories, List tags, List iconColors, List highlights, Era era, boolean hidden, List remoteMoods, List remoteTones, int defaultsMask, DefaultConstructorMarker marker) {
        // The other twelve arguments are passed through unchanged. Only the remote lists can be
        // defaulted, so any other bits in the mask have no effect.
        this(id, name, englishName, subtitle, blurb, editorNote, categories, tags, iconColors, highlights, era, hidden,
                (defaultsMask & 4096) != 0 ? CollectionsKt.emptyList() : remoteMoods,
                (defaultsMask & 8192) != 0 ? CollectionsKt.emptyList() : remoteTones);
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getEnglishName() {
        return this.englishName;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getBlurb() {
        return this.blurb;
    }

    public final String getEditorNote() {
        return this.editorNote;
    }

    public final List<com.pelvavan.app.data.FilterCategory> getCategories() {
        return this.categories;
    }

    public final List<String> getTags() {
        return this.tags;
    }

    public final List<Long> getIconColors() {
        return this.iconColors;
    }

    public final List<String> getHighlights() {
        return this.highlights;
    }

    public final Era getEra() {
        return this.era;
    }

    public final boolean getHidden() {
        return this.hidden;
    }

    public final List<String> getRemoteMoods() {
        return this.remoteMoods;
    }

    public final List<String> getRemoteTones() {
        return this.remoteTones;
    }

    public final String getDisplayName() {
        // A blank English name shows the name alone, as does an English name equal to the name.
        // Otherwise both are joined with a middle dot, English first. For example, "Amber" and
        // "琥珀" give "Amber · 琥珀".
        return StringsKt.isBlank(this.englishName) ? this.name : (Intrinsics.areEqual(this.englishName, this.name) ? this.name : this.englishName + " · " + this.name);
    }

    public final com.pelvavan.app.data.FilterCategory getPrimaryCategory() {
        // With an empty category list there is no first entry, so the film category is used and
        // the result is never null.
        var category = CollectionsKt.firstOrNull(this.categories);
        if (category == null) {
            category = com.pelvavan.app.data.FilterCategory.film;
        }

        return category;
    }

    public final String getIconAsset() {
        // The path comes from the id alone. For example, id "amber-64" gives
        // "filter-icons/amber-64.jpg".
        return "filter-icons/" + this.id + ".jpg";
    }
}

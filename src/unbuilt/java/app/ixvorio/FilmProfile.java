/*
 * Describes one film filter: its id, names, texts, categories, tags, icon colours, highlights,
 * era, hidden flag, and remote moods and tones. Three getters derive values from the stored
 * fields: a display name, a primary category with a fallback, and an icon asset path built from
 * the id. The second constructor fills in the two remote lists from mask bits and then delegates
 * to the full constructor.
 */
package app.ixvorio;

import a.id.n;
import app.collections.aa;
import app.collections.t;
import app.flow3.ad;
import a.yc.l;
import a.yc.u;
import com.pelvavan.app.data.FilterStyle;

import java.util.List;

public final class FilmProfile {
    private final String id;
    private final String name;
    private final String englishName;
    private final String subtitle;
    private final String blurb;
    private final String editorNote;
    private final List<FilterStyle> categories;
    private final List<String> tags;
    private final List<Long> iconColors;
    private final List<String> highlights;
    private final FilmEra era;
    private final boolean hidden;
    private final List<String> remoteMoods;
    private final List<String> remoteTones;

    /**
     * Every argument is stored as given, with no null or emptiness checks. Lists are kept by
     * reference, so later changes by the caller show through the getters.
     */
    public FilmProfile(
        String id,
        String name,
        String englishName,
        String subtitle,
        String blurb,
        String editorNote,
        List<? extends FilterStyle> categories,
        List<String> tags,
        List<Long> iconColors,
        List<String> highlights,
        FilmEra era,
        boolean hidden,
        List<String> remoteMoods,
        List<String> remoteTones
    ) {
        this.id = id;
        this.name = name;
        this.englishName = englishName;
        this.subtitle = subtitle;
        this.blurb = blurb;
        this.editorNote = editorNote;
        // The cast only widens the static element type; the same list object is stored.
        this.categories = (List<FilterStyle>) categories;
        this.tags = tags;
        this.iconColors = iconColors;
        this.highlights = highlights;
        this.era = era;
        this.hidden = hidden;
        this.remoteMoods = remoteMoods;
        this.remoteTones = remoteTones;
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

    public final List<FilterStyle> getCategories() {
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

    public final FilmEra getEra() {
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
        // When either check on englishName succeeds, only name is returned. Otherwise englishName
        // and name are joined by a space-padded separator.
        return n.z(this.englishName) || u.c(this.englishName, this.name)
            ? this.name
            : this.englishName + " \u00b7 " + this.name;
    }

    public final FilterStyle getPrimaryCategory() {
        // If t.al yields null for the categories, FilterStyle.film is the fallback, so this getter
        // never returns null.
        final FilterStyle c = (FilterStyle) t.al(this.categories);
        return c != null ? c : FilterStyle.film;
    }

    public final String getIconAsset() {
        // The path is assembled by ad.p from the folder prefix, the id and the .jpg suffix, so
        // renaming an id changes which asset is looked up.
        return ad.p("filter-icons/", this.id, ".jpg");
    }

    // Fills remoteMoods and remoteTones with empty lists when their mask bits are set.
    public FilmProfile(final String id, final String name, final String englishName, final String subtitle, final String blurb, final String editorNote, final List categories, final List tags, final List iconColors, final List highlights, final FilmEra era, final boolean hidden, final List remoteMoods, final List remoteTones, final int n, final l defaultConstructorMarker) {
        // Only bits 0x1000 and 0x2000 of n are read; n = 0x3000 replaces both lists, 0x1000 only
        // remoteMoods, and the marker argument is not used.
        this(id, name, englishName, subtitle, blurb, editorNote, categories, tags, iconColors, highlights, era, hidden, (n & 0x1000) != 0x0 ? aa.a_5 : remoteMoods, (n & 0x2000) != 0x0 ? aa.a_5 : remoteTones);
    }
}

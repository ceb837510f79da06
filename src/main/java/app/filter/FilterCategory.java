/*
 * Lists the filter browser's tabs: two set-based tabs, Featured and Favorites, and one tab per
 * decade. Each preset is tested against a tab through matches, which checks set membership by id
 * for the first two and hands off to the decade's era rules for the rest.
 */
package app.filter;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Set;

public enum FilterCategory {
    /**
     * The trailing 4 sets bit 2 of the bridge mask, so these two tabs have no decade and match
     * only through the id sets.
     */
    Featured("featured", "精选", null, 4, null),
    Favorites("favorites", "收藏", null, 4, null),
    /**
     * The ids here equal Decade.getId() for the paired constant, for example "y1980s".
     */
    Y1980s("y1980s", "1980s", Decade.Y1980s),
    Y1990s("y1990s", "1990s", Decade.Y1990s),
    Y2000s("y2000s", "2000s", Decade.Y2000s),
    Y2010s("y2010s", "2010s", Decade.Y2010s),
    Y2020s("y2020s", "2020s", Decade.Y2020s);

    private static final EnumEntries<FilterCategory> entries = EnumEntriesKt.enumEntries(values());
    private final String id;
    private final String title;
    private final Decade decade;

    FilterCategory(final String id, final String title, final Decade decade) {
        this.id = id;
        this.title = title;
        this.decade = decade;
    }

    public static EnumEntries<FilterCategory> getEntries() {
        return entries;
    }

    // Default-argument bridge: bit 2 of the mask leaves the decade null.
    FilterCategory(String id, String title, Decade decade, int defaultsMask, DefaultConstructorMarker marker) {
        this(id, title, (defaultsMask & 4) != 0 ? null : decade);
    }

    public final String getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final Decade getDecade() {
        return this.decade;
    }

    /**
     * For example, a preset with id "amber-64" matches Favorites only if favorites contains
     * "amber-64". A decade tab ignores both sets, and a tab with no decade never matches.
     */
    public final boolean matches(FilterPreset preset, Set<String> featured, Set<String> favorites) {
        switch (this) {
            case Featured:
                return featured.contains(preset.getId());
            case Favorites:
                return favorites.contains(preset.getId());
            default:
                var decade = this.decade;
                // Only Featured and Favorites lack a decade, and they are handled above, so the
                // null check only matters if a new tab is added without one.
                return decade != null && decade.matches(preset);
        }
    }
}

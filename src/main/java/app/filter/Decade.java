/*
 * Groups the finer Era values into five browsing decades and decides whether a preset belongs to
 * one. Membership mostly follows the preset's era. The 2020s instead come from a fixed pair of ids
 * plus the filter list of the "2020" pack in FilterPackRegistry. The companion maps a year string
 * to its decade, or to null when the year is unknown.
 */
package app.filter;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Locale;

public enum Decade {
    Y1980s("1980s", "录像带、即时相纸，与八十年代的家庭照片"),
    Y1990s("1990s", "家用胶卷、港片霓虹，和一次性相机的直闪"),
    Y2000s("2000s", "人像胶卷最稳的几年：奶油肤色、高光很软"),
    Y2010s("2010s", "夜景电影卷，还有日系奶油那种低反差"),
    Y2020s("2020s", "青绿阴影配暖肤，反差大、颜色沉，复古味很足却不显旧。");

    private final String title;
    private final String blurb;

    private static final EnumEntries<Decade> entries = EnumEntriesKt.enumEntries(values());
    public static final Decade.Companion Companion = new Decade.Companion(null);

    Decade(final String title, final String blurb) {
        this.title = title;
        this.blurb = blurb;
    }

    public static EnumEntries<Decade> getEntries() {
        return entries;
    }

    /**
     * Lowercases the constant name with the root locale so the result does not depend on the
     * device language. For example, Y2010s gives "y2010s".
     */
    public final String getId() {
        var name = this.name();
        var id = name.toLowerCase(Locale.ROOT);
        return id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getBlurb() {
        return this.blurb;
    }

    public final boolean matches(FilterPreset preset) {
        FilterPackRegistry registry = FilterPackRegistry.INSTANCE;
        // The pack is looked up on every call. When it is absent, the list falls back to empty,
        // and only the two ids named below count as 2020s.
        EraFilterPack pack = registry.packOrNull("2020");
        List filterIds = pack != null ? pack.getFilterIds() : null;
        if (filterIds == null) {
            filterIds = CollectionsKt.emptyList();
        }

        List packFilterIds = filterIds;
        // Filters of the 2020 pack count as 2020s and are kept out of the 2010s.
        boolean is2020 = Intrinsics.areEqual(preset.getId(), "modern-negative") || Intrinsics.areEqual(preset.getId(), "lilac-tide") || packFilterIds.contains(preset.getId());
        switch (this) {
            case Y1980s:
                // The 1980s tab also takes everything from before 1980, since there is no earlier
                // decade.
                return preset.getEra() == Era.yPre1980s || preset.getEra() == Era.y1980s;
            case Y1990s:
                return preset.getEra() == Era.y1990s;
            case Y2000s:
                return preset.getEra() == Era.y2000sEarly || preset.getEra() == Era.y2000sLate;
            case Y2010s:
                // A preset with an early or late 2010s era still leaves this tab when it counts as
                // 2020s, so it never shows in both.
                return !is2020 && (preset.getEra() == Era.y2010sEarly || preset.getEra() == Era.y2010sLate);
            case Y2020s:
                // Era plays no part here, so a 2020s preset can have any era.
                return is2020;
            default:
                // Every constant is handled above, so this branch is never reached.
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Only the listed strings map to a decade. For example, "2016" and "2018" both give
         * Y2010s, while "1970" or "2015" give null.
         */
        public final Decade fromYear(String year) {
            switch (year) {
                case "1980":
                    return Decade.Y1980s;
                case "1990":
                    return Decade.Y1990s;
                case "2000":
                    return Decade.Y2000s;
                case "2010", "2016", "2018":
                    return Decade.Y2010s;
                case "2020":
                    return Decade.Y2020s;
                default:
                    return null;
            }
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

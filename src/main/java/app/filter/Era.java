/*
 * Lists the fine-grained periods a preset can belong to. Each has a display title giving its year
 * range and a short blurb. Decade folds these into coarser groups for browsing.
 */
package app.filter;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Era {
    /**
     * The earliest era has no decade of its own and is shown under the 1980s.
     */
    yPre1980s("1970 及更早", "三色带工艺，与更早的黑白和原色时代"),
    y1980s("1980–1989", "录像带、即时相纸，与八十年代的家庭照片"),
    y1990s("1990–1999", "家用胶卷、港片霓虹，和一次性相机的直闪"),
    /**
     * Both 2000s halves fall under the 2000s decade. The two 2010s halves work the same way.
     */
    y2000sEarly("2000–2005", "人像胶卷最稳的几年：奶油肤色、高光很软"),
    y2000sLate("2006–2010", "电影底片与过期胶卷，暗部干净、整体偏青"),
    y2010sEarly("2011–2015", "夜景电影卷，还有日系奶油那种低反差"),
    y2010sLate("2016–2020", "低饱和粉彩与柔光，社交平台上最常见的一档");

    private final String title;

    private final String blurb;

    private static final EnumEntries<Era> entries = EnumEntriesKt.enumEntries(values());

    Era(final String title, final String blurb) {
        this.title = title;
        this.blurb = blurb;
    }

    public static EnumEntries<Era> getEntries() {
        return entries;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getBlurb() {
        return this.blurb;
    }
}

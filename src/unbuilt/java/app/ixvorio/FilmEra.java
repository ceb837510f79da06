/*
 * Lists fixed eras, each holding a title and a blurb as display strings. ENTRIES is built once at
 * class load from values(), so getEntries returns the same object each call. Declaration order
 * fixes ordinal() and values(), so reordering the constants changes what ENTRIES holds and any
 * ordinal-based use.
 */
package app.ixvorio;

import app.util.ob;

public enum FilmEra {
    /**
     * The first argument becomes the title, the second the blurb.
     */
    yPre1980s("1970 \u53ca\u66f4\u65e9", "\u4e09\u8272\u5e26\u5de5\u827a\uff0c\u4e0e\u66f4\u65e9\u7684\u9ed1\u767d\u548c\u539f\u8272\u65f6\u4ee3"),
    y1980s("1980\u20131989", "\u5f55\u50cf\u5e26\u3001\u5373\u65f6\u76f8\u7eb8\uff0c\u4e0e\u516b\u5341\u5e74\u4ee3\u7684\u5bb6\u5ead\u7167\u7247"),
    y1990s("1990\u20131999", "\u5bb6\u7528\u80f6\u5377\u3001\u6e2f\u7247\u9713\u8679\uff0c\u548c\u4e00\u6b21\u6027\u76f8\u673a\u7684\u76f4\u95ea"),
    y2000sEarly("2000\u20132005", "\u4eba\u50cf\u80f6\u5377\u6700\u7a33\u7684\u51e0\u5e74\uff1a\u5976\u6cb9\u80a4\u8272\u3001\u9ad8\u5149\u5f88\u8f6f"),
    y2000sLate("2006\u20132010", "\u7535\u5f71\u5e95\u7247\u4e0e\u8fc7\u671f\u80f6\u5377\uff0c\u6697\u90e8\u5e72\u51c0\u3001\u6574\u4f53\u504f\u9752"),
    y2010sEarly("2011\u20132015", "\u591c\u666f\u7535\u5f71\u5377\uff0c\u8fd8\u6709\u65e5\u7cfb\u5976\u6cb9\u90a3\u79cd\u4f4e\u53cd\u5dee"),
    y2010sLate("2016\u20132020", "\u4f4e\u9971\u548c\u7c89\u5f69\u4e0e\u67d4\u5149\uff0c\u793e\u4ea4\u5e73\u53f0\u4e0a\u6700\u5e38\u89c1\u7684\u4e00\u6863");

    /**
     * ENTRIES is created from values(), which yields the constants in declaration order.
     */
    private static final a.pc.a_2 ENTRIES = ob.a(values());
    private final String title;
    private final String blurb;

    FilmEra(String title, String blurb) {
        this.title = title;
        this.blurb = blurb;
    }

    public static a.pc.a_2 getEntries() {
        return ENTRIES;
    }

    public final String getBlurb() {
        return this.blurb;
    }

    public final String getTitle() {
        return this.title;
    }
}

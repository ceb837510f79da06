/*
 * Holds a fixed list of era filter packs and answers lookups against an AppCatalog: which pack a
 * filter belongs to, which presets a pack shows, and which filters stay out of the general studio
 * list. Packs are keyed by year, and the 1990 pack also takes in every monochrome catalog entry at
 * lookup time. Ids are passed through catalog.visibleId before matching. studioExcludedFilterIds
 * is built on filters, and defaultFreeFilterId on studioExcludedFilterIds, so all three share one
 * view of pack membership.
 */
package app.filter

import com.pelvavan.app.data.AppCatalog
import com.pelvavan.app.data.FilterCategory

object FilterPackRegistry {
    /**
     * Recipe ids that studioExcludedFilterIds passes to catalog.featuredIds and then adds to the
     * excluded set.
     */
    val featuredRecipeIds: List<String> = listOf(
        "warm-fade-200",
        "shoreglow",
        "metro-cool",
        "cross-process",
        "meadow-reverie",
        "flash-pop",
        "analog-umber-200",
        "soft-fade-400",
        "amber-64",
        "lakeveil",
        "vintage-98-silver-note",
        "black-gold",
    )

    /**
     * Ordered by ascending year; packForFilter walks this list backwards, so the later of two
     * packs holding the same id wins.
     */
    val packs: List<EraFilterPack> = listOf(
        EraFilterPack(
            year = "1980",
            title = "1980",
            subtitle = "泛黄相纸 · 旧日日光",
            sealGlyph = "捌零",
            coverAsset = "filter-icons/era-cover-1980.jpg",
            productId = "com.pelvavan.app.filterpack.1980",
            filterIds = listOf("aged-paper-v2", "seventies-summer", "vintage-print"),
            paperAge = 1.0f,
        ),
        EraFilterPack(
            year = "1990",
            title = "1990",
            subtitle = "银盐黑白 · 港风夜色",
            sealGlyph = "玖零",
            coverAsset = "filter-icons/era-cover-1990.jpg",
            productId = "com.pelvavan.app.filterpack.1990",
            filterIds = listOf("retro-garden", "hk-neon"),
            paperAge = 0.8f,
        ),
        EraFilterPack(
            year = "2000",
            title = "2000 千禧",
            subtitle = "千禧胶片 · 奶油青苔",
            sealGlyph = "千禧",
            coverAsset = "filter-icons/vintage-98-mosslight.jpg",
            productId = "com.pelvavan.app.filterpack.2000",
            filterIds = listOf("vintage-98-mosslight", "cool-shade-200", "japan-cream", "cross-process"),
            paperAge = 0.6f,
        ),
        EraFilterPack(
            year = "2010",
            title = "2010",
            subtitle = "闪光纪实 · 暮色紫调",
            sealGlyph = "壹零",
            coverAsset = "filter-icons/era-cover-2010.jpg",
            productId = "com.pelvavan.app.filterpack.2010",
            filterIds = listOf("flash-pop", "dusk-violet", "warm-skin", "lakeveil"),
            paperAge = 0.44f,
        ),
        EraFilterPack(
            year = "2016",
            title = "2016",
            subtitle = "阴天雾灰 · 加州晴空",
            sealGlyph = "壹陆",
            coverAsset = "filter-icons/california-16.jpg",
            productId = "com.pelvavan.app.filterpack.2016",
            filterIds = listOf("overcast-fade", "california-16", "flash-pop", "shoreglow", "meadow-reverie"),
            paperAge = 0.24f,
        ),
        EraFilterPack(
            year = "2018",
            title = "2018",
            subtitle = "青橙黑金 · 褪色彩负",
            sealGlyph = "壹捌",
            coverAsset = "filter-icons/teal-orange.jpg",
            productId = "com.pelvavan.app.filterpack.2018",
            filterIds = listOf("teal-orange", "black-gold", "warm-fade-200", "soft-fade-400", "deep-fade-100"),
            paperAge = 0.1f,
        ),
        // 2020: placeholder pack — "coming soon".
        EraFilterPack(
            year = "2020",
            title = "2020",
            subtitle = "海岸紫雾 · 爱心贴纸",
            sealGlyph = "贰零",
            coverAsset = "filter-icons/era-cover-2020.jpg",
            productId = "com.pelvavan.app.filterpack.2020",
            filterIds = listOf("indigo-harbor", "lilac-tide", "mint-hearts", "periwinkle-sea"),
            paperAge = 0.0f,
            isComingSoon = true,
        ),
    )

    /**
     * Ids checked by usesAutoHeartSticker, against both the raw and the canonical id.
     */
    val autoHeartStickerFilterIds: Set<String> = setOf(
        "seaside-memory",
        "mint-hearts",
    )

    /**
     * Built once when the object initialises, so it must be declared after packs, which it reads.
     */
    val forSaleProductIds: Set<String> = packs
        .filter { it.isForSale }
        .mapTo(HashSet()) { it.productId }

    /**
     * With no catalog, only the raw id is checked; with one, a match on either the raw id or its
     * visibleId form is enough, so an alias of "mint-hearts" also returns true.
     */
    fun usesAutoHeartSticker(filterId: String?, catalog: AppCatalog? = null): Boolean {
        if (filterId == null) return false
        val canonicalId = catalog?.visibleId(filterId) ?: filterId
        return canonicalId in autoHeartStickerFilterIds || filterId in autoHeartStickerFilterIds
    }

    fun packOrNull(year: String): EraFilterPack? = packs.firstOrNull { it.year == year }

    /**
     * Throws NoSuchElementException for an unknown year, where packOrNull returns null.
     */
    fun pack(year: String): EraFilterPack = packs.first { it.year == year }

    /**
     * Ids missing from the catalog and hidden entries are dropped, and seen.add rejects a second
     * entry with the same catalog id, keeping the first position; for 1990 the mono entries come
     * before the pack's own ids.
     */
    fun filters(pack: EraFilterPack, catalog: AppCatalog): List<FilterPreset> {
        // The 1990 pack also includes every monochrome filter of the catalog.
        val packIds = if (pack.year == "1990") {
            catalog.apps(FilterCategory.mono).map { it.id } + pack.filterIds
        } else {
            pack.filterIds
        }
        val seen = HashSet<String>()
        return packIds.mapNotNull { id ->
            catalog.app(id)?.takeIf { !it.hidden && seen.add(it.id) }
        }
    }

    fun packForFilter(filterId: String, catalog: AppCatalog): EraFilterPack? {
        val canonicalId = catalog.visibleId(filterId)
        // Reversed order makes the latest pack win: "flash-pop" sits in 2010 and 2016 and yields
        // 2016. Coming-soon packs are skipped, so "mint-hearts", listed only in 2020, gives null.
        return packs.asReversed().firstOrNull { pack ->
            !pack.isComingSoon && (
                canonicalId in pack.filterIds ||
                    (
                        pack.year == "1990" &&
                            catalog.app(canonicalId)?.categories?.contains(FilterCategory.mono) == true
                    )
            )
        }
    }

    fun canUseFilter(
        @Suppress("UNUSED_PARAMETER") filterId: String,
        @Suppress("UNUSED_PARAMETER") catalog: AppCatalog,
        @Suppress("UNUSED_PARAMETER") unlockedProductIds: Set<String> = emptySet(),
    ): Boolean = true

    /**
     * Falls back to "warm-fade-200" when the catalog is empty or every entry is excluded.
     */
    fun defaultFreeFilterId(catalog: AppCatalog): String {
        val excluded = studioExcludedFilterIds(catalog)
        return catalog.getAll().firstOrNull { it.id !in excluded }?.id ?: "warm-fade-200"
    }

    /**
     * Goes through filters rather than raw filterIds, so 1990's monochrome entries count and
     * hidden ones don't; ids held only by the coming-soon pack are not excluded.
     */
    fun studioExcludedFilterIds(catalog: AppCatalog): Set<String> =
        packs
            .filterNot { it.isComingSoon }
            .flatMap { pack -> filters(pack, catalog).map { it.id } }
            .toSet() +
            catalog.featuredIds(featuredRecipeIds)
}

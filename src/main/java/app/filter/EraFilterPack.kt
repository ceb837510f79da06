package app.filter

/** Per-pack configuration: title, cover asset, product id and contained filters. */
data class EraFilterPack(val year: String, val title: String, val subtitle: String = "", val sealGlyph: String = year, val coverAsset: String, val productId: String, val filterIds: List<String>, val isForSale: Boolean = true, val isComingSoon: Boolean = false, val paperAge: Float = 0.5f, val priceCents: Int = 600,
 val includesHeartSticker: Boolean = false
) {
    /** Cover name without the "filter-icons/" prefix and the ".jpg" extension. */
    val coverName: String
        get() = coverAsset.substringAfter("filter-icons/").substringBefore(".jpg")
}

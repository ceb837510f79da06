/*
 * Preloads filter icon bitmaps into BitmapCache in two passes. The first covers the era at
 * centerIndex and its immediate neighbours, and the second covers every other era. Each pass
 * collects icon assets through FilterPackRegistry.filters, removes duplicates, and calls
 * prefetchBitmaps with 280.
 */
package app.ui.calendar

import android.content.Context
import app.filter.EraFilterPack
import app.filter.FilterPackRegistry
import app.ui.home.BitmapCache
import com.pelvavan.app.data.AppCatalog

suspend fun loadIconAssetsAction(
    centerIndex: Int,
    years: List<EraFilterPack>,
    context: Context,
    filterRepository: AppCatalog
) {
    // Warm the icons of the selected era and its neighbours first, then all remaining eras
    val priority = listOf(centerIndex, centerIndex + 1, centerIndex - 1)
        .filter { it in years.indices }
        .distinct()
    // For example, centerIndex 0 with four years gives priority [0, 1] and remaining [2, 3].
    val remaining = years.indices.filterNot { it in priority }
    
    val allAssets = priority.flatMap { index ->
        FilterPackRegistry.filters(years[index], filterRepository)
            .map { it.iconAsset }
    }.distinct()
    
    // The first batch is requested before the remaining eras' assets are even collected.
    BitmapCache.prefetchBitmaps(context, allAssets, 280)

    val remainingAssets = remaining.flatMap { index ->
        FilterPackRegistry.filters(years[index], filterRepository)
            .map { it.iconAsset }
    }.distinct()
    BitmapCache.prefetchBitmaps(context, remainingAssets, 280)
}

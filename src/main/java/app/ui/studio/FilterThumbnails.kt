package app.ui.studio

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import app.filter.FilterPreset
import app.filter2.ColorTransfer
import app.filter2.RecipeRepository
import app.filter2.RgbaImage
import app.image.BitmapUtils
import com.pelvavan.filtercore.PhotoAdjustments
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The filter cards' thumbnails of one photo: each filter's look rendered on a small copy of the
 * photo, made once on a background thread and kept in cache by filter id.
 */
class FilterThumbnails(private val source: RgbaImage?, private val recipes: RecipeRepository) {
    val cache: MutableMap<String, ImageBitmap> = ConcurrentHashMap()

    suspend fun load(filter: FilterPreset): ImageBitmap? {
        val image = source ?: return null
        return withContext(Dispatchers.Default) {
            runCatching {
                BitmapUtils.toBitmap(ColorTransfer.applyFilter(image, recipes, PhotoAdjustments(filter.id), null, null)).asImageBitmap()
            }.getOrNull()?.also { cache[filter.id] = it }
        }
    }
}

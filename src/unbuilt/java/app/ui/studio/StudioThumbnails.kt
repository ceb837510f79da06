/*
 * Builds and remembers a preview bitmap holder for one source image, sized from screen density,
 * and attaches a dispatcher to it through DisposableEffect. The holder is recreated whenever the
 * source, bitmap, size, recipe repository, recipe version or classic revision setting changes.
 */
package app.ui.studio

import app.studio.chain.ao
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.ui.camera2.DispatchLambda
import app.ui.presets.LambdaDispatcher
import com.pelvavan.app.PelvaVanApplication
import kotlinx.coroutines.CoroutineDispatcher

// Runs at most one task at a time
val limitedDispatcher: CoroutineDispatcher =
    ao.a_5.limitedParallelism(1)

@Composable
fun rememberStudioThumbnails(
    sourceUri: String,
    bitmap: Bitmap,
): PreviewBitmapHolder {
    val application = LocalContext.current.applicationContext as PelvaVanApplication
    val recipes = application.recipeRepository()
    // Read only as a remember key, so a change to this setting rebuilds the holder.
    val classicRevision by application.settings().classicRevision.collectAsState()
    // 106 dp gives 212 px at density 2.0 and is kept; at density 1.0 it gives 106 and is raised to
    // 160, and at 3.5 it gives 371 and is cut to 320.
    val thumbnailSize = with(LocalDensity.current) { 106.dp.roundToPx() }.coerceIn(160, 320)
    val version = recipes.version
    val holder = remember(sourceUri, bitmap, thumbnailSize, recipes, classicRevision, version) {
        PreviewBitmapHolder(bitmap, thumbnailSize, DispatchLambda(recipes, 6))
    }
    val effect = remember(application, holder) { LambdaDispatcher(application, holder, 21) }
    DisposableEffect(application, holder, effect)
    return holder
}

/*
 * Stand-in for Jetpack Compose for Android's AndroidView: the view that factory makes is a child of
 * the ComposeView stand-in (so it is attached to the window), laid out at the node's bounds, and
 * drawn into the scene through a Bitmap each time it invalidates; update runs after each
 * composition and again when a state that it read changes.
 */
@file:JvmName("AndroidView_androidKt")

package androidx.compose.ui.viewinterop

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import kotlin.math.roundToInt

@Composable
fun <T : View> AndroidView(
    factory: (Context) -> T,
    modifier: Modifier = Modifier,
    update: (T) -> Unit = {},
) {
    val host = LocalView.current as ComposeView
    val context = LocalContext.current
    val view = remember { factory(context) }
    DisposableEffect(view) {
        (view.parent as? ViewGroup)?.removeView(view)
        host.addView(view)
        onDispose { host.removeView(view) }
    }
    val currentUpdate = rememberUpdatedState(update)
    val updater = remember(view) { ViewUpdater(view) { currentUpdate.value(it) } }
    DisposableEffect(updater) { onDispose { updater.dispose() } }
    SideEffect { updater.run() }
    Box(
        modifier
            .onGloballyPositioned { coordinates ->
                val position = coordinates.positionInRoot()
                val (width, height) = coordinates.size.width to coordinates.size.height
                view.measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY),
                )
                val x = position.x.roundToInt()
                val y = position.y.roundToInt()
                view.layout(x, y, x + width, y + height)
            }
            .drawBehind {
                host.hostedViewFrames.intValue
                if (view.width > 0 && view.height > 0) {
                    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    view.draw(android.graphics.Canvas(bitmap))
                    drawImage(bitmap.asImageBitmap())
                }
            }
    )
}

/** Runs update on the view, and again on the main looper whenever a state that it read changes. */
private class ViewUpdater<T : View>(private val view: T, private val update: (T) -> Unit) {
    private val observer = SnapshotStateObserver { Handler(Looper.getMainLooper()).post(it) }.apply { start() }

    fun run() {
        observer.observeReads(view, { _: T -> run() }) { update(view) }
    }

    fun dispose() {
        observer.stop()
        observer.clear()
    }
}

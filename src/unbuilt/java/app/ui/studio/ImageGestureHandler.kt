/*
 * Pointer handler with two modes, set by which public constructor is used. The all-MutableState
 * constructor picks drag mode. The other picks tap mode and swaps its first two arguments, so p2
 * becomes bitmapState. Tap mode passes detectTapGestures a double-tap callback plus long-press and
 * press handlers that share one ChangeFlag. Drag mode works out where the bitmap sits when fitted
 * into the view, then gives that rectangle and the mutable offset, zoom and pan states to the
 * drag-start hit test and the drag handler.
 */
package app.ui.studio

import android.graphics.Bitmap
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import app.camera2.CropGestureHandler
import app.camera2.SwitchLambda
import app.state.ChangeFlag
import app.ui5.MultiActionCallback
import kotlin.math.min

class ImageGestureHandler private constructor(
    val mode: Byte,
    val bitmapState: State<Any>,
    val offsetState: State<Any>,
    val zoomState: State<Any>,
    val panState: State<Any>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        when (mode.toInt()) { 0 -> { // tap gestures
            // shared between the long-press and press handlers
            val drawState = ChangeFlag()
            // The arguments are positional, so they fill onDoubleTap, onLongPress and onPress in
            // order.
            detectTapGestures(
                MultiActionCallback(this, offsetState, bitmapState, 5),
                SwitchLambda(drawState, zoomState, 17),
                PressGestureHandler(drawState, panState, zoomState, null, 1)
            )
        }
            else -> { // drag gestures over the bitmap fitted into the view
            // The bitmap and view size are read once, before the drag loop starts. Later changes
            // reach the handlers only when this pointer input restarts.
            val bitmap = bitmapState.value as Bitmap
            val scaleX = size.width.toFloat() / bitmap.width.toFloat()
            val scaleY = size.height.toFloat() / bitmap.height.toFloat()
            // Taking the smaller scale fits the whole bitmap inside the view. For a 1000x500 view
            // and a 2000x2000 bitmap, the scale is 0.25, the drawn size is 500x500 and the offsets
            // are 250 and 0.
            val scale = min(scaleX, scaleY)
            val scaledWidth = bitmap.width * scale
            val scaledHeight = bitmap.height * scale
            val offsetX = (size.width.toFloat() - scaledWidth) / 2f
            val offsetY = (size.height.toFloat() - scaledHeight) / 2f
            // These casts succeed only because drag mode is built from MutableState arguments.
            val offsetMutable = offsetState as MutableState<Any>
            val zoomMutable = zoomState as MutableState<Any>
            val panMutable = panState as MutableState<Any>
            detectDragGestures(
                onDragStart = CropHandleHitTest(offsetX, scaledWidth, offsetY, scaledHeight, offsetMutable, zoomMutable, this, panMutable),
                onDrag = CropGestureHandler(scaledWidth, scaledHeight, offsetMutable, panMutable)
            )
        }
        }
    }

    constructor(p1: MutableState<Any>, p2: MutableState<Any>, p3: MutableState<Any>, p4: MutableState<Any>) : this(1, p1, p2, p3, p4)
    constructor(p1: State<Any>, p2: MutableState<Any>, p3: State<Any>, p4: State<Any>) : this(0, p2, p1, p3, p4)
}

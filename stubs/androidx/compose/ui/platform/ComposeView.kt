/*
 * Stand-in for Jetpack Compose for Android's ComposeView. It hosts a Compose desktop
 * ImageComposeScene, made at first layout at the view's size and the display's density, renders it
 * into a Bitmap drawn in onDraw on each frame (posted on the main looper) while the scene has
 * invalidations, passes MotionEvents on as touch pointer events and key events on as AWT key
 * events, posts a frame when a snapshot is applied and closes the scene on detach. It provides the
 * Android CompositionLocals, and the views of AndroidView are its children, drawn into the scene.
 * Tests find nodes through [scene]'s semantics.
 */
package androidx.compose.ui.platform

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.scene.ComposeScenePointer
import androidx.compose.ui.unit.Density
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlin.coroutines.resume
import kotlin.coroutines.CoroutineContext
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.atomic.AtomicBoolean
import org.jetbrains.skia.ColorAlphaType
import org.jetbrains.skia.ColorType
import org.jetbrains.skia.ImageInfo
import java.awt.event.KeyEvent as AwtKeyEvent

class ComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ViewGroup(context, attrs, defStyleAttr) {

    /** The hosted scene: null before the first layout and after detach. */
    var scene: ImageComposeScene? = null
        private set
    private var content: @Composable () -> Unit = {}
    private var bitmap: Bitmap? = null
    private var snapshotObservers: List<ObserverHandle> = emptyList()
    private val applyPosted = AtomicBoolean()
    private var frameScheduled = false
    private var frameDue = 0L
    @Volatile private var rendering = false
    private val writtenOutsideFrame = AtomicBoolean()

    /** Read when AndroidView draws its view; bumped when a hosted view invalidates. */
    internal val hostedViewFrames = mutableIntStateOf(0)

    /**
     * Frames are posted on the main looper rather than with Choreographer callbacks: under
     * Robolectric a vsync either comes at once with the clock moved on (so an animation that never
     * ends would keep the looper busy for ever) or only when a test moves the clock. A frame is
     * due at once after input or a state change made outside a frame, and FRAME_MILLIS on while
     * the scene still has invalidations (animations).
     */
    private val frame = Runnable {
        frameScheduled = false
        val scene = scene
        if (scene != null && scene.hasInvalidations()) {
            rendering = true
            try {
                drawScene(scene, SystemClock.uptimeMillis() * 1_000_000)
            } finally {
                rendering = false
            }
            if (scene.hasInvalidations()) scheduleFrame(FRAME_MILLIS)
        }
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Runs the scene's tasks on the main looper; after each one, a scene that needs a frame gets one. */
    @OptIn(InternalCoroutinesApi::class)
    private val sceneDispatcher = object : CoroutineDispatcher(), Delay {
        override fun dispatch(context: CoroutineContext, block: Runnable) {
            mainHandler.post {
                block.run()
                if (scene?.hasInvalidations() == true) scheduleFrame(FRAME_MILLIS)
            }
        }

        override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
            val resume = Runnable { continuation.resume(Unit) }
            mainHandler.postDelayed(resume, timeMillis)
            continuation.invokeOnCancellation { mainHandler.removeCallbacks(resume) }
        }
    }

    init {
        setWillNotDraw(false)
        isFocusable = true
        isFocusableInTouchMode = true
    }

    fun setContent(content: @Composable () -> Unit) {
        this.content = content
        scene?.setContent { Provided(content) }
        scheduleFrame()
    }

    /** The scene keeps its own Recomposer, so a parent composition is not joined. */
    fun setParentCompositionContext(parent: CompositionContext?) {}

    @Composable
    private fun Provided(content: @Composable () -> Unit) {
        val locals = mutableListOf<ProvidedValue<*>>(
            LocalContext provides context,
            LocalView provides this,
            LocalConfiguration provides resources.configuration,
            // Links open as Android opens them: an ACTION_VIEW intent for the Uri.
            LocalUriHandler provides object : UriHandler {
                override fun openUri(uri: String) = context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
            },
        )
        findViewTreeLifecycleOwner()?.let { locals += LocalLifecycleOwner provides it }
        findViewTreeViewModelStoreOwner()?.let { locals += LocalViewModelStoreOwner provides it }
        CompositionLocalProvider(*locals.toTypedArray(), content = content)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            getDefaultSize(suggestedMinimumHeight, heightMeasureSpec),
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (scene == null && r - l > 0 && b - t > 0) {
            val metrics = resources.displayMetrics
            scene = ImageComposeScene(
                r - l, b - t, Density(metrics.density, resources.configuration.fontScale),
                sceneDispatcher,
            ) { Provided(content) }
            // Writes to the global snapshot are applied on the main looper, and each applied
            // snapshot posts a frame.
            snapshotObservers = listOf(
                Snapshot.registerGlobalWriteObserver {
                    if (!rendering) writtenOutsideFrame.set(true)
                    if (applyPosted.compareAndSet(false, true)) {
                        mainHandler.post {
                            applyPosted.set(false)
                            Snapshot.sendApplyNotifications()
                        }
                    }
                },
                Snapshot.registerApplyObserver { _, _ ->
                    mainHandler.post { scheduleFrame(if (writtenOutsideFrame.getAndSet(false)) 0 else FRAME_MILLIS) }
                },
            )
            scheduleFrame()
        }
        // Hosted views keep the bounds that AndroidView gave them.
        for (i in 0 until childCount) getChildAt(i).run { layout(left, top, right, bottom) }
    }

    /** A frame due in delayMillis, unless one is due sooner. */
    private fun scheduleFrame(delayMillis: Long = 0) {
        val due = SystemClock.uptimeMillis() + delayMillis
        if (scene != null && (!frameScheduled || due < frameDue)) {
            mainHandler.removeCallbacks(frame)
            frameScheduled = true
            frameDue = due
            mainHandler.postAtTime(frame, due)
        }
    }

    private fun drawScene(scene: ImageComposeScene, frameTimeNanos: Long) {
        val image = scene.render(frameTimeNanos)
        val info = ImageInfo(image.width, image.height, ColorType.BGRA_8888, ColorAlphaType.UNPREMUL)
        val skiaBitmap = org.jetbrains.skia.Bitmap().apply { allocPixels(info) }
        image.readPixels(skiaBitmap)
        val pixels = IntArray(image.width * image.height)
        ByteBuffer.wrap(skiaBitmap.readPixels(info, image.width * 4, 0, 0)!!)
            .order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(pixels)
        skiaBitmap.close()
        image.close()
        val target = bitmap?.takeIf { it.width == image.width && it.height == image.height }
            ?: Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888).also { bitmap = it }
        target.setPixels(pixels, 0, image.width, 0, 0, image.width, image.height)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        bitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }

    /** Hosted views are drawn into the scene by AndroidView, not over it. */
    override fun dispatchDraw(canvas: Canvas) {}

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = true

    @OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val scene = scene ?: return false
        val type = when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> PointerEventType.Press
            MotionEvent.ACTION_MOVE -> PointerEventType.Move
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_CANCEL -> PointerEventType.Release
            else -> return false
        }
        val lifted = when (event.actionMasked) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> -1
            MotionEvent.ACTION_POINTER_UP -> event.actionIndex
            else -> null
        }
        val pointers = (0 until event.pointerCount).map { i ->
            ComposeScenePointer(
                PointerId(event.getPointerId(i).toLong()),
                Offset(event.getX(i), event.getY(i)),
                pressed = lifted != -1 && lifted != i,
                type = PointerType.Touch,
            )
        }
        scene.sendPointerEvent(type, pointers, timeMillis = event.eventTime)
        if (type == PointerEventType.Press) requestFocus()
        scheduleFrame()
        return true
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val scene = scene ?: return super.dispatchKeyEvent(event)
        val code = AWT_KEYS[event.keyCode] ?: AwtKeyEvent.VK_UNDEFINED
        val chars = when {
            event.action == KeyEvent.ACTION_MULTIPLE && event.keyCode == KeyEvent.KEYCODE_UNKNOWN -> event.characters
            event.action == KeyEvent.ACTION_DOWN && code == AwtKeyEvent.VK_UNDEFINED && event.unicodeChar != 0 ->
                event.unicodeChar.toChar().toString()
            else -> ""
        }
        var handled = false
        if (event.action == KeyEvent.ACTION_DOWN && code != AwtKeyEvent.VK_UNDEFINED) {
            handled = scene.sendKeyEvent(awtKey(AwtKeyEvent.KEY_PRESSED, event, code, AwtKeyEvent.CHAR_UNDEFINED))
        }
        for (c in chars) {
            handled = scene.sendKeyEvent(awtKey(AwtKeyEvent.KEY_TYPED, event, AwtKeyEvent.VK_UNDEFINED, c)) || handled
        }
        if (event.action == KeyEvent.ACTION_UP && code != AwtKeyEvent.VK_UNDEFINED) {
            handled = scene.sendKeyEvent(awtKey(AwtKeyEvent.KEY_RELEASED, event, code, AwtKeyEvent.CHAR_UNDEFINED)) || handled
        }
        scheduleFrame()
        return handled || super.dispatchKeyEvent(event)
    }

    @OptIn(InternalComposeUiApi::class)
    private fun awtKey(id: Int, event: KeyEvent, code: Int, c: Char) = ComposeKeyEvent(
        Key(code),
        when (id) {
            AwtKeyEvent.KEY_PRESSED -> KeyEventType.KeyDown
            AwtKeyEvent.KEY_RELEASED -> KeyEventType.KeyUp
            else -> KeyEventType.Unknown
        },
        codePoint = c.code,
        isShiftPressed = event.isShiftPressed,
        nativeEvent = AwtKeyEvent(AWT_SOURCE, id, event.eventTime, if (event.isShiftPressed) AwtKeyEvent.SHIFT_DOWN_MASK else 0, code, c),
    )

    /** Hosted views are laid out at their node's bounds and drawn into the scene on change. */
    @Deprecated("ViewGroup API")
    override fun invalidateChildInParent(location: IntArray?, dirty: Rect?): android.view.ViewParent? {
        hostedViewInvalidated()
        return super.invalidateChildInParent(location, dirty)
    }

    private fun hostedViewInvalidated() {
        Snapshot.withoutReadObservation { hostedViewFrames.intValue++ }
    }

    override fun onDescendantInvalidated(child: View, target: View) {
        hostedViewInvalidated()
        super.onDescendantInvalidated(child, target)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mainHandler.removeCallbacks(frame)
        frameScheduled = false
        snapshotObservers.forEach { it.dispose() }
        snapshotObservers = emptyList()
        scene?.close()
        scene = null
    }

    private companion object {
        private const val FRAME_MILLIS = 16L
        val AWT_SOURCE = object : java.awt.Component() {}
        val AWT_KEYS = mapOf(
            KeyEvent.KEYCODE_DEL to AwtKeyEvent.VK_BACK_SPACE,
            KeyEvent.KEYCODE_FORWARD_DEL to AwtKeyEvent.VK_DELETE,
            KeyEvent.KEYCODE_ENTER to AwtKeyEvent.VK_ENTER,
            KeyEvent.KEYCODE_TAB to AwtKeyEvent.VK_TAB,
            KeyEvent.KEYCODE_DPAD_LEFT to AwtKeyEvent.VK_LEFT,
            KeyEvent.KEYCODE_DPAD_RIGHT to AwtKeyEvent.VK_RIGHT,
            KeyEvent.KEYCODE_DPAD_UP to AwtKeyEvent.VK_UP,
            KeyEvent.KEYCODE_DPAD_DOWN to AwtKeyEvent.VK_DOWN,
            KeyEvent.KEYCODE_MOVE_HOME to AwtKeyEvent.VK_HOME,
            KeyEvent.KEYCODE_MOVE_END to AwtKeyEvent.VK_END,
        )
    }
}

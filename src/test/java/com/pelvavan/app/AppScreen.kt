package com.pelvavan.app

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.os.SystemClock
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.getAllSemanticsNodes
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.nio.ByteBuffer
import java.time.Duration

/**
 * MainActivity started as the launcher starts it, with its Compose scene read and tapped through
 * the scene's semantics.
 */
class AppScreen {
    init {
        // A new start ends the previous one, so that finished tests' screens don't hold the memory.
        last?.let { runCatching { if (!it.activity.isDestroyed) it.controller.pause().stop().destroy() } }
    }

    init {
        startNativeGraphics()
    }

    val controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()
    val activity: MainActivity get() = controller.get()

    init {
        last = this
        settle()
    }

    private val view: ComposeView
        get() = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView

    /** Lets the looper, network replies and animations run for a while. */
    fun settle(millis: Long = 400) {
        repeat(6) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis / 6 + 1))
            Thread.sleep(millis / 6 + 1)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun nodes(): List<SemanticsNode> =
        view.scene!!.semanticsOwners.flatMap { it.getAllSemanticsNodes(mergingEnabled = true) }

    fun texts(): List<String> = nodes().flatMap { n ->
        (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (n.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())
    }

    fun has(text: String) = texts().any { it.contains(text) }

    /** Waits (up to 15 seconds, for a loaded machine) until a node shows text. */
    fun waitFor(text: String): Boolean {
        repeat(75) {
            if (has(text)) return true
            settle(200)
        }
        return has(text)
    }

    /** Taps the last node showing text, as a dialog's button over a row of the same name. */
    fun tapLast(text: String) = tap(text, last = true)

    fun tap(text: String, last: Boolean = false) {
        val node = (if (last) nodes().reversed() else nodes()).firstOrNull { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
                n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true
        } ?: throw AssertionError("no node shows \"$text\" among ${texts()}")
        val c = node.boundsInRoot.center
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, c.x, c.y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_UP, c.x, c.y, 0))
        settle()
    }

    fun type(text: String) {
        activity.dispatchKeyEvent(KeyEvent(SystemClock.uptimeMillis(), text, KeyCharacterMap.VIRTUAL_KEYBOARD, 0))
        settle()
    }

    companion object {
        private var last: AppScreen? = null

        /**
         * Starts native graphics and their JNI constants on this thread: drawing, reading pixels and
         * decoding a file. Left to workers, the first file decode of two at once (the creative
         * catalog's downloads) hangs the JVM at a safepoint, and a worker's stack is too small for
         * the rest.
         */
        @JvmStatic
        fun startNativeGraphics() {
            val first = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            Canvas(first).drawText("a", 0f, 0f, Paint())
            first.copyPixelsToBuffer(ByteBuffer.allocate(4))
            val file = File.createTempFile("first", ".png")
            file.outputStream().use { first.compress(Bitmap.CompressFormat.PNG, 100, it) }
            BitmapFactory.decodeFile(file.absolutePath)
            file.delete()
        }
    }
}

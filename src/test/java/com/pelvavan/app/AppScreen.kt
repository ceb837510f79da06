package com.pelvavan.app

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

    private companion object {
        var last: AppScreen? = null
    }
}

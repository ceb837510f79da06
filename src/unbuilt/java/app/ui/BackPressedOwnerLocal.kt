/*
 * Finds the back-pressed dispatcher owner visible to a composable, or null when none is found.
 */
package app.ui

import a.a.b
import android.content.ContextWrapper
import android.view.View
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import app.ui.dispatch.ProviderDispatcher
import com.pelvavan.app.R

val LocalBackPressedOwner = compositionLocalOf<OnBackPressedDispatcherOwner?>(
    defaultFactory = ProviderDispatcher(27)
)

/**
 * Tries the provided local first. Next it checks the owner tag on LocalView and on each further
 * View that b.a yields, stopping at the first non-View. Last it walks LocalContext through its
 * base contexts while each one is a ContextWrapper, so a context that is not a wrapper is never
 * checked itself.
 */
@Composable
fun findBackPressedOwner(): OnBackPressedDispatcherOwner? = LocalBackPressedOwner.current
    ?: generateSequence(LocalView.current) { b.a(it) as? View }
        .mapNotNull { it.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner) as? OnBackPressedDispatcherOwner }
        .firstOrNull()
    ?: generateSequence(LocalContext.current) { context ->
        (context as? ContextWrapper)?.baseContext
    }.takeWhile { it is ContextWrapper }
        .firstNotNullOfOrNull { it as? OnBackPressedDispatcherOwner }

/*
 * Stand-in for AndroidX Activity Compose's BackHandler: while in the composition and enabled,
 * back presses on the OnBackPressedDispatcherOwner found from LocalContext call onBack.
 */
package androidx.activity.compose

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext

@Composable
fun BackHandler(enabled: Boolean = true, onBack: () -> Unit) {
    val currentOnBack = rememberUpdatedState(onBack)
    val callback = remember {
        object : OnBackPressedCallback(enabled) {
            override fun handleOnBackPressed() = currentOnBack.value()
        }
    }
    SideEffect { callback.isEnabled = enabled }
    val dispatcher = checkNotNull(LocalContext.current.findOwner<OnBackPressedDispatcherOwner>()) {
        "No OnBackPressedDispatcherOwner was found in LocalContext"
    }.onBackPressedDispatcher
    DisposableEffect(dispatcher) {
        // The callback is added with no lifecycle here, whereas AndroidX adds it with the
        // LocalLifecycleOwner, so it acts only while that owner is started.
        dispatcher.addCallback(callback)
        onDispose { callback.remove() }
    }
}

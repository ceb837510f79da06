/*
 * The onboarding guide: a step card pinned to the bottom of the screen over the tabs. onDismiss
 * runs when the user skips or finishes the last step.
 */
package app.ui3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import app.theme.PaletteLocal
import app.ui.OnboardingSheetContent
import app.ui.OnboardingStep

@Composable
fun OnboardingSheet(onDismiss: () -> Unit) {
    // The card starts with its body shown; the header toggle collapses it.
    val collapsed = remember { mutableStateOf(false) }
    val pageIndex = remember { mutableIntStateOf(0) }
    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()
    Box(Modifier.fillMaxSize().padding(bottom = 72.dp), contentAlignment = Alignment.BottomCenter) {
        OnboardingSheetContent(
            PaletteLocal.current,
            collapsed,
            onDismiss,
            OnboardingStep.entries[pageIndex.intValue],
            pageIndex,
            LocalConfiguration.current,
            scrollState,
            scope,
        )()
    }
}

/*
 * Renders a centered, scrollable forced-update prompt. It shows the prompt's title and message, an
 * update button and a skip button, all colored from the palette composition local. The update
 * button calls onUpdate without any condition. The skip button is disabled while state.checking is
 * true, and during that time it shows a small spinner before its label. bt.a is called first, with
 * a remembered ScreenAction(8) passed as onBack.
 */
package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Download
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.bt
import app.ui.clickable.primaryButton
import app.ixvorio.ForcedUpdatePrompt
import app.account.session.VersionGateState
import app.theme.PaletteLocal

/** 强制更新提示屏。 */
@Composable
fun Content(
    prompt: ForcedUpdatePrompt,
    state: VersionGateState,
    onUpdate: () -> Unit,
    onSkip: () -> Unit,
) {
    // remember keeps one ScreenAction instance across recompositions, so bt.a receives the same
    // onBack object each time.
    bt.a(onBack = remember { ScreenAction(8) })
    val c = PaletteLocal.current
    // Padding comes after verticalScroll, so the 28dp inset sits inside the scrollable area and
    // scrolls with the content. Arrangement.Center only takes effect when the content is shorter
    // than the screen.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(28.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Content width is capped at 420dp and centered by the outer column, and each child is
        // spaced 16dp apart.
        Column(
            modifier = Modifier.widthIn(max = 420.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(Icons.Outlined.Download, null, Modifier.size(48.dp), tint = c.accent)
            Text("PelvaVan", color = c.textSecondary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            Text(prompt.title, color = c.textPrimary, fontSize = 23.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
            Text(prompt.message, color = c.textSecondary, fontSize = 15.sp, textAlign = TextAlign.Center)
            // Unlike skip, this button has no enabled condition, so onUpdate can fire even while a
            // check is in progress.
            primaryButton(translate("前往更新"), Modifier.fillMaxWidth(), onClick = onUpdate)
            // While checking is true, the button ignores taps, so onSkip cannot be invoked
            // repeatedly during a check.
            TextButton(onClick = onSkip, enabled = !state.checking) {
                if (state.checking) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(14.dp),
                        color = c.accent,
                        strokeWidth = 1.5.dp,
                    )
                    // The 8dp gap lives inside the checking branch, so the label is not indented
                    // when no spinner is shown.
                    Spacer(modifier = Modifier.width(8.dp))
                }
                Text(translate("跳过"), color = c.accent)
            }
        }
    }
}

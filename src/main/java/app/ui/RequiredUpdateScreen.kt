/*
 * Shows a full-screen update prompt that the back button cannot leave. The prompt's title and
 * message come from `prompt`, and colours from the palette local. Two callbacks carry the user's
 * choice. `onConfirm` fires from the primary button. `onDismiss` fires from a text button that is
 * disabled while `controls.checking` is true.
 */
package app.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.filter.ForcedUpdatePrompt
import app.theme.PaletteLocal
import app.update.UpdateControls

@Composable
fun RequiredUpdateScreen(
    prompt: ForcedUpdatePrompt,
    controls: UpdateControls,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // Consume back presses on this screen.
    BackHandler {}
    // `c` supplies every colour below (`accent`, `text`, `title`), so the screen follows whatever
    // palette the surrounding composition provides.
    val c = PaletteLocal.current
    // The outer column fills the screen and centres its content. Vertical scrolling keeps long
    // messages reachable on short screens instead of clipping them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(28.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // Caps the content at 420dp so text and the full-width button do not stretch across
        // tablets. Items are spaced 16dp apart.
        Column(
            modifier = Modifier.widthIn(max = 420.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The icon is decorative, so `contentDescription` is null and screen readers skip it.
            Icon(
                imageVector = Icons.Outlined.Warning,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = c.accent
            )
            Text("ExampleApp", color = c.text, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            Text(prompt.title, color = c.title, fontSize = 23.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
            Text(prompt.message, color = c.text, fontSize = 15.sp, textAlign = TextAlign.Center)
            // `fillMaxWidth` here spans only the 420dp-capped inner column, not the whole screen.
            Button(onClick = onConfirm, modifier = Modifier.fillMaxWidth()) { Text(I18n.stringResource(currentComposer, 0, "前往更新")) }
            // While `controls.checking` is true, the only way off this screen is the confirm button,
            // because back presses are swallowed above.
            TextButton(onClick = onDismiss, enabled = !controls.checking) {
                // The spinner shows while a check runs.
                if (controls.checking) {
                    CircularProgressIndicator(modifier = Modifier.size(14.dp), color = c.accent, strokeWidth = 1.5.dp)
                    Spacer(modifier = Modifier.width(8.dp))
                }
                Text(I18n.stringResource(currentComposer, 0, "重新检查"), color = c.accent)
            }
        }
    }
}

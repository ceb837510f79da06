/*
 * Draws the import button's icon in either a dimmed or a normal tint.
 */
package app.ui.ixvorio

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.icons.IconLibrary

/**
 * Dimmed uses MutedText at 40% alpha; otherwise the icon is white.
 */
@Composable
internal fun ImportIconContent(dimmed: Boolean) { Icon(IconLibrary.importIcon(), "IMPORT", tint = if (dimmed) MutedText.copy(alpha = .4f) else Color.White) }

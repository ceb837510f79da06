/*
 * Draws the import button's icon in either a dimmed or a normal tint.
 */
package app.ui.ixvorio

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AddPhotoAlternate

/**
 * Dimmed uses MutedText at 40% alpha; otherwise the icon is white.
 */
@Composable
internal fun ImportIconContent(dimmed: Boolean) { Icon(Icons.Outlined.AddPhotoAlternate, "IMPORT", tint = if (dimmed) mutedTextColor.copy(alpha = .4f) else Color.White) }

/*
 * Shows a project's localized name in semibold above its width-by-height size in smaller text,
 * stacked in one full-width column inside a row.
 */
package app.ui.ixvorio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.localizedString
import com.pelvavan.app.data.IxvoRioProject

@Composable
fun RowScope.ProjectInfoRow(project: IxvoRioProject) {
    // The column takes the row's full width, with content top-aligned and start-aligned.
    Column(Modifier.fillMaxWidth(), Arrangement.Top, Alignment.Start) {
        Text(localizedString(project.name), fontWeight = FontWeight.SemiBold)
        // For example, a 1920 by 1080 project reads "1920 × 1080" at 12sp.
        Text("${project.width} × ${project.height}", fontSize = 12.sp)
    }
}

package app.video.capture

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.grade.VideoRenderManager
import app.ui3.I18n
import com.pelvavan.app.video.VideoProject
import com.pelvavan.app.video.VideoProjectState
import java.text.DateFormat
import java.util.Date

/**
 * Renders one saved video project as a row.
 *
 * The row shows the look name, creation date, duration, current [VideoProjectState],
 * an optional progress bar, and a button that is only shown when the project failed
 * or is pending.
 *
 * @param project The [VideoProject] to display.
 * @param viewModel The [VideoRenderManager] handed to the button's click action.
 * @param progress Observed map of project-id → progress fraction; a present entry is
 *   shown as a [LinearProgressIndicator].
 */
class VideoProjectRow(
    val project: VideoProject,
    val viewModel: VideoRenderManager,
    val progress: State<Map<String, Float>>
) : @Composable RowScope.() -> Unit {

    @Composable
    override fun invoke(rowScope: RowScope) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = I18n.translate(project.recipe.look.name),
                color = ActionHandler.textColor
            )
            // createdAt is read as epoch milliseconds and shown as a short date and time in the
            // default locale.
            Text(
                text = DateFormat.getDateTimeInstance(
                    DateFormat.SHORT,
                    DateFormat.SHORT
                ).format(
                    Date(project.createdAt)
                ),
                color = Color.White
            )
            // Whole seconds with half-up rounding, e.g. 1500 ms gives "2 s" and 400 ms gives "0
            // s".
            Text(text = "%.0f s".format(project.durationMs / 1000.0), color = Color.LightGray)
            Text(text = I18n.translate(project.state.label), color = Color.LightGray)
            // Reading progress.value during composition makes the row recompose when the map
            // changes; a project with no entry shows no bar.
            val fraction = progress.value[project.projectId]
            if (fraction != null)
                LinearProgressIndicator(
                    progress = { fraction },
                    modifier = Modifier.fillMaxWidth()
                )
            // Only failed or pending projects get the button; every other state shows no action.
            if (
                project.state == VideoProjectState.failed ||
                project.state == VideoProjectState.pending
            )
                TextButton(SaveVideoAction(viewModel, project), content = CaptureConfig.buttonContent)
        }
    }
}

/*
 * Lays out the workbench panel as a scrolling column holding the project's pixel size, a JPEG/PNG
 * format choice, three full-width actions and a progress bar. The screen keeps no state of its
 * own, and every value comes from the caller. The actions pass the launchers, repository, scope
 * and shared MutableState holders on to exportImage, shareImage and addPaperFrame. The plain busy
 * flag gates all input here, while busyState is the holder handed on to those actions.
 */
package app.ui.ixvorio

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import app.filter.IxvoRioUiState
import kotlinx.coroutines.CoroutineScope
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.ProjectRepository

/** 工作台：显示项目尺寸，选择 JPEG/PNG 导出格式，并提供导出、分享和加边框操作。 */
@Composable
internal fun WorkbenchScreen(
    context: Context,
    saveLauncher: ManagedActivityResultLauncher<String, Boolean>,
    projects: ProjectRepository,
    busyState: MutableState<Boolean>,
    scope: CoroutineScope,
    application: PelvaVanApplication,
    uiState: State<IxvoRioUiState>,
    exportFormat: MutableState<String?>,
    savedResult: MutableState<String?>,
    projectName: String,
    busy: Boolean,
    shareTarget: MutableState<String?>,
    sharePending: MutableState<Boolean>,
    shareLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    message: MutableState<String?>,
    error: MutableState<String?>,
) {
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Shows nothing until the UI state holds a project; a 4000 by 3000 project reads "4000 ×
        // 3000".
        uiState.value.project?.let { Text("${it.width} × ${it.height}") }

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // A chip is marked selected only when its label equals exportFormat, so a null format
            // leaves both chips unselected. Clicks change nothing while busy, matching the
            // disabled buttons below.
            listOf("JPEG", "PNG").forEach { format ->
                FilterChip(
                    selected = exportFormat.value == format,
                    onClick = { if (!busy) exportFormat.value = format },
                    label = { Text(format) },
                )
            }
        }

        // Each action receives the same exportFormat holder, so the chip chosen above is the
        // format that action sees when it runs.
        Button(
            onClick = {
                exportImage(context, saveLauncher, projectName, exportFormat, projects, scope, message, busyState,
                    application, uiState, savedResult, error)
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !busy,
        ) { Text("导出") }
        OutlinedButton(
            onClick = {
                shareImage(message, application, shareLauncher, projects, uiState, context, exportFormat, busyState,
                    shareTarget, sharePending, scope, error)
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !busy,
        ) { Text("分享") }
        OutlinedButton(
            onClick = {
                addPaperFrame(context, exportFormat, projects, scope, message, busyState, application, uiState,
                    savedResult, error)
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !busy,
        ) { Text("添加相纸边框") }

        // The bar is indeterminate and appears exactly while the chips ignore input and all three
        // buttons are disabled.
        if (busy) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
    }
}

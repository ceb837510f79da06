/*
 * Builds the scrollable camera options panel: aspect ratio and self-timer chips, a
 * creative-template button with the current composition's titles, optional AI buttons, and a
 * closing note. It holds no state of its own. Every choice is written straight into the
 * MutableState holders the caller passes in, so the caller's camera logic sees the change on its
 * next read. Controls are disabled while busy is true, and the timer chips also lock during a
 * running countdown. The creative and AI-style buttons both open the same dialog through
 * showDialog, with cameraHint or aiFlag set to tell which one asked.
 */
package app.camera2

import app.ui3.I18n
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.data.ServerConfig

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun CameraScreenContent3(
    creativeRepo: CameraCallbacks,
    app: PelvaVanApplication,
    mode: MutableState<AspectRatio>,
    busy: State<Boolean>,
    timerDelay: MutableIntState,
    countdown: MutableIntState,
    showDialog: MutableState<Boolean>,
    cameraHint: MutableState<Boolean>,
    catalog: MutableState<CreativeCatalog?>,
    creativeUnavailable: MutableState<Boolean>,
    serverConfig: State<ServerConfig>,
    aiFlag: MutableState<Boolean>,
    aiBusy: MutableState<Boolean>,
    aiState: MutableState<Any?>,
    shareState: MutableState<Any?>,
    saveState: MutableState<Any?>,
    exportState: MutableState<Any?>,
    aiEnabled: MutableState<Boolean>
) {
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(I18n.translate("画幅"), fontWeight = FontWeight.SemiBold)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            // There is one chip per AspectRatio entry, marked when it equals mode. Tapping a chip
            // writes its entry to mode, so only the current ratio shows as chosen.
            AspectRatio.entries.forEach { option ->
                CameraOptionChip(
                    option.label,
                    mode.value == option,
                    !busy.value
                ) { mode.value = option }
            }
        }
        Text(I18n.translate("定时拍摄"), fontWeight = FontWeight.SemiBold)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            // Offers no delay, 3 s and 10 s. The value 0 gets the translated off label, and the
            // others read like "10s". The chips stay locked while countdown is non-zero, so the
            // delay can't change in the middle of a countdown.
            listOf(0, 3, 10).forEach { seconds ->
                CameraOptionChip(
                    if (seconds == 0) I18n.translate("关") else "${seconds}s",
                    timerDelay.intValue == seconds,
                    countdown.intValue == 0 && !busy.value
                ) { timerDelay.intValue = seconds }
            }
        }
        TextButton(
            onClick = {
                cameraHint.value = true
                showDialog.value = true
            },
            enabled = catalog.value != null && !busy.value
        ) {
            CameraIcons.CreativeButtonContent()
        }
        val creation = creativeRepo.currentComposition()
        creation?.let {
            Text(
                listOfNotNull(it.paper?.title, it.collage?.title).joinToString(" · "),
                fontSize = 12.sp
            )
        }
        if (creativeUnavailable.value) {
            Text(
                I18n.translate("创意模板暂不可用，可以继续正常拍照。"),
                fontSize = 12.sp
            )
        }
        // Both AI buttons appear only when the server config enables AI. The second button also
        // needs the caller's aiEnabled flag, and both lock while either busy or aiBusy is true.
        if (serverConfig.value.aiEnabled) {
            TextButton(
                onClick = {
                    aiFlag.value = true
                    showDialog.value = true
                },
                enabled = !busy.value && !aiBusy.value
            ) {
                CameraIcons.AiStyleButtonContent()
            }
            TextButton(
                onClick = {
                    openAiResult(app, showDialog, aiState, shareState, saveState, exportState)
                },
                enabled = aiEnabled.value && !busy.value && !aiBusy.value
            ) {
                CameraIcons.AiActionButtonContent()
            }
        }
        Text(
            I18n.translate("色温由本机调色管线处理；取景倍率按设备支持范围应用。"),
            fontSize = 11.sp
        )
    }
}

/*
 * Renders the studio's AI panel, where the user describes a colour adjustment in text or asks for
 * crop suggestions, confirms the request in a dialog, then applies the results. The buttons only
 * set a pending operation. The dialog's confirm clears it and calls onSuggestionPick with the
 * current text, or onEditCrop. The caller then reports progress and results back through
 * StudioAiUi. Results are its busy flag, message, edit suggestion and crop list.
 */
package app.ui.studio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.localized
import app.theme.PaletteLocal
import app.ui.clickable.PrimaryButton
import app.ui.clickable.SurfaceCard
import com.pelvavan.app.data.AiEditSuggestion
import com.pelvavan.app.data.CropRecommendation

/**
 * All requests and applies go out through the callbacks. The panel changes no StudioAiUi state
 * itself, so busy stays set until the caller updates ui.
 */
@Composable
internal fun AiToolsPanel(ui: StudioAiUi, editParams: AiEditSuggestion?, onSuggestionPick: (String) -> Unit, onEditCrop: () -> Unit, onApply: () -> Unit, onCropPick: (CropRecommendation) -> Unit, onCancel: () -> Unit) {
    // pendingOperation being non-null is what shows the confirm dialog. Dismissing or cancelling
    // resets it to null without calling anything. The typed text is remembered across
    // recompositions and is not cleared after a request.
    val busy = ui.busy; val palette = PaletteLocal.current; var text by remember { mutableStateOf("") }; var pendingOperation by remember { mutableStateOf<StudioOperation?>(null) }
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.Start) {
        Text(localized("用一句话调色"), color = palette.textColor, fontWeight = FontWeight.Bold); Text(localized("描述亮度、色温或质感，先查看建议，再决定是否应用。"), color = palette.mutedColor, fontSize = 12.sp)
        // The counter uses String.length, so it counts UTF-16 units: one emoji such as a surrogate
        // pair shows as 2.
        OutlinedTextField(value = text, onValueChange = { text = it }, modifier = Modifier.fillMaxWidth(), enabled = !busy, placeholder = { Text("例如：压高光，整体更暖") }, supportingText = { Text("${text.length} 字") }, maxLines = 3)
        // Text containing only spaces counts as blank, so the button stays disabled for it.
        PrimaryButton(localized("生成调节建议"), Modifier.fillMaxWidth(), enabled = !busy && !text.isBlank(), onClick = { pendingOperation = StudioOperation.Edit })
        // Crop requests ignore the typed text and only need the panel to be idle.
        TextButton(onClick = { pendingOperation = StudioOperation.Crop }, enabled = !busy) { Text(localized("让 AI 调整构图")) }
        // Any operation other than Crop, including null, shows the adjustment label. Cancel only
        // forwards to onCancel.
        if (busy) { LinearProgressIndicator(Modifier.fillMaxWidth(), color = palette.highlightColor); Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) { Text(localized(if (ui.operation == StudioOperation.Crop) "正在分析构图…" else "正在生成调节建议…"), Modifier.weight(1f), color = palette.mutedColor, fontSize = 12.sp); TextButton(onCancel) { Text("取消") } } }
        // A null or blank message shows nothing.
        ui.message?.takeIf(String::isNotBlank)?.let { Text(localized(it), color = palette.highlightColor, fontSize = 12.sp) }
        // A blank reason falls back to a translated heading.
        ui.edit?.let { suggestion -> SurfaceCard(Modifier.fillMaxWidth()) { Column(Modifier.padding(12.dp)) { Text(suggestion.reason?.ifBlank { null } ?: localized("调节建议"), color = palette.textColor); Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) { PrimaryButton(localized("应用"), Modifier.weight(1f), onClick = onApply) } } } }
        // One card per crop, in list order; an empty list adds nothing. A blank reason drops its
        // line, and the title is still shown.
        @Suppress("UNCHECKED_CAST") (ui.crops as List<CropRecommendation>).forEach { crop -> SurfaceCard(Modifier.fillMaxWidth()) { Column(Modifier.padding(12.dp)) { Text(localized("构图建议") + " " + crop.title, color = palette.textColor, fontWeight = FontWeight.Bold); if (crop.reason.isNotBlank()) Text(crop.reason, color = palette.mutedColor, fontSize = 12.sp); Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) { PrimaryButton(localized("应用"), Modifier.weight(1f), onClick = { onCropPick(crop) }) } } } }
    }; pendingOperation?.let { op -> AlertDialog(onDismissRequest = { pendingOperation = null }, confirmButton = { PrimaryButton(localized(if (op == StudioOperation.Crop) "生成构图建议" else "生成调节建议"), onClick = { pendingOperation = null; when (op) { StudioOperation.Edit -> onSuggestionPick(text); StudioOperation.Crop -> onEditCrop() } }) }, dismissButton = { TextButton({ pendingOperation = null }) { Text("取消") } }, title = { Text(localized(if (op == StudioOperation.Crop) "确认构图建议" else "确认调节建议")) }, text = { Text(localized(when (op) { StudioOperation.Edit -> "将生成调节建议，不会立即应用。"; StudioOperation.Crop -> "将按当前构图生成自由裁剪方案。只会更新预览。" }), maxLines = 6) }) }
}

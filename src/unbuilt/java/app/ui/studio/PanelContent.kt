/*
 * Returns two composable blocks as lambdas bound to the passed state holders, so their current
 * values are read on each recomposition. The mood block shares one text holder between the presets
 * and the field; the notice block picks its texts from the resubmit flag and two state holders.
 */
package app.ui.studio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.localized
import app.theme.Palette

// Mood section of the filter picker: a header, preset items and a free-text field.
fun moodPromptContent(
    busy: Boolean,
    palette: Palette,
    moodText: MutableState<String>,
): @Composable () -> Unit = {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The title takes weight 1f, so it fills the spare width and pushes the small optional
        // label to the row's end.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = localized("你想要什么感觉？"),
                modifier = Modifier.weight(1f),
                color = palette.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Text(
                text = localized("可选"),
                color = palette.textSecondary,
                fontSize = 11.sp,
            )
        }
        // Presets receive the same moodText holder that the field below edits, so anything they
        // write there shows in the field.
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            moodPresetItems(busy, moodText)
        }
        // Edits go straight into moodText without trimming; maxLines caps only the visible height,
        // not the text length.
        OutlinedTextField(
            value = moodText.value,
            onValueChange = { moodText.value = it },
            modifier = Modifier.fillMaxWidth(),
            enabled = !busy,
            placeholder = MoodPlaceholder,
            supportingText = { MoodTextHint(moodText) },
            maxLines = 3,
        )
    }
}

// Notices shown in the workbench before a grading task is started or a pending one is resumed.
fun workbenchNoticeContent(
    resubmit: Boolean,
    hasPendingTask: MutableState<Boolean>,
    isReanalysis: MutableState<Boolean>,
): @Composable () -> Unit = {
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        // For example, pending=true with resubmit=false skips this upload notice and shows only
        // the pending note, while pending=true with resubmit=true shows both.
        if (!hasPendingTask.value || resubmit) {
            Text(
                localized(
                    "为生成调色方案，应用会上传最长边不超过 1536 像素、大小不超过 2 MiB 的 JPEG 预览及本机分析的区域信息。Tintwell 在任务期间暂存这些数据，并转发给第三方 AI 服务小米 MiMo 处理。原片保留在本机。"
                )
            )
        }
        // The reanalysis note does not depend on the other two flags and can appear with either of
        // them.
        if (isReanalysis.value) {
            Text(
                localized(
                    "AI 重新分析这张照片的色彩与明暗，制定调色方案并创建新项目。已有项目与成片会保留，新任务使用 1 次调色额度。"
                )
            )
        }
        // With a pending task, resubmit chooses between resending the original request and only
        // settling its recorded cancellation or charge.
        if (hasPendingTask.value) {
            Text(
                localized(
                    if (resubmit) {
                        "将重新提交原请求并处理此前记录的取消或结算。如果服务器未收到原请求，可能先创建云端任务再取消或结算；不会新建本地项目。"
                    } else {
                        "将处理原任务中待确认的取消或结算，不会上传预览或新建本地项目。"
                    }
                )
            )
        }
    }
}

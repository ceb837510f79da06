/*
 * Draws a batch panel from StudioBatchState: a scrolling row of photo buttons, a row of batch
 * controls, and, once a task exists, its progress or final tally plus one line per failed item.
 * Buttons only invoke their callbacks, so what is shown changes only when the caller supplies a
 * new state. While state.isRunning is true, the photo, start, retry and clear buttons are
 * disabled, leaving cancel and the task's close button usable.
 */
package app.ui.studio

import app.batch.ItemStatus
import app.batch.StudioBatchState
import app.ui.compose.PaletteLocal
import app.ui3.I18n
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun PhotoStrip(
    state: StudioBatchState,
    onPhotoSelect: (String?) -> Unit,
    onBatchSelect: (String) -> Unit,
    onStart: () -> Unit,
    onCancel: () -> Unit,
    onRetry: () -> Unit,
    onClear: () -> Unit,
    onClose: () -> Unit
) {
    val photos = state.photos
    val palette = PaletteLocal.current
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        LazyRow(
            contentPadding = PaddingValues(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The photo id is the lazy item key, so ids must be unique because Compose rejects
            // duplicate keys; a null name falls back to the id for the label.
            items(state.photos, key = { it.id }) { photo ->
                TextButton(onClick = { onPhotoSelect(photo.id) }, enabled = !state.isRunning) {
                    Text(photo.name ?: photo.id, color = palette.mutedText, fontSize = 12.sp)
                }
            }
        }
        Row(
            Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Start and retry both need an idle state and at least one photo; the start label
            // formats the current photo count into its text.
            TextButton(onStart, enabled = !state.isRunning && photos.isNotEmpty()) {
                Text(I18n.translateFormat("处理 %ld 张", state.photos.size))
            }
            TextButton(onCancel, enabled = state.isRunning) { Text(I18n.translate("取消")) }
            TextButton(onRetry, enabled = !state.isRunning && photos.isNotEmpty()) { Text(I18n.translate("重试")) }
            TextButton(onClear, enabled = !state.isRunning) { Text(I18n.translate("清空")) }
        }
        // With no task nothing is drawn below the controls; return@Column leaves only the Column
        // lambda, not PhotoStrip.
        val task = state.task ?: return@Column
        val results = task.results
        if (!task.finished) {
            // coerceAtLeast(1) avoids dividing by zero, so an empty results list shows 0/1 = 0,
            // while 3 done of 4 results gives 0.75.
            LinearProgressIndicator(
                progress = { task.countDone().toFloat() / task.results.size.coerceAtLeast(1).toFloat() },
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp)
            )
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    I18n.translateFormat("已完成 %ld/%ld", task.countDone(), results.size),
                    Modifier.weight(1f),
                    color = palette.mutedText,
                    fontSize = 12.sp
                )
                // Close appears only while the task is unfinished and has no enabled flag, so it
                // stays clickable during a run.
                TextButton(onClose) { Text(I18n.translate("关闭")) }
            }
        } else {
            // Statuses are compared by identity; a result in any other status counts toward none
            // of the three totals.
            val succeeded = results.count { it.status === ItemStatus.Succeeded }
            val failed = results.count { it.status === ItemStatus.Failed }
            val cancelled = results.count { it.status === ItemStatus.Cancelled }
            Text(
                I18n.translateFormat(
                    "成功 %ld 张，失败 %ld 张，取消 %ld 张",
                    succeeded,
                    failed,
                    cancelled
                ),
                Modifier.padding(horizontal = 12.dp),
                color = palette.mutedText,
                fontSize = 12.sp
            )
        }
        // Failure lines appear whether or not the task has finished, in the order of results.
        for (failedResult in results.filter { it.status === ItemStatus.Failed }) {
            // When no photo matches the result id, or its name is null, the result id is shown
            // instead.
            val photoName = photos.firstOrNull { it.id == failedResult.id }?.name ?: failedResult.id
            Text(
                I18n.translateFormat(
                    "%@：%@",
                    photoName,
                    failedResult.message?.let { I18n.translate(it) } ?: I18n.translate("处理失败")
                ),
                Modifier.padding(horizontal = 12.dp),
                color = palette.errorText,
                fontSize = 11.sp
            )
        }
    }
}

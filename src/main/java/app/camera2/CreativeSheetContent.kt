/*
 * The parts of the camera's creative sheet (CreativeSheetUtil.CameraCreativeSheet): its title,
 * its done and clear buttons, and its body, a note on what the shutter keeps, a row of paper
 * chips, a row of collage chips, the account chips of a profile paper and a warning while a
 * collage still has empty windows. A tapped chip hands the new composition to the sheet's callback
 * through CreativeSheetUtil.emitSnapshot.
 */
package app.camera2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.analytics.AnalyticsManager
import app.i18n.localized
import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.creative.CreativeComposition
import com.pelvavan.app.creative.SocialProfilePreset

object CreativeSheetContent {
    /** The sheet's dialog frame, the material AlertDialog with these parts. */
    @Composable
    @JvmStatic
    fun Dialog(
        onDismiss: () -> Unit,
        confirm: @Composable () -> Unit,
        dismiss: @Composable () -> Unit,
        title: @Composable () -> Unit,
        text: @Composable () -> Unit,
    ) {
        AlertDialog(onDismissRequest = onDismiss, confirmButton = confirm, dismissButton = dismiss, title = title, text = text)
    }

    @JvmField
    val title: @Composable () -> Unit = { Text(localized("拍摄创意模板")) }

    @JvmStatic
    fun confirm(onDismiss: () -> Unit): @Composable () -> Unit = {
        TextButton(onClick = onDismiss) { Text(localized("完成")) }
    }

    /** Takes the template off: the shot is plain again. */
    @JvmStatic
    fun clear(callback: (CreativeComposition?) -> Unit, onDismiss: () -> Unit): @Composable () -> Unit = {
        TextButton(onClick = { callback(null); onDismiss() }) { Text(localized("不使用模板")) }
    }

    @JvmStatic
    fun body(
        composition: CreativeComposition?,
        analytics: AnalyticsManager?,
        callback: (CreativeComposition?) -> Unit,
        catalog: CreativeCatalog,
    ): @Composable () -> Unit = {
        Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text(localized("快门会保留原始照片和当前模板，导入工作室后仍可调整。拼图只拍摄主照片，其余空格需在工作室单独选图。"))
            Text(localized("相纸"))
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                item {
                    FilterChip(
                        selected = composition?.paperID == null,
                        onClick = { CreativeSheetUtil.emitSnapshot(composition, analytics, callback, catalog, null, null, 0x20) },
                        label = { Text(localized("无相纸")) },
                    )
                }
                items(catalog.items("paper", "camera"), key = { it.id }) { item ->
                    FilterChip(
                        selected = composition?.paperID == item.id,
                        onClick = { CreativeSheetUtil.emitSnapshot(composition, analytics, callback, catalog, item.id, null, 0x20) },
                        label = { Text(localized(item.title)) },
                    )
                }
            }
            Text(localized("拼图"))
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                item {
                    FilterChip(
                        selected = composition?.collageID == null,
                        onClick = { CreativeSheetUtil.emitSnapshot(composition, analytics, callback, catalog, null, null, 0x10) },
                        label = { Text(localized("单张")) },
                    )
                }
                items(catalog.items("collage", "camera"), key = { it.id }) { item ->
                    FilterChip(
                        selected = composition?.collageID == item.id,
                        onClick = { CreativeSheetUtil.emitSnapshot(composition, analytics, callback, catalog, null, item.id, 0x10) },
                        label = { Text(localized(item.title)) },
                    )
                }
            }
            // Profile papers get an extra row for the account details.
            if (composition?.paperID in listOf<String?>("instagram-modern", "instagram-2010")) {
                Text(localized("账号资料"))
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    item {
                        FilterChip(
                            selected = composition?.socialProfileID == null,
                            onClick = { callback(composition?.copy(socialProfileID = null)) },
                            label = { Text(localized("原始账号")) },
                        )
                    }
                    items(SocialProfilePreset.all, key = { it.id }) { profile ->
                        FilterChip(
                            selected = composition?.socialProfileID == profile.id,
                            onClick = { callback(composition?.copy(socialProfileID = profile.id)) },
                            label = { Text(profile.username) },
                        )
                    }
                }
            }
            if (composition != null && !composition.isComplete()) {
                Text(localized("空格不会自动复制主照片。导出前请在工作室补齐。"))
            }
        }
    }
}

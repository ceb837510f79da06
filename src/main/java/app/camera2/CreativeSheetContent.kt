/*
 * The parts of the camera's creative sheet (CreativeSheetUtil.CameraCreativeSheet): its title,
 * its done and clear buttons, and its body, a note on what the shutter keeps, a row of paper
 * chips, a row of collage chips, the account chips of a profile paper and a warning while a
 * collage still has empty windows. A tapped chip hands the new composition to the sheet's callback
 * through CreativeSheetUtil.emitSnapshot.
 */
package app.camera2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.analytics.AnalyticsManager
import app.i18n.localized
import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.creative.CreativeComposition
import com.pelvavan.app.creative.SocialProfilePreset

/**
 * Every part but Dialog is a composable lambda, either stored or returned by a function, so each
 * can be handed straight to one of Dialog's slot parameters.
 */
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
        // Tapping outside or pressing back calls onDismiss only, so no composition reaches any
        // callback from here.
        AlertDialog(onDismissRequest = onDismiss, confirmButton = confirm, dismissButton = dismiss, title = title, text = text)
    }

    /**
     * Stored once as a field because the title takes no inputs; every sheet shares the same
     * lambda.
     */
    @JvmField
    val title: @Composable () -> Unit = { Text(localized("拍摄创意模板")) }

    /**
     * Done only dismisses: each chip tap has already passed its change on, so nothing is committed
     * here.
     */
    @JvmStatic
    fun confirm(onDismiss: () -> Unit): @Composable () -> Unit = {
        TextButton(onClick = onDismiss) { Text(localized("完成")) }
    }

    /** Takes the template off: the shot is plain again. */
    @JvmStatic
    fun clear(callback: (CreativeComposition?) -> Unit, onDismiss: () -> Unit): @Composable () -> Unit = {
        TextButton(onClick = { callback(null); onDismiss() }) { Text(localized("不使用模板")) }
    }

    /**
     * The returned lambda captures composition, so the selected marks and the warning show that
     * value until body is built again with a newer one; analytics may be null and is only passed
     * through to emitSnapshot.
     */
    @JvmStatic
    fun body(
        composition: CreativeComposition?,
        analytics: AnalyticsManager?,
        callback: (CreativeComposition?) -> Unit,
        catalog: CreativeCatalog,
    ): @Composable () -> Unit = {
        Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // Shown on every open, with or without a template.
            Text(localized("快门会保留原始照片和当前模板，导入工作室后仍可调整。拼图只拍摄主照片，其余空格需在工作室单独选图。"))
            Text(localized("相纸"))
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // With no template at all, composition?.paperID is null, so this chip shows as
                // selected.
                item {
                    // Paper taps pass 0x20 as the last argument and collage taps 0x10; this chip
                    // sends null for both ids.
                    SheetChip(localized("无相纸"), composition?.paperID == null) { CreativeSheetUtil.emitSnapshot(composition, analytics, callback, catalog, null, null, 0x20) }
                }
                // Only catalog items filed under paper and camera are listed; ids key the chips
                // and must be unique, as LazyRow rejects a repeated key.
                items(catalog.items("paper", "camera"), key = { it.id }) { item ->
                    SheetChip(localized(item.title), composition?.paperID == item.id) { CreativeSheetUtil.emitSnapshot(composition, analytics, callback, catalog, item.id, null, 0x20) }
                }
            }
            Text(localized("拼图"))
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                item {
                    // Selected whenever collageID is null, which includes having no template.
                    SheetChip(localized("单张"), composition?.collageID == null) { CreativeSheetUtil.emitSnapshot(composition, analytics, callback, catalog, null, null, 0x10) }
                }
                // A collage tap sends null in the paper position and the item's id in the collage
                // position.
                items(catalog.items("collage", "camera"), key = { it.id }) { item ->
                    SheetChip(localized(item.title), composition?.collageID == item.id) { CreativeSheetUtil.emitSnapshot(composition, analytics, callback, catalog, null, item.id, 0x10) }
                }
            }
            // Profile papers get an extra row for the account details.
            if (composition?.paperID in listOf<String?>("instagram-modern", "instagram-2010")) {
                // Reached only while paperID is one of the two listed ids, so composition is
                // non-null inside this row.
                Text(localized("账号资料"))
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    item {
                        // Profile chips call callback directly with a copy that changes only
                        // socialProfileID, bypassing emitSnapshot.
                        SheetChip(localized("原始账号"), composition?.socialProfileID == null) { callback(composition?.copy(socialProfileID = null)) }
                    }
                    // Choices come from SocialProfilePreset.all, labelled by username and keyed by
                    // id.
                    items(SocialProfilePreset.all, key = { it.id }) { profile ->
                        SheetChip(profile.username, composition?.socialProfileID == profile.id) { callback(composition?.copy(socialProfileID = profile.id)) }
                    }
                }
            }
            // Shown while the template reports itself incomplete; with no template there is no
            // warning.
            if (composition != null && !composition.isComplete()) {
                Text(localized("空格不会自动复制主照片。导出前请在工作室补齐。"))
            }
        }
    }
}

/** One choice of the sheet, filled while chosen; material's FilterChip with a plain shape. */
@Composable
private fun SheetChip(label: String, selected: Boolean, onClick: () -> Unit) {
    // Clip comes before background and clickable so the fill and ripple stay inside the rounded
    // corners, and clickable before padding makes the padded area tappable; semantics expose the
    // selected state and the button role.
    Text(
        label,
        fontSize = 13.sp,
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(if (selected) MaterialTheme.colorScheme.secondaryContainer else Color.Transparent)
            .border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(8.dp))
            .semantics { this.selected = selected; role = Role.Button }
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
    )
}

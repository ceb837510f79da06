/*
 * The studio's creative panel: a row of papers and a row of collages from the creative catalog,
 * each led by its "none" card, the account details of a profile paper, and the heart stickers
 * with their style menu and a new layout. A picked card hands the catalog's snapshot of the new
 * composition to onCompositionChange; nothing is picked while busy. A collage's empty cell opens the
 * photo picker, and the picked photo goes to onCellPhoto with the cell's window.
 */
package app.ui.studio

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.localized
import app.theme.PelvaVan
import app.ui.clickable.pressable
import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.creative.CreativeComposition
import com.pelvavan.app.creative.HeartStickerStyle
import com.pelvavan.app.creative.SocialProfilePreset

/**
 * Never changes composition itself: every choice builds a new value with catalog.snapshot or copy
 * and hands it to onCompositionChange, so the caller decides whether it sticks. busy disables the
 * cards and the shuffle button, but it is not passed to HeartStickerControlRow.
 */
@Composable
fun CreativePanel(
    catalog: CreativeCatalog,
    composition: CreativeComposition?,
    heartSticker: HeartStickerStyle?,
    busy: Boolean,
    message: String?,
    onCompositionChange: (CreativeComposition?) -> Unit,
    onHeartSticker: (HeartStickerStyle?) -> Unit,
    onShuffle: () -> Unit,
    onCellPhoto: (Int, Uri) -> Unit,
) {
    val palette = PelvaVan.palette
    // Holds the window the picker was opened for. It is set just before launch and read in the
    // result callback, because the result carries no window index. For example, tapping the card
    // labelled 3 stores 2.
    val cell = remember { mutableStateOf(0) }
    // The photo goes on only when resultCode is RESULT_OK and the returned intent has a data Uri.
    // A cancel or a missing Uri does nothing and leaves the window empty.
    val pickCell = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.data?.takeIf { result.resultCode == Activity.RESULT_OK }?.let { onCellPhoto(cell.value, it) }
    }
    // Both ids are null when composition is null as well as when that kind is not chosen, so the
    // none card shows as selected in both cases.
    val paperId = composition?.paperID
    val collageId = composition?.collageID
    Column(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(localized("添加相纸边框，或把多张照片拼成一张。"), Modifier.padding(horizontal = 18.dp), color = palette.textSecondary, fontSize = 12.sp)
        // One loop builds both rows. The kind string picks the chosen id, the catalog list, and
        // which argument slot of snapshot the picked id fills.
        for (kind in listOf("paper", "collage")) {
            val chosen = if (kind == "paper") paperId else collageId
            Text(localized(if (kind == "paper") "相纸" else "拼图"), Modifier.padding(horizontal = 18.dp), color = palette.text, fontSize = 13.sp)
            LazyRow(contentPadding = PaddingValues(horizontal = 18.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                item {
                    // The none card takes this kind off and keeps the other one.
                    CreativeCard(localized(if (kind == "paper") "无相纸" else "单张"), chosen == null, !busy) {
                        // snapshot takes the paper id, the collage id and the previous
                        // composition. For example, choosing no paper while collage "x" is chosen
                        // calls snapshot(null, "x", composition).
                        onCompositionChange(if (kind == "paper") catalog.snapshot(null, collageId, composition) else catalog.snapshot(paperId, null, composition))
                    }
                }
                // Keying by id keeps each card's identity when the catalog list changes. LazyRow
                // requires keys to be unique, so two items of one kind with the same id would
                // throw.
                items(catalog.items(kind), key = { it.id }) { item ->
                    CreativeCard(localized(item.title), chosen == item.id, !busy) {
                        onCompositionChange(if (kind == "paper") catalog.snapshot(item.id, collageId, composition) else catalog.snapshot(paperId, item.id, composition))
                    }
                }
            }
        }
        // Profile papers take an account's details in their header.
        if (composition != null && paperId in listOf("instagram-modern", "instagram-2010")) {
            // Remembered inside the if, so the menu starts closed again whenever the profile card
            // leaves the panel and comes back.
            val menuOpen = remember { mutableStateOf(false) }
            Box(Modifier.padding(horizontal = 18.dp)) {
                // With no profile stored, the card shows the original-account label. Otherwise the
                // stored id is looked up in the presets for its username.
                val current = composition.socialProfileID?.let { SocialProfilePreset.find(it).username } ?: localized("原始账号")
                CreativeCard("${localized("账号资料")} · $current", false, !busy) { menuOpen.value = true }
                DropdownMenu(expanded = menuOpen.value, onDismissRequest = { menuOpen.value = false }) {
                    DropdownMenuItem(text = { Text(localized("保留原始账号")) }, onClick = {
                        menuOpen.value = false
                        onCompositionChange(composition.copy(socialProfileID = null))
                    })
                    // Each preset's click is an ApplySocialProfileAction built from the same
                    // onCompositionChange, the current composition, that profile and menuOpen.
                    for (profile in SocialProfilePreset.all) {
                        DropdownMenuItem(
                            text = { Text("${profile.username} · ${localized(profile.style)}") },
                            onClick = ApplySocialProfileAction({}, onCompositionChange, composition, profile, menuOpen),
                        )
                    }
                }
            }
        }
        // The add-photo cards and the warning show only while the composition reports itself
        // incomplete.
        if (composition != null && !composition.isComplete()) {
            Row(Modifier.padding(horizontal = 18.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Window 0 is the main photo, so the loop starts at 1 and reads extraPhotoIds at
                // window - 1. A null entry or an index past the list end counts as empty. For
                // example, count 4 with extras [a, null] gives cards for windows 2 and 3, labelled
                // 3 and 4.
                for (window in 1 until composition.count) if (composition.extraPhotoIds.getOrNull(window - 1) == null) {
                    CreativeCard("${localized("添加照片")} · ${window + 1}", false, !busy) {
                        cell.value = window
                        pickCell.launch(Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE))
                    }
                }
            }
            Text(localized("空格不会自动复制主照片。导出前请在工作室补齐。"), Modifier.padding(horizontal = 18.dp), color = palette.accent, fontSize = 11.sp)
        }
        HeartStickerControlRow(heartSticker, null, null, onHeartSticker)
        // The shuffle button exists only while a heart sticker is chosen, since there is no layout
        // to reshuffle otherwise.
        if (heartSticker != null) {
            TextButton(onClick = onShuffle, enabled = !busy, modifier = Modifier.padding(horizontal = 8.dp)) { Text(localized("换一组排布")) }
        }
        message?.let { Text(localized(it), Modifier.padding(horizontal = 18.dp), color = palette.accent, fontSize = 11.sp) }
    }
}

/** One choice of the panel, filled while chosen. */
@Composable
private fun CreativeCard(label: String, selected: Boolean, enabled: Boolean, onClick: () -> Unit) {
    // A disabled card drops the pressable modifier rather than changing its look, so it still
    // shows its selected colours. The selected semantics flag lets accessibility services report
    // the chosen card.
    val palette = PelvaVan.palette
    Text(
        label,
        Modifier
            .clip(RoundedCornerShape(10.dp))
            .background(if (selected) palette.accentSoft else palette.surface)
            .border(1.dp, if (selected) palette.accent else palette.outline, RoundedCornerShape(10.dp))
            .semantics { this.selected = selected }
            .then(if (enabled) Modifier.pressable(onClick = onClick) else Modifier)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        color = if (selected) palette.accent else palette.text,
        fontSize = 13.sp,
    )
}

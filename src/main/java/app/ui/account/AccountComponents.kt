/*
 * Builds the Compose pieces of a settings screen and a theme picker, all colored from the palette
 * read through PaletteLocal. SettingsGroup puts caller content in a SurfaceCard under an optional
 * heading, and that content is a stack of SettingsRow, SettingsDivider and SettingsCaption calls.
 * Their fixed insets line up: a caption's 62 dp start equals a row's 16 dp padding plus its 32 dp
 * icon tile and 14 dp gap, so caption text starts under row titles. ThemeSwatch draws a small mock
 * screen in another model's colors from paletteFor, while its frame, border and label stay in the
 * current palette.
 */
package app.ui.account

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.KeyboardArrowRight
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.PaletteLocal
import app.theme.StudioModel
import app.theme.paletteFor
import app.ui.clickable.SurfaceCard
import app.ui.clickable.pressable

@Composable
fun SettingsGroup(title: String? = null, content: @Composable () -> Unit) {
    val p = PaletteLocal.current
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // A null title adds no heading child, so the 8 dp spacing only applies when there is a
        // heading above the card.
        if (title != null) {
            Text(
                title, modifier = Modifier.padding(horizontal = 6.dp),
                color = p.secondary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold,
            )
        }
        // The card adds no spacing of its own, so rows and dividers inside it stack directly on
        // each other.
        SurfaceCard(Modifier.fillMaxWidth()) { content() }
    }
}

@Composable
fun SettingsDivider() {
    val p = PaletteLocal.current
    // The 58 dp start inset keeps the line clear of the icon column, which ends at 48 dp (16 dp
    // row padding plus 32 dp tile).
    HorizontalDivider(Modifier.padding(start = 58.dp), color = p.divider)
}

@Composable
fun SettingsCaption(text: String) {
    val p = PaletteLocal.current
    Text(
        text, modifier = Modifier
            .fillMaxWidth()
            .padding(start = 62.dp, top = 0.dp, end = 16.dp, bottom = 12.dp),
        color = p.secondary, fontSize = 13.sp,
    )
}

@Composable
fun SettingsRow(
    icon: ImageVector,
    title: String,
    subtitle: String? = null,
    selected: Boolean = false,
    enabled: Boolean = true,
    onClick: (() -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
) {
    val p = PaletteLocal.current
    // Unselected rows tint the icon and its tile with the secondary color. The tile uses that color
    // at 14% alpha.
    val accent = if (selected) p.accent else p.secondary
    // pressable comes before padding, so the tap target and 0.99 scale cover the whole row
    // including its padding. The 56 dp minimum height holds even for a title-only row. A disabled
    // row gets no press handler but still shows the chevron if onClick is set.
    val rowModifier = Modifier
        .fillMaxWidth()
        .heightIn(min = 56.dp)
        .then(if (onClick != null && enabled) Modifier.pressable(scale = 0.99f, onClick = onClick) else Modifier)
        .padding(horizontal = 16.dp, vertical = 8.dp)
    Row(rowModifier, horizontalArrangement = Arrangement.spacedBy(14.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(
            modifier = Modifier
                .size(32.dp)
                .clip(RoundedCornerShape(9.dp))
                .background(accent.copy(alpha = 0.14f)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp), tint = accent)
        }
        // weight(1f) gives the text column all leftover width, pushing any trailing content to the
        // row's end.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(
                title,
                color = when {
                    // Disabled is checked first, so a row that is both disabled and selected gets
                    // the disabled title color while its icon keeps the accent.
                    !enabled -> p.disabled
                    selected -> p.accent
                    else -> p.primary
                },
                fontSize = 16.sp,
            )
            if (subtitle != null) {
                Text(subtitle, color = p.secondary, fontSize = 13.sp)
            }
        }
        when {
            // A trailing slot wins over the chevron. With neither trailing nor onClick, the row
            // ends after the text.
            trailing != null -> trailing()
            onClick != null -> Icon(Icons.AutoMirrored.Outlined.KeyboardArrowRight, contentDescription = null, tint = p.disabled)
        }
    }
}

/** Theme swatch: a miniature preview of the model's palette above its label. */
@Composable
fun ThemeSwatch(
    model: StudioModel,
    label: String,
    selected: Boolean,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    val p = PaletteLocal.current
    val chrome = paletteFor(model)
    val shape = RoundedCornerShape(16.dp)
    // Keyed on label and selected, the same semantics lambda is reused across recompositions until
    // either value changes.
    val itemDescription: SemanticsPropertyReceiver.() -> Unit = remember(label, selected) {
        {
            contentDescription = label
            this.selected = selected
        }
    }
    // Clipping before border and pressable keeps the press effect inside the 16 dp rounded shape.
    // Borders take no layout space, so switching between the 1.5 dp border and the 0 dp
    // transparent one does not shift the swatch.
    Column(
        modifier = modifier
            .clip(shape)
            .border(width = if (selected) 1.5.dp else 0.dp, color = if (selected) p.surface else Color.Transparent, shape = shape)
            .pressable(scale = 0.98f, onClick = onClick)
            .semantics(properties = itemDescription)
            .padding(6.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only the fill comes from the previewed model. The 1 dp outline uses the current palette
        // so every swatch gets the same frame.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(chrome.background)
                .border(1.dp, p.border, RoundedCornerShape(12.dp)),
            contentAlignment = Alignment.TopStart,
        ) {
            // Three fixed shapes sample the model's primary color (at 85% alpha), outline color
            // and surface color.
            Column(Modifier.padding(9.dp), verticalArrangement = Arrangement.spacedBy(5.dp)) {
                Box(Modifier.width(26.dp).height(5.dp).clip(RoundedCornerShape(3.dp)).background(chrome.primary.copy(alpha = 0.85f)))
                Box(Modifier.fillMaxWidth().height(16.dp).clip(RoundedCornerShape(6.dp)).background(chrome.outline))
                Box(Modifier.width(30.dp).height(8.dp).clip(CircleShape).background(chrome.surface))
            }
            if (selected) {
                // Aligned TopEnd inside the Box, the check overlays the preview's corner without
                // moving the bars.
                Icon(
                    Icons.Filled.CheckCircle, contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(5.dp)
                        .size(18.dp),
                    tint = p.surface,
                )
            }
        }
        // Selection shows in the label too, as primary color and SemiBold versus secondary and
        // Normal.
        Text(
            label,
            color = if (selected) p.primary else p.secondary,
            fontSize = 12.sp,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
            textAlign = TextAlign.Center,
        )
    }
}

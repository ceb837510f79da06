/*
 * The camera screen's chrome around the viewfinder: the top bar of shooting options, the rail of
 * looks (the lens rail), the film rail, and the shutter row with the trial status line, the roll
 * thumbnail and the AI button. Every control only reads and writes the screen's state holders or
 * calls back into the screen.
 */
package com.pelvavan.app.ui.camera

import androidx.camera.core.ImageCapture
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.camera2.CameraRollEntry
import app.i18n.localized
import app.i18n.localizedFormat
import app.ui.camera2.AccentColor
import app.ui.camera2.AspectRatio
import app.ui.camera2.FilmPreset

/**
 * Maps each flash mode to the label key shown on the flash button; the flash button looks up the
 * current mode here with getValue, so flashMode must hold one of these three modes or drawing the
 * bar throws.
 */
private val flashLabels = mapOf(
    ImageCapture.FLASH_MODE_OFF to "闪光灯关",
    ImageCapture.FLASH_MODE_ON to "闪光灯开",
    ImageCapture.FLASH_MODE_AUTO to "自动闪光",
)

/** The films the rail offers over a look: the legacy yellowed film, with or without its date stamp. */
private val railFilms = listOf(null, FilmPreset.YellowedFilm, FilmPreset.DatedYellowedFilm, FilmPreset.Dream, FilmPreset.Sharp)

/**
 * Draws the bar of shooting options and, below it, the more-options list. Most buttons are
 * disabled while busy is true; the grid toggle stays enabled throughout. Each option writes
 * straight into the state holder it was given, and the screen reads those holders when it shoots.
 */
@Composable
internal fun CameraTopBar(
    flashMode: MutableIntState,
    timerSeconds: MutableIntState,
    aspect: MutableState<AspectRatio>,
    grid: MutableState<Boolean>,
    menuOpen: MutableState<Boolean>,
    aiVisible: Boolean,
    busy: Boolean,
    onClose: () -> Unit,
    onFlip: () -> Unit,
    onCreative: () -> Unit,
    onVoice: () -> Unit,
    onAiFilter: () -> Unit,
) {
    // Buttons that don't fit the width wrap onto a second line, each at its own size.
    FlowRow(
        Modifier.fillMaxWidth().heightIn(min = 52.dp).padding(horizontal = 4.dp),
        horizontalArrangement = Arrangement.End,
        itemVerticalAlignment = Alignment.CenterVertically,
    ) {
        BarButton(localized("退出"), !busy, onClose)
        // The weighted spacer takes the rest of the line, so the exit button sits at the start and
        // the other buttons are pushed to the end.
        Spacer(Modifier.weight(1f))
        // Off, on, auto, round again.
        BarButton(localized(flashLabels.getValue(flashMode.intValue)), !busy) {
            // Any value outside the three mapped modes would already have thrown in getValue
            // above, so the else branch here only ever sees FLASH_MODE_AUTO.
            flashMode.intValue = when (flashMode.intValue) {
                ImageCapture.FLASH_MODE_OFF -> ImageCapture.FLASH_MODE_ON
                ImageCapture.FLASH_MODE_ON -> ImageCapture.FLASH_MODE_AUTO
                else -> ImageCapture.FLASH_MODE_OFF
            }
        }
        // Off, 3 s and 10 s; locked while a countdown runs.
        BarButton(if (timerSeconds.intValue == 0) localized("定时关") else "${timerSeconds.intValue}s", !busy) {
            // Any value other than 0 or 3 falls to 0, so 10 returns to off, and so would an
            // unexpected 5.
            timerSeconds.intValue = when (timerSeconds.intValue) {
                0 -> 3
                3 -> 10
                else -> 0
            }
        }
        BarButton(localized("画幅") + " " + aspect.value.label, !busy) {
            // Only Standard and Square are toggled between; any other ratio in the holder goes to
            // Standard on the first tap.
            aspect.value = if (aspect.value == AspectRatio.Standard) AspectRatio.Square else AspectRatio.Standard
        }
        BarButton(localized(if (grid.value) "关闭构图参考线" else "显示构图参考线"), true, selected = grid.value) { grid.value = !grid.value }
        BarButton(localized("切换镜头"), !busy, onClick = onFlip)
        BarButton(localized("更多拍摄选项"), !busy, selected = menuOpen.value) { menuOpen.value = !menuOpen.value }
    }
    // The more-options list opens under the bar, over the viewfinder's top edge.
    if (menuOpen.value) {
        Column(
            Modifier.fillMaxWidth().background(Color.Black.copy(alpha = 0.85f)).padding(horizontal = 12.dp),
            horizontalAlignment = Alignment.End,
        ) {
            // Each menu item closes the menu before running its action, so the list is already
            // gone when the action's screen or dialog appears.
            MenuItem(localized("拍摄创意模板")) { menuOpen.value = false; onCreative() }
            MenuItem(localized("语音与文字助手")) { menuOpen.value = false; onVoice() }
            // The AI filter entry is added only when aiVisible is true, so the list holds two or
            // three items.
            if (aiVisible) MenuItem(localized("AI 选滤镜")) { menuOpen.value = false; onAiFilter() }
        }
    }
}

@Composable
private fun MenuItem(label: String, onClick: () -> Unit) {
    TextButton(onClick = onClick) { Text(label, color = Color.White, fontSize = 13.sp) }
}

@Composable
private fun BarButton(label: String, enabled: Boolean, onClick: () -> Unit) = BarButton(label, enabled, false, onClick)

@Composable
private fun BarButton(label: String, enabled: Boolean, selected: Boolean, onClick: () -> Unit) {
    TextButton(
        onClick = onClick,
        enabled = enabled,
        contentPadding = PaddingValues(horizontal = 6.dp),
        modifier = Modifier.semantics { this.selected = selected },
    ) {
        // A selected button is drawn in the accent color and flagged as selected for accessibility
        // services; the flag is set through semantics, because the text color alone does not
        // expose the state.
        Text(label, color = if (selected) AccentColor else Color.White, fontSize = 11.sp)
    }
}

/** The looks in a row; the current one is filled, and a tap makes another the current one. */
@Composable
internal fun LookRail(looks: List<CameraLook>, current: CameraLook?, enabled: Boolean, onSelect: (CameraLook) -> Unit) {
    // Each look is keyed by its id, so ids must be unique within looks, because LazyRow rejects
    // duplicate keys.
    LazyRow(
        Modifier.fillMaxWidth().padding(vertical = 6.dp),
        contentPadding = PaddingValues(horizontal = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        items(looks, key = { it.id }) { look ->
            val selected = look.id == current?.id
            Text(
                look.title,
                color = if (selected) Color.Black else Color.White.copy(alpha = 0.78f),
                fontSize = 12.sp,
                modifier = Modifier
                    .clip(CircleShape)
                    .background(if (selected) Color.White else Color.White.copy(alpha = 0.08f))
                    .semantics { this.selected = selected; role = Role.Button }
                    .clickable(enabled = enabled) { onSelect(look) }
                    .padding(horizontal = 12.dp, vertical = 8.dp),
            )
        }
    }
}

/** The films that can lie over the look; "原片" lays none. */
@Composable
internal fun FilmRail(film: MutableState<FilmPreset?>, strength: MutableFloatState, enabled: Boolean) {
    // No key is given, so items are tracked by their position in railFilms.
    LazyRow(
        Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        items(railFilms) { preset ->
            val selected = film.value == preset
            Text(
                localized(preset?.label ?: "原片"),
                color = if (selected) AccentColor else Color.White.copy(alpha = 0.7f),
                fontSize = 11.sp,
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .border(0.7.dp, if (selected) AccentColor else Color.White.copy(alpha = 0.2f), RoundedCornerShape(8.dp))
                    .semantics { this.selected = selected; role = Role.Button }
                    .clickable(enabled = enabled) {
                        film.value = preset
                        // Any tap, even on the film already chosen, sets the strength back to
                        // full, e.g. a strength of 0.4 becomes 1.0.
                        strength.floatValue = 1f
                    }
                    .padding(horizontal = 10.dp, vertical = 6.dp),
            )
        }
    }
}

/**
 * The trial status line above the thumbnail of the last shot (with the roll's count), the shutter
 * (the countdown while a timed shot waits, when a tap cancels it) and the AI button.
 */
@Composable
internal fun ShutterRow(
    member: Boolean,
    remaining: Int?,
    limit: Int?,
    shots: List<CameraRollEntry>,
    countdown: Int,
    shutterEnabled: Boolean,
    aiVisible: Boolean,
    aiBusy: Boolean,
    onRoll: () -> Unit,
    onShutter: () -> Unit,
    onAi: () -> Unit,
) {
    // The status line comes first, then the row with the roll thumbnail, the shutter and the AI
    // slot.
    Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.fillMaxWidth().padding(top = 6.dp)) {
        // Counts are shown clamped to zero: remaining -2 of 10 reads 0 / 10.
        Text(
            when {
                member -> localized("会员相机不限次数")
                // Member status takes priority over the counts. If only one of remaining and limit
                // is known, the line falls through to the login-and-network message instead of
                // showing half a count.
                remaining != null && limit != null ->
                    localizedFormat("免费照片试拍剩余 %ld / %ld 张", remaining.coerceAtLeast(0), limit.coerceAtLeast(0))
                else -> localized("免费试拍需登录并联网")
            },
            color = Color.White.copy(alpha = 0.7f),
            fontSize = 10.sp,
        )
        Row(
            Modifier.fillMaxWidth().height(76.dp).padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both side boxes have weight 1, so they take equal shares of the width and keep the
            // shutter centered even when the AI button is hidden.
            Box(Modifier.weight(1f), contentAlignment = Alignment.Center) {
                val latest = shots.lastOrNull()
                // The last entry in shots is treated as the newest shot. The bitmap is wrapped
                // again only when that entry changes, not on every recomposition.
                val thumbnail = remember(latest) { latest?.thumbnail?.asImageBitmap() }
                val rollLabel = localized("相册")
                Box(
                    Modifier
                        .size(50.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(Color.White.copy(alpha = 0.09f))
                        .semantics { contentDescription = rollLabel; stateDescription = shots.size.toString() }
                        .clickable(enabled = shots.isNotEmpty(), onClick = onRoll),
                    contentAlignment = Alignment.Center,
                ) {
                    if (thumbnail != null) Image(thumbnail, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                    if (shots.isNotEmpty()) {
                        Text(
                            shots.size.toString(),
                            color = Color.Black,
                            fontSize = 9.sp,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.align(Alignment.BottomEnd).background(Color.White, CircleShape).padding(horizontal = 5.dp, vertical = 2.dp),
                        )
                    }
                }
            }
            val shutterLabel = localized(if (countdown > 0) "取消定时拍摄" else "拍照")
            // A running countdown keeps the shutter tappable even when shutterEnabled is false, so
            // the timer can always be cancelled. The same onShutter callback handles both the shot
            // and the cancel.
            val tappable = shutterEnabled || countdown > 0
            Box(
                Modifier
                    .size(68.dp)
                    .border(1.5.dp, Color.White.copy(alpha = 0.8f), CircleShape)
                    .padding(5.dp)
                    .background(if (tappable) Color(0xFFF7F2E6) else Color.Gray, CircleShape)
                    .semantics { contentDescription = shutterLabel; role = Role.Button }
                    .clickable(enabled = tappable, onClick = onShutter),
                contentAlignment = Alignment.Center,
            ) {
                // The remaining seconds are drawn only while a countdown is above zero; at zero
                // the disc is blank.
                if (countdown > 0) Text(countdown.toString(), color = Color.Black, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            }
            Box(Modifier.weight(1f), contentAlignment = Alignment.Center) {
                if (aiVisible) {
                    Box(
                        Modifier
                            .size(62.dp, 52.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .background(Color.White.copy(alpha = 0.07f))
                            .semantics { role = Role.Button }
                            .clickable(enabled = shutterEnabled && !aiBusy, onClick = onAi),
                        contentAlignment = Alignment.Center,
                    ) {
                        // While a request runs, a spinner replaces the label, and the button stays
                        // disabled until aiBusy clears.
                        if (aiBusy) {
                            CircularProgressIndicator(Modifier.size(18.dp), color = AccentColor, strokeWidth = 1.5.dp)
                        } else {
                            Text(localized("AI 推荐"), color = AccentColor, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
                        }
                    }
                }
            }
        }
    }
}

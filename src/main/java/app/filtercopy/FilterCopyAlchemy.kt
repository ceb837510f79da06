/*
 * Renders the colour-copy panel and its companion pieces. The panel reads three busy flags and the
 * result bitmap, then derives a light phase, a convergence value and a stage line. It hands these,
 * with the callbacks, to AlchemyCompareContent inside a width-capped box. PhotoPlate draws one
 * photo slot, and OpticalField draws the breathing disc; both read the shared light phase at draw
 * time. FilterCopyGenerationOverlay shows GenerationWindow in a dialog that fades with the
 * visibility flag. It keeps the dialog composed until the fade-out finishes.
 */
package app.filtercopy

import app.i18n.localized
import app.ui.clickable.motionEnabled

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.outlined.AddPhotoAlternate
import androidx.compose.material3.Icon
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun FilterCopyAlchemy(
    original: ImageBitmap?,
    reference: ImageBitmap?,
    resultBitmap: ImageBitmap?,
    isLoading: Boolean,
    isReferenceLoading: Boolean,
    isMerging: Boolean,
    label: String,
    isSelected: Boolean,
    onOriginalClick: () -> Unit,
    onReferenceClick: () -> Unit,
    onAction: () -> Unit = {},
    modifier: Modifier = Modifier,
    compact: Boolean = false,
) {
    val animationsReady = motionEnabled()
    val previewLabel = localized("结果预览")
    // The panel counts as busy if either photo is loading or a merge is running. It animates only
    // when it is busy and motionEnabled() also returns true.
    val active = isLoading || isReferenceLoading || isMerging
    val animate = active && animationsReady
    // Light phase for the optical flow; a fixed phase while idle or when motion is off.
    val optical = if (animate) {
        // The infinite transition lives only inside this branch, so it is dropped whenever animate
        // turns false. Each time animate turns true again, the phase restarts at 0 and sweeps to 1
        // every 3800 ms.
        rememberInfiniteTransition(label = "copy-optical-flow").animateFloat(
            initialValue = 0f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(tween(3800, easing = LinearEasing)),
            label = "copy-light-phase",
        )
    } else {
        // This gives the idle branch the same State<Float> type as the animated branch, so callers
        // read optical.value the same way in both cases.
        rememberUpdatedState(0.22f)
    }
    // A result takes priority over a running merge. For example, when a merge at 0.35 finishes
    // with a result, the value eases from 0.35 to 1 over 650 ms. With motion off, the duration is
    // 0, so it jumps.
    val convergence = animateFloatAsState(
        targetValue = when {
            resultBitmap != null -> 1f
            isMerging -> 0.35f
            else -> 0f
        },
        animationSpec = tween(if (animationsReady) 650 else 0),
        label = "copy-convergence",
    )
    // The cases are checked in order, so loading wins over merging and merging wins over a
    // finished result. The two-photos text appears only when both bitmaps are present and no
    // result exists yet.
    val stage = localized(
        when {
            isLoading || isReferenceLoading -> "正在读取照片"
            isMerging -> "正在融合色彩"
            resultBitmap != null -> "新的色彩，已显影"
            original != null && reference != null -> "两张照片，一种新色彩"
            else -> "让色彩，在照片间流动"
        },
    )
    Column(
        modifier = (if (compact) {
            modifier.fillMaxWidth()
        } else modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(24.dp))
            .background(ColorPalette.panel)
            .border(1.dp, ColorPalette.ink.copy(alpha = 0.10f), RoundedCornerShape(24.dp))
        ).padding(vertical = 20.dp),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
    ) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 20.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(localized("色彩炼成"), color = ColorPalette.ink, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f))
            Spacer(Modifier.width(12.dp))
            Text(localized("本机处理"), color = ColorPalette.muted, fontSize = 11.sp, modifier = Modifier.border(0.8.dp, ColorPalette.muted.copy(alpha = 0.28f), RoundedCornerShape(20.dp)).padding(horizontal = 10.dp, vertical = 5.dp))
        }
        BoxWithConstraints(
            Modifier.widthIn(max = if (compact) 680.dp else 520.dp).fillMaxWidth()
                .align(Alignment.CenterHorizontally).padding(horizontal = 20.dp),
        ) {
            // The arguments are positional, so their order must match AlchemyCompareContent's
            // parameter list exactly. Reordering them here or there could silently swap same-typed
            // values such as the Booleans or bitmaps.
            AlchemyCompareContent(
                compact, optical, active, isMerging, resultBitmap, animationsReady, onAction, previewLabel,
                original, isLoading, isSelected, onOriginalClick, convergence,
                reference, isReferenceLoading, onReferenceClick,
            ).invoke(this)
        }
        Column(
            Modifier.fillMaxWidth().padding(horizontal = 20.dp).semantics { },
            verticalArrangement = Arrangement.spacedBy(7.dp), horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(stage, color = ColorPalette.ink, fontSize = 17.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Center)
            // While the panel is busy, the caller's label shows progress. Otherwise one of two
            // fixed lines is shown, chosen by whether a result bitmap exists.
            Text(if (active) label else localized(if (resultBitmap != null) "色调与光影，落在你的照片上" else "原图保留故事，参考图赋予色彩"), color = ColorPalette.muted, fontSize = 12.sp, textAlign = TextAlign.Center)
        }
    }
}

@Composable
fun FilterCopyGenerationOverlay(
    isVisible: Boolean,
    original: ImageBitmap?,
    reference: ImageBitmap?,
    label: String,
    onDismiss: () -> Unit,
) {
    val motionEnabled = motionEnabled()
    // The visibility flag drives the transition, and the fade alpha runs from 0 to 1. With motion
    // off, snap() makes the alpha jump with no fade.
    val transition = updateTransition(isVisible, label = "copy-generation-window")
    val alpha = transition.animateFloat(
        transitionSpec = { if (motionEnabled) tween() else snap() }, label = "copy-generation-fade",
    ) { if (it) 1f else 0f }
    // The dialog stays composed while either state is true. On hide, the target becomes false, but
    // currentState stays true until the fade-out completes, so the window can fade before the
    // dialog is removed.
    if (transition.currentState || transition.targetState) {
        val title = localized("正在融合色彩")
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false,
            ),
        ) { GenerationWindow(alpha, title, onDismiss, original, reference, label) }
    }
}

@Composable
fun OpticalField(optical: State<Float>, animate: Boolean, isLoading: Boolean, modifier: Modifier) {
    // The draw lambda is rebuilt only when optical, animate or isLoading changes.
    // Placeholder art: one soft disc that breathes with the light phase.
    Canvas(modifier) {
        // The radius is the minimum dimension times 0.3 + 0.08 × phase, so it ranges from 0.30 to
        // 0.38 of the shorter side. For example, a 200 dp field at the idle phase 0.22 gives 200 ×
        // 0.3176 ≈ 63.5.
        drawCircle(ColorPalette.muted.copy(alpha = if (isLoading) 0.18f else 0.1f), size.minDimension * (0.3f + 0.08f * optical.value))
    }
}

@Composable
fun PhotoPlate(
    label: String,
    bitmap: ImageBitmap?,
    isLoading: Boolean,
    isSelected: Boolean,
    showOverlay: Boolean,
    optical: State<Float>,
    seedColor: Color,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val animations = motionEnabled()
    val reveal = remember(bitmap) { Animatable(if (bitmap != null && animations) 0f else 1f) }
    LaunchedEffect(bitmap, animations) { if (bitmap != null && animations) reveal.animateTo(1f, tween(550)) else reveal.snapTo(1f) }
    val loadingLabel = localized(
        when {
            isLoading -> "正在读取照片…"
            bitmap != null -> "已选择 · 点击更换"
            else -> "点击导入"
        },
    )
    // The border brightens from 0.4 to 0.85 alpha while loading. The plate accepts taps only when
    // isSelected is true; otherwise onClick is never called.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(Brush.verticalGradient(listOf(ColorPalette.plateTop, ColorPalette.panel)))
            .border(1.dp, seedColor.copy(alpha = if (isLoading) 0.85f else 0.4f), RoundedCornerShape(14.dp))
            .clickable(enabled = isSelected, role = Role.Button, onClick = onClick)
            .semantics {
            },
        contentAlignment = Alignment.Center,
    ) {
        // Image returns Unit rather than null, so the run branch executes only when bitmap is
        // null. The placeholder outline and add-photo icon therefore appear only for an empty
        // slot.
        bitmap?.let {
            Image(it, null, Modifier.fillMaxSize().graphicsLayer {
            }, contentScale = ContentScale.Crop)
        } ?: run {
            // Placeholder art: one rounded outline in the plate's colour.
            Canvas(Modifier.fillMaxSize()) {
                // The outline spans 18 % to 82 % of the width and 17 % to 66 % of the height. For
                // example, a 200 × 200 plate gets an offset of (36, 34) and a size of 128 × 98,
                // with a 2 px stroke.
                drawRoundRect(seedColor.copy(alpha = 0.2f), Offset(size.width * 0.18f, size.height * 0.17f), androidx.compose.ui.geometry.Size(size.width * 0.64f, size.height * 0.49f), CornerRadius(12f, 12f), Stroke(2f))
            }
            Icon(Icons.Outlined.AddPhotoAlternate, null, Modifier.padding(bottom = 28.dp).size(27.dp), tint = seedColor)
        }
        if (isLoading) {
            // Placeholder art: one scan line that follows the light phase down the plate.
            Canvas(Modifier.fillMaxSize()) {
                // The line's y position is the height times the phase, so a 300 px plate at phase
                // 0.5 draws it at y = 150. It is drawn above the image or placeholder because it
                // comes later in the Box.
                drawLine(seedColor.copy(alpha = 0.85f), Offset(0f, size.height * optical.value), Offset(size.width, size.height * optical.value), 2f)
            }
        }
        // The caption sits over a gradient that fades from transparent into the panel colour. The
        // 32 dp top padding leaves room for that fade above the text.
        if (showOverlay) {
            Column(
                Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .background(Brush.verticalGradient(listOf(Color.Transparent, ColorPalette.panel.copy(alpha = 0.96f))))
                    .padding(start = 12.dp, top = 32.dp, end = 10.dp, bottom = 12.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Start,
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(label, color = ColorPalette.ink, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                    // The check mark appears only once a bitmap is present, which matches the
                    // changed-photo caption chosen above.
                    if (bitmap != null) { Spacer(Modifier.width(6.dp)); Icon(Icons.Filled.Check, null, Modifier.size(13.dp), tint = ColorPalette.ink) }
                }
                Text(loadingLabel, color = ColorPalette.muted, fontSize = 11.sp)
            }
        }
    }
}

/**
 * The generation window's content: the title, the two photos being merged, the progress label and
 * a cancel button; the window fades with alpha.
 */
@Composable
private fun GenerationWindow(alpha: State<Float>, title: String, onDismiss: () -> Unit, original: ImageBitmap?, reference: ImageBitmap?, label: String) {
    // Alpha is read inside graphicsLayer, so fade frames update only the layer's drawing and do
    // not recompose the content.
    Box(Modifier.fillMaxSize().graphicsLayer { this.alpha = alpha.value }.background(ColorPalette.overlay), contentAlignment = Alignment.Center) {
        Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(14.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(title, color = ColorPalette.ink, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Null photos are skipped, so the row shows zero, one or two thumbnails, each
                // cropped to 120 dp.
                for (photo in listOf(original, reference)) {
                    photo?.let { Image(it, null, Modifier.size(120.dp).clip(RoundedCornerShape(12.dp)), contentScale = ContentScale.Crop) }
                }
            }
            Text(label, color = ColorPalette.muted, fontSize = 13.sp, textAlign = TextAlign.Center)
            // Cancel calls the same onDismiss as the dialog's back press, so both paths share one
            // handler.
            TextButton(onClick = onDismiss) { Text(localized("取消"), color = ColorPalette.ink) }
        }
    }
}

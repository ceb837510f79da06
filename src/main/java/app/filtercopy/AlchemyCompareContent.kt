/*
 * Lays out a comparison row: it sizes the thumbnails from the available width and font scale,
 * draws an OpticalField backdrop, places two PhotoPlate thumbnails at the row's edges, and adds a
 * larger clickable card in the centre when originalBitmap is present. revealState feeds the
 * backdrop and both plates. alphaState feeds the ThumbnailAnimator layers of the side plates. An
 * Animatable tied to each originalBitmap drives both ShimmerEffect objects on the centre card. A
 * caller renders it by invoking the instance with a BoxWithConstraintsScope.
 */
package app.filtercopy

import app.i18n.localized
import app.ui.modifier.roundedBorder
import app.ui.modifier.roundedClip
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

internal class AlchemyCompareContent(
        val isCompact: Boolean,
        val revealState: State<*>,
        val showOverlay: Boolean,
        val showBorder: Boolean,
        val originalBitmap: ImageBitmap?,
        val isSelected: Boolean,
        val onClick: () -> Unit,
        val label: String,
        val resultBitmap: ImageBitmap?,
        val isBusy: Boolean,
        val isError: Boolean,
        val onOriginalClick: () -> Unit,
        val alphaState: State<*>,
        val referenceBitmap: ImageBitmap?,
        val referenceBusy: Boolean,
        val onReferenceClick: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Each slot gets half of the width that is left after a 32dp gap. For example, a maxWidth
        // of 400dp gives 184dp.
        val pad = (scope.maxWidth - 32.dp) / 2
        // The slot width is capped at 240dp when compact and 180dp otherwise. With a 184dp slot,
        // that gives 184dp compact and 180dp regular.
        val imageWidth = minOf(pad, if (isCompact) 240.dp else 180.dp)
        // Extra height is added only in the regular layout, as 52dp for each unit of font scale
        // above 1. A fontScale of 1.5 adds 26dp, and scales of 1 or below add nothing.
        val extra = if (isCompact) 0.dp else (LocalDensity.current.fontScale - 1f).coerceAtLeast(0f) * 52.dp
        // The height is five quarters of the width plus the font extra. For example, a width of
        // 180dp with 26dp extra gives 251dp.
        val imageHeight = imageWidth * 1.25f + extra
        // The row reserves 96dp beyond the image height, which holds the plates' 24dp top offset
        // with room below them.
        val rowHeight = imageHeight + 96.dp

        // Both layers are rebuilt whenever alphaState or originalBitmap changes. Index 0 builds
        // the left plate's layer and index 1 builds the right plate's layer.
        val originalLeftLayer = remember(alphaState, originalBitmap) { ThumbnailAnimator(originalBitmap, alphaState, 0) }
        val originalRightLayer = remember(alphaState, originalBitmap) { ThumbnailAnimator(originalBitmap, alphaState, 1) }

        Box(
                modifier = Modifier
                        .fillMaxWidth()
                        .height(rowHeight),
                contentAlignment = Alignment.TopCenter
        ) {
            // revealState must hold a Float, because the cast is unchecked and reading a value of
            // another type fails.
            OpticalField(
                    optical = revealState as State<Float>,
                    animate = showOverlay,
                    isLoading = showBorder,
                    modifier = Modifier.fillMaxSize()
            )

            // SpaceBetween pushes the two plates to opposite edges. Their 24dp top padding is more
            // than the centre card's 16dp, so the card starts higher.
            Row(
                    modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 24.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
            ) {
                // The overlay on both plates is shown only when the centre card is absent and the
                // layout is not compact.
                PhotoPlate(
                        label = localized("原图"),
                        bitmap = resultBitmap,
                        isLoading = isBusy,
                        isSelected = isError,
                        showOverlay = originalBitmap == null && !isCompact,
                        optical = revealState as State<Float>,
                        seedColor = ColorPalette.muted,
                        onClick = onOriginalClick,
                        modifier = Modifier
                                .size(imageWidth, imageHeight)
                                .graphicsLayer(originalLeftLayer)
                )
                PhotoPlate(
                        label = localized("参考图"),
                        bitmap = referenceBitmap,
                        isLoading = referenceBusy,
                        isSelected = isError,
                        showOverlay = originalBitmap == null && !isCompact,
                        optical = revealState as State<Float>,
                        seedColor = ColorPalette.border,
                        onClick = onReferenceClick,
                        modifier = Modifier
                                .size(imageWidth, imageHeight)
                                .graphicsLayer(originalRightLayer)
                )
            }

            // The centre card is emitted after the Row inside the same Box, so it draws on top of
            // both plates.
            originalBitmap?.let { bitmap ->
                val settled = remember(bitmap) { Animatable(if (isSelected) 0f else 1f) }
                // The effect restarts when the bitmap or the selection changes. A selected card
                // tweens to 1 over 900ms, and an unselected card jumps straight to 1.
                LaunchedEffect(bitmap, isSelected) {
                    if (isSelected) {
                        settled.animateTo(1f, tween(900))
                    } else {
                        settled.snapTo(1f)
                    }
                }
                // Both effects read the same settled value. Index 0 serves as the card's layer
                // block and index 1 as the Canvas draw block.
                val blurLift = remember(settled) { ShimmerEffect(settled, 0) }
                val sharpFocus = remember(settled) { ShimmerEffect(settled, 1) }
                // The card is 1.2 times the plate width and 1.06 times the plate height. For
                // example, a 180 by 225 plate gives a 216 by 238.5 card.
                Box(
                        modifier = roundedBorder(
                                radius = 15f,
                                modifier = Modifier
                                        .align(Alignment.TopCenter)
                                        .padding(top = 16.dp)
                                        .size(imageWidth * 1.2f, imageHeight * 1.06f)
                                        .graphicsLayer(blurLift)
                                        .roundedClip(15f)
                                        .background(ColorPalette.tint)
                                        .clickable(
                                                role = Role.Button,
                                                onClick = onClick,
                                        )
                                        .semantics { contentDescription = label },
                                strokeWidth = 1.dp,
                                color = ColorPalette.highlight.copy(alpha = 0.65f)
                        )
                ) {
                    // Crop fills the card. The image has no description of its own because the
                    // container's semantics carry the label.
                    Image(
                            bitmap = bitmap,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                    )
                    // The Canvas is drawn after the Image, so its drawing lies over the photo.
                    Canvas(modifier = Modifier.fillMaxSize(), onDraw = sharpFocus)
                }
            }
        }
    }
}

/*
 * Lays out the calendar screen body from the surrounding box's constraints: it derives widths,
 * spacings and a grid height, then stacks a title row with a page counter, a bordered page box and
 * a year switcher. Every page change goes through the local switchTo, which is reached from drag
 * gestures, accessibility actions and the switcher. switchTo writes a direction into pageState and
 * hands the target page to onDateClick; pageIndex itself only changes when the caller passes a new
 * one. pageOffset is shared state: gestures write the live drag distance, graphicsLayer reads it
 * to shift the content, and every drag start, end or cancel resets it to zero.
 */
package app.ui.calendar

import app.filter.EraFilterPack
import app.filter.EraPackQuota
import app.metadata.ChainDescriptor
import app.studio.CalendarViewModel
import app.ui.I18n
import com.pelvavan.app.data.AppCatalog
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.unit.min
import androidx.compose.ui.unit.sp

/**
 * Content of the vintage calendar screen: header, the swipeable era page and the year switcher,
 * sized from the constraints of the surrounding box.
 */
class ComposeFunction3(
    val density: Density,
    val pageIndex: Int,
    val pages: List<EraFilterPack>,
    val enabled: Boolean,
    val haptic: HapticFeedback,
    val onDateClick: (EraFilterPack) -> Unit,
    val theme: VintageCalendarPalette,
    val yearMonth: EraFilterPack,
    val pageOffset: MutableFloatState,
    val pageState: MutableIntState,
    val repository: AppCatalog,
    val dayInfo: EraPackQuota,
    val showHeader: Boolean,
    val onEvent: (ChainDescriptor, Offset) -> Unit,
    val viewModel: CalendarViewModel,
    val dragState: MutableState<EraFilterPack>,
    val offsetState: State<EraFilterPack>
) : (BoxWithConstraintsScope, Composer, Int) -> Unit {
    /**
     * Reads only the scope's max width and height, as plain dp values. All sizes below are
     * recomputed on each call, so rotation or window resizing changes the layout directly.
     */
    override fun invoke(
        scope: BoxWithConstraintsScope,
        composer: Composer,
        changed: Int
    ) {
        // Unbounded or empty constraints fall back to a typical phone size.
        val widthValue = scope.maxWidth.value.takeIf { it.isFinite() && it > 0f } ?: 393f
        // For example, an infinite max height, as inside a vertical scroll, becomes 700, which
        // does not count as compact.
        val heightValue = scope.maxHeight.value.takeIf { it.isFinite() && it > 0f } ?: 700f
        // A height under 460 dp counts as compact. It tightens section spacing, shortens the
        // switcher and turns on largeOverlay below.
        val compactHeight = heightValue < 460f
        val horizontalPadding = if (widthValue >= 375f) 24f else 16f
        // Worked example: a width of 393 takes 24 dp padding per side, giving 393 - 48 = 345 dp. A
        // width of 320 takes 16 dp, giving 288 dp. The result is then kept between 240 dp and
        // Dimens.MAX_WIDTH.
        val contentWidth = min(Dimens.MAX_WIDTH, max(240.dp, (widthValue - horizontalPadding * 2).dp))
        val sectionSpacing = if (compactHeight) 8.dp else 16.dp
        val topSpacing = 8.dp
        val headerHeight = 24.dp
        val navigationHeight = if (compactHeight) 36.dp else 44.dp
        // Takes what remains after the column's top and bottom padding, the header, the switcher
        // and the two gaps between the three sections. At 700 height: 700 - 16 - 24 - 44 - 32 =
        // 584 dp. At a compact 400: 400 - 16 - 24 - 36 - 16 = 308 dp. The result is clamped to
        // 180..640 dp.
        val gridHeight = min(
            640.dp,
            max(180.dp, heightValue.dp - topSpacing * 2 - headerHeight - navigationHeight - sectionSpacing * 2)
        )
        // Grids shorter than 440 dp get the smaller gap between the weekday row and the days.
        val weekdayGap = if (gridHeight < 440.dp) 16.dp else 24.dp
        // Is true when the height is compact or the font scale is 1.35 or more. It selects the
        // immediate horizontal drag instead of the long-press drag and is passed on to the page
        // content.
        val largeOverlay = compactHeight || density.fontScale >= 1.35f

        // Moves to the page at the given index, remembering the direction for the page transition.
        fun switchTo(index: Int) {
            // An out-of-range or unchanged index returns before any haptic or direction write.
            // This lets the switcher pass any index safely.
            if (index !in pages.indices || index == pageIndex) return
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            // 1 means forward. The transition spec then slides new content in from the right and
            // old content out to the left. This must be written before onDateClick, because the
            // resulting new yearMonth starts the transition that reads it.
            pageState.intValue = if (index > pageIndex) 1 else -1
            // The caller decides how to apply the page. This class never writes pageIndex.
            onDateClick(pages[index])
        }

        Column(
            modifier = Modifier
                .width(contentWidth)
                .padding(vertical = topSpacing),
            verticalArrangement = Arrangement.spacedBy(sectionSpacing),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Both texts align by baseline inside a bottom-aligned row. This keeps the 17 sp title
            // and the 13 sp counter on one text line.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(headerHeight),
                verticalAlignment = Alignment.Bottom
            ) {
                Text(
                    I18n.stringResource("时光日历"),
                    modifier = Modifier.alignByBaseline(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Medium,
                        letterSpacing = 0.2.sp,
                        color = theme.titleColor
                    )
                )
                Spacer(Modifier.weight(1f))
                // Shows a 1-based position, for example index 0 of 12 pages shows "01 / 12". The
                // tnum feature keeps the digits the same width as the number changes.
                Text(
                    text = String.format("%02d / %02d", pageIndex + 1, pages.size),
                    modifier = Modifier
                        .alignByBaseline()
                        .testTag("calendar.position"),
                    maxLines = 1,
                    style = TextStyle(
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Light,
                        fontFeatureSettings = "tnum",
                        letterSpacing = 0.6.sp,
                        color = theme.secondaryTextColor
                    )
                )
            }
            // The same shape is used for the shadow, clip and border so their corners line up.
            val navigationShape = RoundedCornerShape(Dimens.MEDIUM_SPACING)
            val previousYearLabel = I18n.stringResource("上一年")
            val nextYearLabel = I18n.stringResource("下一年")
            // The modifier order matters. The shadow comes before the clip so it is drawn outside
            // the rounded edge, and the clip comes before the background so the fill takes the
            // rounded corners.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(gridHeight)
                    .shadow(
                        elevation = 8.dp,
                        shape = navigationShape,
                        spotColor = theme.shadowColor,
                        ambientColor = theme.shadowColor
                    )
                    .clip(navigationShape)
                    .background(theme.pageBackground)
                    .border(Dimens.HAIRLINE_WIDTH, theme.borderColor, navigationShape)
                    .then(if (largeOverlay) {
                        // The keys restart the detector when the index, page count or enabled flag
                        // changes. Without them, onDragEnd would compare against a stale pageIndex
                        // and could skip past the ends.
                        Modifier.pointerInput(pageIndex, pages.size, enabled) {
                            // At a density of 2.75 this is 110 px.
                            val threshold = with(density) { 40.dp.toPx() }
                            // In this mode a horizontal drag starts at once, with no long press
                            // first.
                            detectHorizontalDragGestures(
                                onDragStart = { pageOffset.floatValue = 0f },
                                onHorizontalDrag = { change, delta ->
                                    if (enabled) {
                                        // Consuming the change keeps an enclosing scroll or pager
                                        // from also handling the same movement.
                                        change.consume()
                                        pageOffset.floatValue += delta
                                    }
                                },
                                onDragEnd = {
                                    val offset = pageOffset.floatValue
                                    pageOffset.floatValue = 0f
                                    if (enabled) {
                                        // A negative offset means the finger moved left, which
                                        // opens the next page. With a 110 px threshold, a drag of
                                        // -150 px advances one page, while -80 px only snaps back
                                        // because the offset was already reset. At the last or
                                        // first page the matching direction does nothing.
                                        when {
                                            offset < -threshold && pageIndex < pages.size - 1 -> switchTo(pageIndex + 1)
                                            offset > threshold && pageIndex > 0 -> switchTo(pageIndex - 1)
                                        }
                                    }
                                },
                                onDragCancel = { pageOffset.floatValue = 0f }
                            )
                        }
                    } else Modifier.pointerInput(pageIndex, pages.size, enabled) {
                        // Uses the same 40 dp threshold as the immediate-drag branch, so both
                        // modes need the same distance.
                        val threshold = with(density) { 40.dp.toPx() }
                        // Here the drag only starts after a long press. Only the x part of each
                        // delta is added, so vertical movement never shifts the page.
                        detectDragGesturesAfterLongPress(
                            onDragStart = { pageOffset.floatValue = 0f },
                            onDrag = { change, delta ->
                                if (enabled) {
                                    change.consume()
                                    pageOffset.floatValue += delta.x
                                }
                            },
                            onDragEnd = {
                                val offset = pageOffset.floatValue
                                pageOffset.floatValue = 0f
                                if (enabled) {
                                    when {
                                        offset < -threshold && pageIndex < pages.size - 1 -> switchTo(pageIndex + 1)
                                        offset > threshold && pageIndex > 0 -> switchTo(pageIndex - 1)
                                    }
                                }
                            },
                            onDragCancel = { pageOffset.floatValue = 0f }
                        )
                    })
                    .testTag("calendar.page." + yearMonth.year)
                    .semantics {
                        // These actions mirror the swipe for accessibility services. Each returns
                        // true only when a neighbouring page exists, so at the ends the service is
                        // told that nothing happened.
                        customActions = listOf(
                            CustomAccessibilityAction(nextYearLabel) {
                                if (pageIndex < pages.size - 1) {
                                    switchTo(pageIndex + 1)
                                    true
                                } else false
                            },
                            CustomAccessibilityAction(previousYearLabel) {
                                if (pageIndex > 0) {
                                    switchTo(pageIndex - 1)
                                    true
                                } else false
                            }
                        )
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // A new yearMonth from the caller starts the transition. The spec slides by 34 dp
                // in the stored direction, with a 340 ms enter and a 280 ms exit. When disabled,
                // the slide distance is 0 and the fades shorten to 140 and 120 ms, so the change
                // becomes a quick crossfade.
                AnimatedContent(
                    targetState = yearMonth,
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer {
                            // The content follows the finger during a drag and returns to 0 when
                            // the gesture resets pageOffset. When disabled, it never moves.
                            translationX = if (enabled) pageOffset.floatValue else 0f
                        },
                    transitionSpec = {
                        val direction = pageState.intValue
                        val distance = if (enabled) with(density) { 34.dp.roundToPx() } else 0
                        (slideInHorizontally(
                            animationSpec = tween(durationMillis = if (enabled) 340 else 140),
                            initialOffsetX = { direction * distance }
                        ) + fadeIn(animationSpec = tween(if (enabled) 340 else 140))) togetherWith (slideOutHorizontally(
                            animationSpec = tween(if (enabled) 280 else 120),
                            targetOffsetX = { -direction * distance }
                        ) + fadeOut(animationSpec = tween(if (enabled) 280 else 120)))
                    },
                    label = "calendar-era-content"
                ) { era ->
                    PageContentView(
                        page = era,
                        allEras = pages,
                        repository = repository,
                        currentEra = yearMonth,
                        gridHeight = gridHeight,
                        weekdayGap = weekdayGap,
                        compactHeight = compactHeight,
                        largeOverlay = largeOverlay,
                        theme = theme,
                        dayInfo = dayInfo,
                        showHeader = showHeader,
                        haptic = haptic,
                        onEvent = onEvent,
                        viewModel = viewModel,
                        dragState = dragState,
                        offsetState = offsetState
                    )
                }
            }
            // Passing switchTo as onSelect gives taps on the switcher the same bounds check,
            // haptic feedback and direction handling as swipes.
            yearSwitcher(
                yearPager = pages,
                currentPage = pageIndex,
                height = navigationHeight,
                palette = theme,
                isPagerEnabled = enabled,
                onSelect = ::switchTo
            )
        }
    }
}

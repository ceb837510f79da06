/*
 * Draws the row of year tabs for the era calendar and picks its layout from the width the
 * enclosing BoxWithConstraints offers. When every tab fits at its scaled width, a fixed Row gives
 * each tab an equal share of the width. Otherwise a LazyRow is used, and scrollToYearAction keeps
 * it scrolled to the selected year, with YearItemContent drawing each cell. Taps report the tab's
 * index through onYearSelected, and the caller owns selectedIndex.
 */
package app.ui.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.filter.EraFilterPack

@Composable
internal fun BoxWithConstraintsScope.YearSwitcherContent(
    itemScale: Float,
    years: List<EraFilterPack>,
    selectedIndex: Int,
    animateSelection: Boolean,
    colors: VintageCalendarPalette,
    onYearSelected: (Int) -> Unit
) {
    // Scales below 1 are raised to 1, so a tab is never assumed narrower than 44 dp.
    val effectiveScale = itemScale.coerceAtLeast(1f)
    // For example, a scale of 1.5 gives 66 dp per tab. Six years then need 396 dp, so a 360 dp box
    // falls back to the pager.
    val itemWidth = (44f * effectiveScale).dp
    // Fall back to a scrolling row when all year tabs don't fit the available width
    val isPager = maxWidth < itemWidth * years.size
    
    if (!isPager) {
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            years.forEachIndexed { itemIndex, itemEra ->
                val isSelected = itemIndex == selectedIndex
                yearTabButton(
                    label = itemEra.year.toString(),
                    selected = isSelected,
                    colors = colors,
                    modifier = Modifier.weight(1f).fillMaxHeight(),
                    letterSpacing = 2.dp,
                    onClick = { onYearSelected(itemIndex) }
                )
            }
        }
        // Returning here keeps the lazy branch below from also being emitted in fixed mode.
        return
    }

    // This is remembered only in pager mode and keeps the scroll position across recompositions.
    val listState = rememberLazyListState()
    // The effect is keyed on both values, so a change to either one cancels any scroll in progress
    // and runs a new one.
    LaunchedEffect(selectedIndex, animateSelection) {
        scrollToYearAction(selectedIndex, years, animateSelection, listState)
    }

    LazyRow(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        verticalAlignment = Alignment.CenterVertically
    ) {
        itemsIndexed(years) { index, _ ->
            YearItemContent(
                index = index,
                years = years,
                selectedIndex = selectedIndex,
                colors = colors,
                onYearSelected = onYearSelected
            )
        }
    }
}

/*
 * Draws one cell of the scrolling year row. It marks the cell selected when index equals
 * selectedIndex and reports index on tap. Unlike the fixed row, it uses 12 dp letter spacing and
 * fills only the height, with no weight.
 */
package app.ui.calendar

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.filter.EraFilterPack

@Composable
internal fun LazyItemScope.YearItemContent(
    index: Int,
    years: List<EraFilterPack>,
    selectedIndex: Int,
    colors: VintageCalendarPalette,
    onYearSelected: (Int) -> Unit
) {
    // Index is always in range here because itemsIndexed supplies it from the same list.
    val itemEra = years[index]
    val isSelected = index == selectedIndex
    yearTabButton(
        label = itemEra.year.toString(),
        selected = isSelected,
        colors = colors,
        modifier = Modifier.fillMaxHeight(),
        letterSpacing = 12.dp,
        onClick = { onYearSelected(index) }
    )
}

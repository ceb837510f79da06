/*
 * The calendar tab: one page per era pack, a row of year tabs to move between them, and the films of
 * the chosen era; picking a film hands its filter id to onSelect (the camera opens with that look).
 * It opens at the pack of initialYear, or at the first page when that names none.
 * Each film shows what its era pack's export quota says about it, as the calendar badge.
 */
package app.ui.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.filter.EraPackQuota
import app.filter.FilterPackRegistry
import app.theme.StudioModel
import app.ui.I18n
import com.pelvavan.app.data.AppCatalog

/** One year tab: the year in the selected ink and accent underline when chosen. */
@Composable
internal fun yearTabButton(label: String, selected: Boolean, colors: VintageCalendarPalette, modifier: Modifier, letterSpacing: Dp, onClick: () -> Unit) {
    // The underline is always laid out at 4 dp, in the canvas colour when not selected, so the tab
    // keeps the same height whether or not it is chosen. letterSpacing is scaled down tenfold into
    // sp: 12.dp gives 1.2.sp.
    Column(modifier.clickable(onClick = onClick).padding(horizontal = 4.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
        Text(
            label,
            color = if (selected) colors.inkPrimary else colors.inkTertiary,
            fontSize = 14.sp,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
            letterSpacing = (letterSpacing.value / 10f).sp,
        )
        Spacer(Modifier.height(4.dp).fillMaxWidth().background(if (selected) colors.accent else colors.canvas))
    }
}

@Composable
fun VintageCalendarScreen(
    title: String,
    onSelect: (String) -> Unit,
    catalog: AppCatalog,
    themeMode: StudioModel,
    quota: EraPackQuota,
    systemDark: Boolean,
    isProUnlocked: Boolean,
    initialYear: String?,
    content: @Composable () -> Unit,
) {
    // The palette comes from the theme mode together with the system dark flag, so the same mode
    // can resolve differently in light and dark system settings.
    val colors = ItemStateMapper.mapToStyle(themeMode, systemDark)
    // With no keys, the sorted page list is built once per entry into composition, so page indices
    // stay stable while the screen is shown.
    val pages = remember { FilterPackRegistry.packs.sortedBy { it.year } }
    // indexOfFirst gives -1 for a null initialYear or one that no pack has, and coerceAtLeast
    // turns that into the first page. Example: an initialYear matching the third sorted pack
    // starts at 2. rememberSaveable keeps the chosen page across configuration changes. A later
    // initialYear does not move it, because the initial value is computed only once.
    var index by rememberSaveable { mutableIntStateOf(pages.indexOfFirst { it.year == initialYear }.coerceAtLeast(0)) }
    val pack = pages[index]
    // Read so that a recorded export or new remote limits redraw the badges.
    val revision by quota.revision.collectAsState()
    // The revision serves only as a key. Any change to it rebuilds the film list, so badges
    // computed from the quota are drawn again.
    val films = remember(pack, catalog, revision) { FilterPackRegistry.filters(pack, catalog) }
    Column(Modifier.fillMaxSize().background(colors.canvas).padding(horizontal = 20.dp, vertical = 12.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(title, color = colors.inkPrimary, fontSize = 17.sp, fontWeight = FontWeight.Medium, modifier = Modifier.weight(1f))
            // Positions are one-based and zero-padded: index 2 of 12 pages shows "03 / 12". The
            // test tag lets UI tests find this text.
            Text("%02d / %02d".format(index + 1, pages.size), color = colors.inkSecondary, fontSize = 13.sp, modifier = Modifier.testTag("calendar.position"))
            content()
        }
        BoxWithConstraints(Modifier.fillMaxWidth().height(44.dp)) {
            // A tap on a year tab hands back its page index, which replaces index and so the pack,
            // films and header. The font scale is passed so the switcher can lay out for large
            // text.
            YearSwitcherContent(LocalDensity.current.fontScale, pages, index, true, colors) { index = it }
        }
        Text(pack.title, color = colors.inkPrimary, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        if (pack.subtitle.isNotEmpty()) Text(pack.subtitle, color = colors.inkSecondary, fontSize = 13.sp)
        // A pack with no films shows the two placeholder texts, and the list below stays empty.
        if (films.isEmpty()) {
            Text(I18n.stringResource(currentComposer, 0, "内容待定"), color = colors.inkPrimary, fontSize = 16.sp)
            Text(I18n.stringResource(currentComposer, 0, "这个年代的滤镜正在整理，敬请期待。"), color = colors.inkSecondary, fontSize = 13.sp)
        }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Keys are film ids, so ids must be unique within a pack, because LazyColumn rejects
            // duplicate keys. The badge is computed per row from the film, its pack, the catalog
            // and the member flag.
            items(films, key = { it.id }) { film ->
                val badge = quota.calendarBadge(film.id, pack, catalog, isProUnlocked)
                // The whole row is the tap target and passes only the film id to onSelect.
                Row(
                    Modifier.fillMaxWidth().background(colors.surface).clickable { onSelect(film.id) }.padding(14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(Modifier.weight(1f)) {
                        Text(film.displayName, color = colors.inkPrimary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                        Text(film.englishName, color = colors.inkSecondary, fontSize = 12.sp)
                    }
                    // A null badge draws nothing. A non-null badge is looked up through I18n as a
                    // text key before it is shown.
                    if (badge != null) Text(I18n.stringResource(currentComposer, 0, badge), color = colors.accent, fontSize = 12.sp)
                }
            }
        }
    }
}

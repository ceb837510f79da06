/*
 * Draws a tab bar inside a BoxWithConstraints: a rounded background, one sliding rounded indicator
 * behind the selected tab, and a row of equal-width icon-and-label columns on top. The measured
 * width is split evenly among the tabs, and the indicator's x offset animates to the selected
 * index times that share. Each column animates its own icon scale and tint. A tap only reports the
 * tab through onTabSelected, so the highlight moves when the caller passes the new selectedTab
 * back in. With animated false, the slide and scale snap and the tint uses a zero-length tween.
 */
package app.ui3

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.modifiers.roundedCorners
import app.theme.ThemeColors
import app.ui.clickable.pressable

internal class AnalyzeBytesBlock(
    val tabs: ArrayList<StudioDestination>,
    val selectedTab: StudioDestination,
    val animated: Boolean,
    val tabHeight: Dp,
    val colors: ThemeColors,
    val onTabSelected: (StudioDestination) -> Unit,
) : @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        // Each tab gets an equal share of the available width; for example, a 360 dp box with 4
        // tabs gives 90 dp per tab.
        val tabWidth: Dp = scope.maxWidth / tabs.size
        // indexOf compares with equals and yields -1 when selectedTab is not in the list.
        val selectedIndex = tabs.indexOf(selectedTab)
        // With index 2 and 90 dp tabs the target is 180 dp. A missing tab (-1) is clamped to 0, so
        // the indicator rests under the first tab. The spring gives a slightly bouncy slide.
        val indicatorX by animateDpAsState(
                targetValue = (if (selectedIndex < 0) 0 else selectedIndex) * tabWidth,
                animationSpec = if (animated) spring(dampingRatio = 0.74f, stiffness = 400.0f) else snap(),
                label = "tab-indicator"
            )

        // 绘制底栏与滑块
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(tabHeight)
                .roundedCorners(28f)
                .background(colors.barBackground),
            contentAlignment = Alignment.TopStart
        ) {
            // The indicator is one tab wide, inset 8 dp on each side and 5 dp top and bottom. The
            // offset lambda reads indicatorX during placement, so the slide repositions without
            // recomposing the box.
            Box(
                modifier = Modifier
                    .offset { IntOffset(indicatorX.roundToPx(), 0) }
                    .width(tabWidth)
                    .height(tabHeight)
                    .padding(horizontal = 8.dp, vertical = 5.dp)
                    .roundedCorners(23f)
                    .background(colors.indicator)
            )

            // 绘制标签内容及渐变抬升动效
            Row(
                modifier = Modifier.fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Tabs are drawn in list order, the same order indexOf uses, so the indicator
                // lines up with the tapped column.
                tabs.forEach { tab ->
                    val isSelected = tab == selectedTab
                    // The selected icon grows by 8 percent. A damping ratio of 0.5 lets it
                    // overshoot briefly before settling.
                    val iconScale by
                        animateFloatAsState(
                            targetValue = if (isSelected) 1.08f else 1f,
                            animationSpec =
                                if (animated) {
                                    spring(dampingRatio = 0.5f, stiffness = 1500f)
                                } else {
                                    snap()
                                },
                            label = "tab-icon-scale",
                        )
                    // One tint drives both the icon and the label, so they change color together.
                    val tint by
                        animateColorAsState(
                            targetValue =
                                if (
                                    isSelected
                                )
                                    colors.selectedTint
                                else
                                    colors.unselectedTint,
                            animationSpec =
                                tween(
                                    durationMillis = if (animated) 180 else 0
                                ),
                            label = "tab-tint",
                        )
                    // weight(1f) gives each column an equal share of the row, which fills the same
                    // width the indicator was divided from. This keeps each tap area aligned with
                    // its slot.
                    Column(
                        modifier =
                            Modifier.weight(1f)
                                .fillMaxHeight()
                                .pressable(
                                    pressedScale = 0.97f,
                                    onClick = { onTabSelected(tab) },
                                )
                                .semantics {
                                    // Marks the selected column for accessibility services, since
                                    // the icon itself carries no description.
                                    selected = isSelected
                                },
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Icon(
                            imageVector = tab.icon,
                            contentDescription = null,
                            modifier = Modifier.size(22.dp).graphicsLayer {
                                // Scaling in the graphics layer changes only drawing, not layout,
                                // so the 22 dp slot and the label beneath do not shift while the
                                // icon grows.
                                scaleX = iconScale
                                scaleY = iconScale
                            },
                            tint = tint,
                        )
                        // The label is fetched through I18n on each composition. It stays on one
                        // line and is ellipsized when the column is too narrow.
                        Text(
                            text = I18n.translate(tab.label),
                            modifier = Modifier.padding(top = 2.dp),
                            color = tint,
                            fontSize = 11.sp,
                            fontWeight =
                                if (
                                    isSelected
                                )
                                    FontWeight.Bold
                                else
                                    FontWeight.Medium,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
            }
        }
    }
}

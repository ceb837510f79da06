/*
 * Renders an onboarding step card as a composable: a header with a step counter, title, collapse
 * toggle and skip button, and, while the body is shown, a height-capped scrolling area of tags,
 * detail and tip text plus back and continue controls. All state lives in holders passed into the
 * constructor, so the caller owns the step position, the collapsed flag and the scroll position,
 * and this class only reads them during composition and writes them from click handlers. Because
 * the holders are read during composition, Compose redraws the card when any of them changes.
 * Leaving onboarding always goes through onNext, whether the user skips or finishes the last step.
 */
package app.ui

import android.content.res.Configuration
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Palette
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds the state holders and callbacks the card needs and carries no state of its own; navigator
 * is the coroutine scope used to run scroll animations from click handlers.
 */
class OnboardingSheetContent(
    val colors: Palette,
    val expanded: MutableState<Boolean>,
    val onNext: () -> Unit,
    val labels: OnboardingStep,
    val pageIndex: MutableIntState,
    val configuration: Configuration,
    val scrollState: ScrollState,
    val navigator: CoroutineScope,
) {
    /**
     * As an operator invoke, an instance is drawn by calling it like a function inside another
     * composable.
     */
    @Composable
    operator fun invoke() {
        // Takes 92% of the available width but never more than 560dp, so on a 700dp-wide screen it
        // is 560dp rather than 644dp.
        Surface(
            modifier = Modifier
                .fillMaxWidth(0.92f)
                .widthIn(max = 560.dp),
            shape = RoundedCornerShape(18.dp),
            color = colors.surface,
            shadowElevation = 12.dp,
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        // pageIndex is zero-based, so the counter adds one; with four steps and
                        // pageIndex 0 it shows 1 / 4.
                        Text(
                            text = "${pageIndex.intValue + 1} / ${OnboardingStep.entries.size}",
                            color = colors.accent,
                            fontWeight = FontWeight.Bold,
                            fontSize = 12.sp,
                        )
                        Text(
                            text = localizedString(labels.title),
                            color = colors.primary,
                            fontWeight = FontWeight.Bold,
                            fontSize = 18.sp,
                        )
                    }
                    // Flips expanded; the arrow icon below points up while expanded is true and
                    // down while it is false.
                    IconButton(
                        onClick = { expanded.value = !expanded.value },
                        modifier = Modifier.size(44.dp),
                    ) {
                        if (expanded.value) {
                            Icon(Icons.Filled.KeyboardArrowUp, contentDescription = null, tint = colors.primary)
                        } else {
                            Icon(Icons.Filled.KeyboardArrowDown, contentDescription = null, tint = colors.primary)
                        }
                    }
                    // Skipping calls onNext directly, the same callback the last step's main
                    // button uses.
                    TextButton(onClick = onNext) {
                        Text("Bỏ qua")
                    }
                }
                // The body, including the navigation row, is composed only while expanded is
                // false; when it is true just the header row remains.
                if (!expanded.value) {
                    Row(
                        verticalAlignment = Alignment.Bottom,
                    ) {
                        // Caps the scrolling body at 30% of the screen height in dp, for example
                        // 240dp on an 800dp-tall screen; taller content scrolls inside
                        // scrollState.
                        val maxScrollableHeight = configuration.screenHeightDp.dp * 0.3f
                        // weight(1f) gives this column the row width left over after the optional
                        // scroll arrow.
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .heightIn(max = maxScrollableHeight)
                                .verticalScroll(scrollState),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            FlowRow(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(6.dp),
                                verticalArrangement = Arrangement.spacedBy(4.dp),
                            ) {
                                StepTags(
                                    labels = labels,
                                    colors = colors,
                                )
                            }
                            Text(
                                text = localizedString(labels.detail),
                                color = colors.secondary,
                                fontSize = 14.sp,
                                lineHeight = 21.sp,
                            )
                            Text(
                                text = localizedString(labels.tip),
                                color = colors.primary,
                                fontSize = 13.sp,
                                lineHeight = 20.sp,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(colors.card, RoundedCornerShape(12.dp))
                                    .padding(10.dp),
                            )
                        }
                        // The arrow appears only while more content lies below the visible part,
                        // so it disappears once the user reaches the end.
                        if (scrollState.canScrollForward) {
                            IconButton(
                                onClick = {
                                    navigator.launch() {
                                        // animateScrollBy is a suspend function, so it runs in a
                                        // coroutine launched on navigator; each tap moves 200
                                        // pixels, and the scroll state stops at its maximum if
                                        // less than that remains.
                                        scrollState.animateScrollBy(200f)
                                    }
                                },
                                modifier = Modifier.size(44.dp),
                            ) {
                                Icon(
                                    imageVector = Icons.Default.KeyboardArrowDown,
                                    contentDescription = null,
                                    tint = colors.secondary,
                                )
                            }
                        }
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.End,
                    ) {
                        // Back is hidden on the first step, which keeps pageIndex from going below
                        // zero through this button.
                        if (pageIndex.intValue > 0) {
                            TextButton(onClick = { pageIndex.intValue -= 1 }) {
                                Text("Lùi")
                            }
                        }
                        // Advances until the last index (entries.size - 1) and then calls onNext
                        // instead of incrementing; with four steps, a tap at index 3 calls onNext
                        // and pageIndex stays 3.
                        Button(
                            onClick = {
                                if (pageIndex.intValue < OnboardingStep.entries.size - 1) {
                                    pageIndex.intValue += 1
                                } else {
                                    onNext()
                                }
                            },
                        ) {
                            // Uses the same last-index test as the click handler, so the label
                            // matches what a tap will do.
                            val isLast = pageIndex.intValue == OnboardingStep.entries.size - 1
                            Text(if (isLast) "Bắt đầu" else "Tiếp tục")
                        }
                    }
                }
            }
        }
    }
}

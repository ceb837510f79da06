package app.ui3

import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.ixvorio.ACCENT_TEXT_COLOR
import app.util.ComposableFunction3

/** Labels and a transition spec that depend on the [loading] flag; [slot] picks which one. */
class LoadingLabelLambda(
    val slot: Byte,
    val loading: Boolean,
) : ComposableFunction3<Any?, Any?, Any?, Any> {

    @Composable
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any {
        // Slots 0, 1 and every slot above 2 draw inside a RowScope and return Unit. Only slot 2
        // returns an animation spec.
        when (slot.toInt()) {
            0 -> with(scope as RowScope) {
                Text(
                    I18n.text(if (loading) "正在确认支付…" else "购买 30 天会员 ¥6"),
                )
            }
            1 -> with(scope as RowScope) {
                Text(
                    I18n.text(if (loading) "正在同步会员状态…" else "刷新会员权益"),
                )
            }
            2 -> {
                // The transition must animate a Boolean, because targetState is cast to Boolean.
                val segment = scope as Transition.Segment<*>
                // No animation when the flag is off; otherwise a longer tween toward true than toward false.
                return tween<Float>(
                    durationMillis = if (loading) {
                        if (segment.targetState as Boolean) 280 else 180
                    } else {
                        // A zero duration makes the value jump straight to its target.
                        0
                    },
                )
            }
            else -> with(scope as RowScope) {
                Text(
                    I18n.text(if (loading) "暂停" else "重播"),
                    color = ACCENT_TEXT_COLOR,
                )
            }
        }
        return Unit
    }
}

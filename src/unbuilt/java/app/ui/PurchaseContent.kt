/*
 * Renders the purchase card for a single Ultra Hue credit: a title, a fixed description, the
 * current allowance once an entitlement is loaded, a purchase button, and optional progress and
 * info lines. The card reads its state holders during composition, so changes to entitlement,
 * checkout state or server config redraw it. The button is enabled only when the local flags and
 * the server config all allow payment. A click hands clickState to StateResetAction, and
 * PurchaseButtonLabel draws the button's label from the same checkout state.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.theme.Palette
import app.filter.CheckoutState

import com.pelvavan.app.data.ServerConfig
import com.pelvavan.app.data.IxvoRioEntitlement

/**
 * busy, locked and signedIn are fixed when the card is constructed, while the state holders are
 * read again each time invoke composes.
 */
private class PurchaseContent(
    private val colors: Palette,
    private val busy: Boolean,
    private val locked: Boolean,
    private val signedIn: Boolean,
    private val clickState: MutableState<Boolean>,
    private val entitlement: MutableState<IxvoRioEntitlement?>,
    private val purchaseState: State<CheckoutState>,
    private val serverConfig: MutableState<ServerConfig?>,
    private val infoMessage: MutableState<String?>,
) {

    /**
     * Calling the instance like a function emits the card into the current composition.
     */
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(
                text = "Ultra Hue",
                color = colors.textPrimary,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = localizedString("\u6309\u9700\u8865\u5145 1 \u6b21 Ultra Hue AI \u8c03\u8272\u989d\u5ea6\uff0c\u5355\u6b21\u652f\u4ed8\uff0c\u4e0d\u81ea\u52a8\u7eed\u8d39\u3002"),
                color = colors.textSecondary,
                fontSize = 13.sp,
            )
            // The allowance line is skipped entirely while no entitlement is loaded.
            val current = entitlement.value
            if (current != null) {
                // Falls back to freeRemaining when totalRemaining is null, so totalRemaining null
                // with freeRemaining 3 shows 3.
                val displayRemaining = current.totalRemaining ?: current.freeRemaining
                // A null unlimited counts as limited, since only an explicit true selects the
                // unlimited text.
                val status = if (current.unlimited == true) {
                    localizedString("\u6d4b\u8bd5\u989d\u5ea6\u4e0d\u9650\u6b21\u6570")
                } else {
                    // Negative counts are clamped before formatting, so a remaining value of -2 is
                    // shown as 0.
                    formatString(
                        "\u5f53\u524d\u53ef\u7528 %ld \u6b21",
                        arrayOf(if (displayRemaining < 0) 0 else displayRemaining),
                    )
                }
                Text(
                    text = status,
                    color = colors.accent,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
            // Checkout state is read once here and reused for the enable check and the progress
            // line below.
            val checkoutState = purchaseState.value
            // Purchasing needs an owner, enabled payments with Alipay, and Alipay available for the entitlement if known
            val buttonEnabled = !busy && !locked && !checkoutState.pending &&
                    checkoutState.owner != null && signedIn &&
                    serverConfig.value?.let { config ->
                        val current = entitlement.value
                        // With no server config, let returns null and null == true is false, so
                        // the button stays disabled until a config arrives.
                        config.paymentEnabled && config.alipayPaymentEnabled &&
                                (current == null || current.alipayPaymentAvailable == true)
                    } == true
            // The label gets the checkout State holder itself, not the snapshot read above, with
            // variant 0.
            OutlinedButton(
                onClick = {
                    StateResetAction(mutableState = clickState)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 48.dp),
                enabled = buttonEnabled,
                content = PurchaseButtonLabel(
                    busyState = purchaseState,
                    variant = 0,
                ),
            )
            // The progress line appears only while the checkout state carries a message.
            val progress = checkoutState.message
            if (progress != null) {
                Text(
                    text = localizedString(progress),
                    color = colors.textSecondary,
                    fontSize = 13.sp,
                )
            }
            // The info message is shown in smaller 12 sp text below the progress line and is
            // hidden when null.
            val info = infoMessage.value
            if (info != null) {
                Text(
                    text = localizedString(info),
                    color = colors.textSecondary,
                    fontSize = 12.sp,
                )
            }
        }
    }
}

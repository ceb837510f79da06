/*
 * Runs a payment action for the current activity off the main thread and turns its result status
 * into a message held in shared Compose state. `run` must be called from a coroutine. The state is
 * written only after the action returns.
 */
package app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PaymentStatusCoroutine(
    private val context: Context,
    private val statusState: MutableState<String?>,
    private val variant: Byte
) {

    suspend fun run(orderInfo: String) {
        val activity = findActivity(context)
        // The action is given a live activity. A missing, finishing or destroyed one fails here
        // before any work starts.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            throw IllegalStateException("Check failed.")
        }

        val result: Map<String, String> = withContext(
            Dispatchers.IO,
            PaymentAuthAction(activity, orderInfo, null, variant) as suspend CoroutineScope.() -> Map<String, String>
        )

        // 6001 means cancelled, 6002 a network failure; any other code clears the message.
        val resultStatus = result["resultStatus"]
        // A missing status also falls to `else`.
        statusState.value = when {
            resultStatus == "6001" -> "已取消支付，订单状态仍由服务器核实"
            resultStatus == "6002" -> "支付网络连接失败，请刷新订单状态"
            else -> null
        }
    }
}

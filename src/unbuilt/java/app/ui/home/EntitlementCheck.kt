/*
 * Refreshes the entitlement flag from the API, but only while the lifecycle is at least RESUMED
 * and an API instance exists; a null result leaves the flag as it was.
 */
package app.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import com.pelvavan.app.data.PelvaVanApi
import java.util.concurrent.CancellationException

class EntitlementCheck internal constructor(private val hueApi: PelvaVanApi?, private val lifecycleState: State<Lifecycle.State>, private val entitlementState: MutableState<Boolean?>) {

    suspend fun run() {
        val accents = accentColors
        if (!lifecycleState.value.isAtLeast(Lifecycle.State.RESUMED)) return
        val api = hueApi ?: return
        try {
            val lastResult = api.ixvoRioEntitlement()
            if (lastResult != null) {
                entitlementState.value = lastResult.getAvailable()
            }
        } catch (cause: CancellationException) {
            throw cause
        } catch (_: Exception) { // 获取失败时保持原状态
        }
    }
}

/*
 * Reads an entitlement from the API and stores its availability in shared Compose state. It does
 * this only when the lifecycle is at least RESUMED and an API is present. A null entitlement or
 * any non-cancellation failure leaves the previous value, including null, as it was.
 */
package app.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import com.pelvavan.app.data.PelvaVanApi
import com.pelvavan.app.data.IxvoRioEntitlement
import java.util.concurrent.CancellationException

internal class IxvoRioLoader(
    private val api: PelvaVanApi?,
    private val lifecycleState: State<Lifecycle.State>,
    private val hasIxvoRio: MutableState<Boolean?>,
) {
    suspend fun load() {
        if (this.lifecycleState.value.isAtLeast(state = Lifecycle.State.RESUMED)) {
            val activeApi: PelvaVanApi? = this.api
            if (activeApi != null) {
                try {
                    val entitlement: IxvoRioEntitlement? = activeApi.ixvoRioEntitlement()
                    if (entitlement != null) {
                        this.hasIxvoRio.value = entitlement.available
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // On failure the entitlement state is left unchanged.
                }
            }
        }
    }
}

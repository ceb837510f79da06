package app.ui.ixvorio

import android.app.Activity
import app.ui3.PaymentCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ActivityActionJob(
    private val activity: Activity,
    private val input: String,
    private val variant: Byte,
) {
    /**
     * Variant 0 only acknowledges the input and returns Unit without checking the activity. Any
     * other value requests through the activity and returns its result.
     */
    suspend operator fun invoke(): Any? {
        if (variant.toInt() == 0) {
            withContext(Dispatchers.IO) { PaymentCoroutine.acknowledge(activity, input) }
            return Unit
        }
        // The activity must still be alive before work bound to it is started
        check(!activity.isFinishing && !activity.isDestroyed)
        return withContext(Dispatchers.IO) { PaymentCoroutine.request(activity, input) }
    }
}

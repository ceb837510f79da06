package app.ui.ixvorio

import android.app.Activity
import com.alipay.sdk.app.AuthTask
import com.alipay.sdk.app.PayTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ActivityActionJob(
    private val activity: Activity,
    private val input: String,
    private val variant: Byte,
) {
    /**
     * Variant 0 hands the order to the Alipay cashier and returns Unit without checking the
     * activity; the server's order status decides the outcome. Any other value asks Alipay to sign
     * in through the activity and returns its result.
     */
    suspend operator fun invoke(): Any? {
        if (variant.toInt() == 0) {
            withContext(Dispatchers.IO) { PayTask(activity).payV2(input, true) }
            return Unit
        }
        // The activity must still be alive before work bound to it is started
        check(!activity.isFinishing && !activity.isDestroyed)
        return withContext(Dispatchers.IO) { AuthTask(activity).authV2(input, true) }
    }
}

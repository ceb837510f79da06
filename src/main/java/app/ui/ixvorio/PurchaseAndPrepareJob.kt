/*
 * Runs a membership purchase, handing each payment token to the Alipay cashier through
 * ActivityActionJob variant 0, then prepares the repository after purchase returns.
 */
package app.ui.ixvorio

import android.app.Activity
import com.pelvavan.app.data.ProjectRepository
import com.pelvavan.app.data.MembershipPurchaseManager

internal class PurchaseAndPrepareJob(
    private val refresher: MembershipPurchaseManager,
    private val repository: ProjectRepository,
    private val activity: Activity,
) {
    suspend operator fun invoke() {
        refresher.purchase { token -> ActivityActionJob(activity, token, 0)() }
        repository.prepare()
    }
}

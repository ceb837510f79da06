package app.ixvorio

import com.pelvavan.app.data.BillingEntitlement

// Membership records are explicitly scoped to the account whose refresh produced them.
internal data class MembershipState(
    // The signed-in account that owns this verification result; null means local/signed-out preview.
    val owner: String? = null,
    // False only while an authenticated account has no reconciled result; signed-out preview is immediately checkable.
    val checked: Boolean = false,
    val entitlement: BillingEntitlement? = null,
) {
    /**
     * Any other tier, or no entitlement, is not a member.
     */
    val isMember: Boolean
        get() = entitlement?.tier in listOf("pro", "lifetime", "lifetime+pro")
}

/*
 * Immutable membership snapshot whose derived flags all read false or empty when no entitlement is
 * loaded.
 */
package app.filter

import com.pelvavan.app.data.BillingEntitlement

internal data class MembershipState(
    val owner: String? = null,
    val checked: Boolean = false,
    val entitlement: BillingEntitlement? = null,
) {
    val ownedFilterPackIds: Set<String> get() = entitlement?.filterPackIds?.toSet().orEmpty()
    val isMember: Boolean
        get() = entitlement?.tier in setOf("pro", "lifetime", "lifetime+pro")
    val canExportCopyFilter: Boolean get() = entitlement?.canExportCopyFilter == true || isMember
}

/*
 * Fetches the current entitlement from the given API and returns it directly.
 */
package com.pelvavan.app.data

class EntitlementFetcher {
    suspend operator fun invoke(api: PelvaVanApi): IxvoRioEntitlement {
        return api.ixvoRioEntitlement()
    }
}

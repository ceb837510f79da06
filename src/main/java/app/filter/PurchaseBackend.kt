/*
 * What a checkout needs from the billing server: the product it sells, the session it runs in, and
 * the account, entitlement and Alipay order calls, each bound to the session version the caller
 * captured.
 */
package app.filter

import com.pelvavan.app.data.AlipayOrder
import com.pelvavan.app.data.BillingEntitlement
import com.pelvavan.app.data.IxvoRioEntitlement
import com.pelvavan.app.data.Me

interface PurchaseBackend {
    val productId: String
    fun sessionVersion(): Long
    fun hasSession(): Boolean
    suspend fun me(version: Long): Me
    suspend fun entitlement(version: Long): BillingEntitlement
    suspend fun ixvoRioEntitlement(version: Long): IxvoRioEntitlement?
    suspend fun order(version: Long, orderId: String): AlipayOrder
    suspend fun create(version: Long): AlipayOrder
}

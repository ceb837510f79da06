/*
 * Walks one era pack's exports through EraPackQuota with three extra exports configured for the
 * pack's year. Pro exports are not counted. Each filter first spends its own free exports, then
 * the pack's shared pool, and is then exhausted. The pack chosen is the first in the registry with
 * at least two filters that all map back to it, so both filters compared below draw on the same
 * pool.
 */
package app.filter

import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.ExportQuotaConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EraPackQuotaTest {
    private val app get() = RuntimeEnvironment.getApplication() as PelvaVanApplication

    @Test
    fun freeExportsPerFilterComeFirstThenTheYearPoolUntilExhausted() {
        val catalog = app.catalog
        val pack = FilterPackRegistry.packs.first { pack ->
            FilterPackRegistry.filters(pack, catalog).let { it.size >= 2 && it.all { f -> FilterPackRegistry.packForFilter(f.id, catalog) == pack } }
        }
        val (first, second) = FilterPackRegistry.filters(pack, catalog)
        val quota = EraPackQuota(app)
        quota.applyRemoteConfig(ExportQuotaConfig(eraPackExtraExports = mapOf(pack.year to 3)))
        // Pro exports are never counted.
        quota.recordSuccessfulExport(first.id, 1f, catalog = catalog, isProUnlocked = true)
        // Two free exports remain after the pro export, so it took none of them.
        assertEquals(2, quota.freeExportRemaining(first.id, catalog))
        repeat(2) { quota.recordSuccessfulExport(first.id, 1f, catalog = catalog, isProUnlocked = false) }
        assertEquals(0, quota.freeExportRemaining(first.id, catalog))
        assertEquals(3, quota.extraRemaining(pack))
        // With the filter's free exports gone, the next export would draw on the pool of 3.
        assertTrue(quota.decision(first.id, 1f, catalog = catalog, isProUnlocked = false) is EraPackQuota.PackDecision.ExtraCredit)
        // Another filter of the pack still has its own free exports.
        assertTrue(quota.decision(second.id, 1f, catalog = catalog, isProUnlocked = false) is EraPackQuota.PackDecision.FreeTrial)
        // Four exports against a pool of three leave used at 3 and remaining at 0, neither going
        // past the pool.
        repeat(4) { quota.recordSuccessfulExport(first.id, 1f, catalog = catalog, isProUnlocked = false) }
        assertEquals(0, quota.extraRemaining(pack))
        assertEquals(3, quota.extraUsed(pack))
        assertTrue(quota.decision(first.id, 1f, catalog = catalog, isProUnlocked = false) is EraPackQuota.PackDecision.Exhausted)
        // An unapplied filter (strength 0) is outside any pack; the counters are kept on disk.
        assertEquals(EraPackQuota.PackDecision.NotInPack, quota.decision(first.id, 0f, catalog = catalog, isProUnlocked = false))
        assertEquals(3, EraPackQuota(app).extraUsed(pack))
    }
}

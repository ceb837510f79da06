/*
 * Checks two quotas, each against its own preference file. The first is FreeExportQuota2's weekly
 * schedule, with a clock the test moves by whole weeks. The second is EraPackQuota, given a remote
 * config with one entry for the 1980 pack and one for aged-paper-v2. The EraPackQuota calls pass
 * the filter id, strength, an empty list, the catalog and whether the user is a member.
 */
package app.filter

import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.ExportQuotaConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The export quotas the studio's export gate reads. */
@RunWith(RobolectricTestRunner::class)
class ExportQuotaRulesTest {
    private val app get() = RuntimeEnvironment.getApplication() as PelvaVanApplication
    /**
     * One week in milliseconds: 7 × 86,400,000 = 604,800,000.
     */
    private val week = 7L * 86_400_000L

    @Test
    fun theWeeklyScheduleStartsUnlimitedThenCountsDownAndResetsEachWeek() {
        // The quota's clock lambda reads now each time, so moving now moves the quota's time.
        var now = 1_000_000_000_000L
        val quota = FreeExportQuota2(app.getSharedPreferences("quota-rules", 0)) { now }
        // In the first week remaining is null and a consume succeeds without exhausting anything.
        assertNull(quota.remainingFreeFilterExports())
        assertTrue(quota.consumeFreeFilterExport())
        assertFalse(quota.isFreeFilterExportExhausted())
        now += week
        // The second week's limit is 10. Ten consumes exhaust it, the eleventh fails and the next
        // week's limit reads 8.
        assertEquals(10, quota.remainingFreeFilterExports())
        repeat(10) { assertTrue(quota.consumeFreeFilterExport()) }
        assertTrue(quota.isFreeFilterExportExhausted())
        assertFalse(quota.consumeFreeFilterExport())
        assertEquals(10, quota.usedInCurrentWeek())
        assertEquals(8, quota.nextWeeklyLimit())
        // The next week has its own count; past the schedule's end its last entry holds.
        now += week
        assertEquals(8, quota.remainingFreeFilterExports())
        // The clock is now 22 weeks past the start, beyond the schedule's end, so its last limit,
        // 3, holds.
        now += 20 * week
        assertEquals(3, quota.remainingFreeFilterExports())
    }

    @Test
    fun anEraPackFilmSpendsItsFreeExportsThenThePackPoolThenIsExhausted() {
        val quota = EraPackQuota(app.getSharedPreferences("pack-rules", 0))
        val catalog = app.catalog
        quota.applyRemoteConfig(ExportQuotaConfig(null, mapOf("1980" to 1), mapOf("aged-paper-v2" to 1)))
        // portrait-400 belongs to no pack.
        assertEquals(EraPackQuota.PackDecision.NotInPack, quota.decision("portrait-400", 1f, emptyList(), catalog, false))
        // At strength 0 the film is not applied, so no pack is used.
        assertEquals(EraPackQuota.PackDecision.NotInPack, quota.decision("aged-paper-v2", 0f, emptyList(), catalog, false))
        assertTrue(quota.decision("aged-paper-v2", 1f, emptyList(), catalog, false) is EraPackQuota.PackDecision.FreeTrial)
        quota.recordSuccessfulExport("aged-paper-v2", 1f, emptyList(), catalog, false)
        // One recorded export spends the film's free export, so the next one comes from the pack
        // pool.
        assertTrue(quota.decision("aged-paper-v2", 1f, emptyList(), catalog, false) is EraPackQuota.PackDecision.ExtraCredit)
        quota.recordSuccessfulExport("aged-paper-v2", 1f, emptyList(), catalog, false)
        assertTrue(quota.decision("aged-paper-v2", 1f, emptyList(), catalog, false) is EraPackQuota.PackDecision.Exhausted)
        // studioNotice agrees with decision once the free export and the pool are both spent.
        assertTrue(quota.studioNotice("aged-paper-v2", 1f, emptyList(), catalog, false) is EraPackQuota.StudioNotice.Exhausted)
        // Members are never counted or stopped.
        assertTrue(quota.decision("aged-paper-v2", 1f, emptyList(), catalog, true) is EraPackQuota.PackDecision.Unlimited)
    }
}

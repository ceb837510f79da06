/*
 * Tracks how many exports each era filter pack still allows: a small free allowance per filter,
 * then a shared extra pool per pack year. Counters and remotely configured limits are kept in
 * memory as maps and saved as JSON strings in SharedPreferences. Every read or write of those maps
 * happens under one lock, and every change bumps a revision flow so observers know to recompute.
 * Callers query decision, or the banner, badge and notice helpers built on it, before an export,
 * then call recordSuccessfulExport once it succeeds. Pro users are never limited or counted.
 */
package app.filter

import android.content.Context
import android.content.SharedPreferences
import com.pelvavan.app.data.AppCatalog
import com.pelvavan.app.data.ExportQuotaConfig
import com.pelvavan.filtercore.FilterZone
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * Counters are loaded from preferences only once, at construction, so a second instance over the
 * same preferences would not see this instance's later writes.
 */
class EraPackQuota(
    private val prefs: SharedPreferences
) {
  constructor(context: Context) : this(
      context.getSharedPreferences("pelvavan.era_pack_quota", Context.MODE_PRIVATE)
  )

  /**
   * Checked in this order: not in a pack, Pro, free exports left for this filter, extra pool left,
   * nothing left; untestedCount is how many of the pack's filters still have free exports.
   */
  sealed class PackDecision {
    data object NotInPack : PackDecision()
    data class Unlimited(val pack: EraFilterPack) : PackDecision()
    data class FreeTrial(
      val pack: EraFilterPack,
      val filterId: String,
      val extraRemaining: Int,
      val untestedCount: Int
    ) : PackDecision()
    data class ExtraCredit(
      val pack: EraFilterPack,
      val extraRemaining: Int,
      val untestedCount: Int
    ) : PackDecision()
    data class Exhausted(val pack: EraFilterPack, val untestedCount: Int) : PackDecision()
  }

  /**
   * Only the two states that spend or lack the extra pool produce a notice.
   */
  sealed class StudioNotice {
    data class ConsumingExtra(val pack: EraFilterPack, val remaining: Int, val limit: Int) : StudioNotice()
    data class Exhausted(val pack: EraFilterPack, val untestedCount: Int) : StudioNotice()
  }

  private val json = Json {
    ignoreUnknownKeys = true
  }
  /**
   * All four stored values share this String-to-Int map shape.
   */
  private val mapSerializer = MapSerializer(String.serializer(), Int.serializer())
  private val lock = Any()
  /**
   * The value has no meaning beyond changing after every mutation.
   */
  private val _revision = MutableStateFlow(0L)
  val revision: StateFlow<Long> = _revision.asStateFlow()
  /**
   * Keyed by visible filter id; the extra counter below is keyed by pack year.
   */
  private val freeExportsUsedByFilter = mutableMapOf<String, Int>()
  private val extraExportsUsedByYear = mutableMapOf<String, Int>()
  /**
   * Limit maps hold only overrides; a missing key means the DEFAULT_ constant applies.
   */
  private var extraExportLimitsByYear = emptyMap<String, Int>()
  private var freeExportLimitsByFilter = emptyMap<String, Int>()

  /**
   * Negative stored counters are clamped to zero and limits to 0..MAX_CONFIGURED_QUOTA, so
   * remaining counts can never come out negative.
   */
  init {
    synchronized(lock) {
      val usedByFilter = readMap(KEY_FREE_USED_BY_FILTER)
      freeExportsUsedByFilter.putAll(usedByFilter.mapValues { (_, value) -> value.coerceAtLeast(0) })
      val usedByYear = readMap(KEY_EXTRA_USED_BY_YEAR)
      extraExportsUsedByYear.putAll(usedByYear.mapValues { (_, value) -> value.coerceAtLeast(0) })
      extraExportLimitsByYear = sanitizeLimits(readMap(KEY_REMOTE_PACK_LIMITS))
      freeExportLimitsByFilter = sanitizeLimits(readMap(KEY_REMOTE_FILTER_LIMITS))
    }
  }

  companion object {
    const val DEFAULT_EXTRA_EXPORTS_PER_PACK = 10
    const val DEFAULT_FREE_EXPORTS_PER_FILTER = 2

    private const val KEY_FREE_USED_BY_FILTER = "pelvavan.era-pack.free-export-count-by-filter.v2"
    private const val KEY_EXTRA_USED_BY_YEAR = "pelvavan.era-pack.extra-used-by-year.v1"
    private const val KEY_REMOTE_PACK_LIMITS = "pelvavan.era-pack.remote-pack-limits.v1"
    private const val KEY_REMOTE_FILTER_LIMITS = "pelvavan.era-pack.remote-filter-limits.v1"
    private const val MAX_CONFIGURED_QUOTA = 10_000
  }

  // The base filter counts when applied; otherwise the first visible, masked zone that belongs to a pack.
  fun activePackFilterId(
    filterId: String,
    strength: Float,
    zones: List<FilterZone>,
    catalog: AppCatalog,
  ): String? {
    // The base filter counts only when applied with positive strength; ids are normalized through
    // visibleId so counters use the same keys everywhere.
    if (strength > 0f && FilterPackRegistry.packForFilter(filterId, catalog) != null) {
      return catalog.visibleId(filterId)
    }
    // Only the first qualifying zone is counted, even if several zones use pack filters; null
    // means the export is outside any pack.
    return zones.firstOrNull { zone ->
      !zone.followsBase &&
        zone.strength > 0f &&
        !zone.mask.isEmpty &&
        zone.filterID != "original" &&
        FilterPackRegistry.packForFilter(zone.filterID, catalog) != null
    }?.let { zone -> catalog.visibleId(zone.filterID) }
  }

  fun applyRemoteConfig(config: ExportQuotaConfig?) {
    // A null config keeps the current limits, including ones persisted earlier.
    config ?: return
    synchronized(lock) {
      // Replaces the maps wholesale: a key missing from the new config falls back to the default
      // instead of keeping its old override.
      extraExportLimitsByYear = sanitizeLimits(config.eraPackExtraExports)
      freeExportLimitsByFilter = sanitizeLimits(config.filterFreeExports)
      writeMap(KEY_REMOTE_PACK_LIMITS, extraExportLimitsByYear)
      writeMap(KEY_REMOTE_FILTER_LIMITS, freeExportLimitsByFilter)
      _revision.value += 1
    }
  }


  /**
   * Unlike decision, this checks the given filterId and pack directly, without resolving zones.
   */
  fun calendarBadge(
    filterId: String,
    pack: EraFilterPack,
    catalog: AppCatalog,
    isProUnlocked: Boolean,
  ): String? {
    if (isProUnlocked) return null
    return when {
      freeExportRemaining(filterId, catalog) > 0 -> null
      extraRemaining(pack) > 0 -> "消耗额外次数"
      else -> "额度已用完"
    }
  }

  fun decision(
    filterId: String,
    strength: Float,
    zones: List<FilterZone> = emptyList(),
    catalog: AppCatalog,
    isProUnlocked: Boolean,
  ): PackDecision {
    // Both lookups run on the normalized id that recordSuccessfulExport will also count.
    val exportFilterId =
      activePackFilterId(filterId, strength, zones, catalog) ?: return PackDecision.NotInPack
    val pack = FilterPackRegistry.packForFilter(exportFilterId, catalog) ?: return PackDecision.NotInPack
    if (isProUnlocked) return PackDecision.Unlimited(pack)

    // Computed even for FreeTrial so the banner can show pack-wide totals.
    val extraLeft = extraRemaining(pack)
    val untested = untestedFilterCount(pack, catalog)
    return when {
      // Free exports take priority: with limit 2 and 1 used, the result is FreeTrial even if the
      // year pool is empty.
      freeExportRemaining(exportFilterId, catalog) > 0 ->
        PackDecision.FreeTrial(pack, exportFilterId, extraLeft, untested)
      extraLeft > 0 -> PackDecision.ExtraCredit(pack, extraLeft, untested)
      else -> PackDecision.Exhausted(pack, untested)
    }
  }

  fun exportBannerText(
    filterId: String,
    strength: Float,
    zones: List<FilterZone> = emptyList(),
    catalog: AppCatalog,
    isProUnlocked: Boolean,
    testedFilterTitles: String? = null,
    eraTitle: (String) -> String,
    format: (String, Array<Any>) -> String,
  ): String? {
    // A non-blank title selects templates with a trailing %@ slot; blank or null selects the
    // positional templates.
    val untestedSuffix = testedFilterTitles?.trim()?.takeIf { it.isNotEmpty() }
    return when (val d = decision(filterId, strength, zones, catalog, isProUnlocked)) {
      PackDecision.NotInPack, is PackDecision.Unlimited -> null
      is PackDecision.FreeTrial -> {
        // Example: three filters with 2 free each, one used once, gives 5 free, plus an extra pool
        // of 10, for 15.
        val freshPackLeft = freeExportsRemaining(d.pack, catalog) + d.extraRemaining
        val thisFilterLeft = freeExportRemaining(d.filterId, catalog)
        val extraLimit = extraExportLimit(d.pack)
        if (untestedSuffix != null) {
          format(
            "%@ 滤镜包当前一共还剩 %ld 次导出机会（含本款免费 %ld 次，该年份额外额度 %ld/%ld 次）。请谨慎选择，每月 %@ 即可无限导出。",
            arrayOf(eraTitle(d.pack.title), freshPackLeft, thisFilterLeft, d.extraRemaining, extraLimit, untestedSuffix),
          )
        } else {
          format(
            "%1\$@ 滤镜包当前一共还剩 %2\$ld 次导出机会（含本款免费 %3\$ld 次，该年份额外额度 %4\$ld/%5\$ld 次）。请谨慎选择，开通 Hue Pro 即可无限导出。",
            arrayOf(eraTitle(d.pack.title), freshPackLeft, thisFilterLeft, d.extraRemaining, extraLimit),
          )
        }
      }
      is PackDecision.ExtraCredit -> {
        // Sum of free exports left across every filter in the pack, not just the current one; the
        // total adds the extra pool.
        val thisFilterLeft = freeExportsRemaining(d.pack, catalog)
        val freshPackLeft = d.extraRemaining + thisFilterLeft
        // A positive untestedCount selects the wording that points to other filters still holding
        // free exports.
        if (d.untestedCount > 0) {
          if (untestedSuffix != null) {
            format(
                "正在消耗该年份的额外导出次数：%@ 这组滤镜还剩 %ld 次额外导出机会（另有 %ld 款滤镜含免费额度，共 %ld 次；本包合计还剩 %ld 次）。请谨慎选择，每月 %@ 即可无限导出。",
              arrayOf(eraTitle(d.pack.title), d.extraRemaining, d.untestedCount, thisFilterLeft, freshPackLeft, untestedSuffix),
            )
          } else {
            format(
                "正在消耗该年份的额外导出次数：%1\$@ 这组滤镜还剩 %2\$ld 次额外导出机会（另有 %3\$ld 款滤镜含免费额度，共 %4\$ld 次；本包合计还剩 %5\$ld 次）。请谨慎选择，开通 Hue Pro 即可无限导出。",
              arrayOf(eraTitle(d.pack.title), d.extraRemaining, d.untestedCount, thisFilterLeft, freshPackLeft),
            )
          }
        } else {
          if (untestedSuffix != null) {
            format(
                "正在消耗该年份的额外导出次数：%@ 这组滤镜还剩 %ld 次导出机会。请谨慎选择，每月 %@ 即可无限导出。",
              arrayOf(eraTitle(d.pack.title), d.extraRemaining, untestedSuffix),
            )
          } else {
            format(
                "正在消耗该年份的额外导出次数：%1\$@ 这组滤镜还剩 %2\$ld 次导出机会。请谨慎选择，开通 Hue Pro 即可无限导出。",
              arrayOf(eraTitle(d.pack.title), d.extraRemaining),
            )
          }
        }
      }
      is PackDecision.Exhausted -> {
        // Again pack-wide free exports; the extra pool is empty here.
        val thisFilterLeft = freeExportsRemaining(d.pack, catalog)
        if (d.untestedCount > 0) {
          if (untestedSuffix != null) {
            format(
              "%@ 额外导出次数已用完（另有 %ld 款滤镜含免费额度，共 %ld 次）。每月 %@ 或永久买断可无限导出。",
              arrayOf(eraTitle(d.pack.title), d.untestedCount, thisFilterLeft, untestedSuffix),
            )
          } else {
            format(
              "%1\$@ 额外导出次数已用完（另有 %2\$ld 款滤镜含免费额度，共 %3\$ld 次）。开通 Hue Pro 或永久买断可无限导出。",
              arrayOf(eraTitle(d.pack.title), d.untestedCount, thisFilterLeft),
            )
          }
        } else {
          // Neither free exports nor the extra pool remain anywhere in the pack.
          if (untestedSuffix != null) {
            format(
              "%@ 导出次数已全部用完。每月 %@ 或永久买断可无限导出。",
              arrayOf(eraTitle(d.pack.title), untestedSuffix),
            )
          } else {
            format(
              "%@ 导出次数已全部用完。开通 Hue Pro 或永久买断可无限导出。",
              arrayOf(eraTitle(d.pack.title)),
            )
          }
        }
      }
    }
  }

  fun extraExportLimit(pack: EraFilterPack): Int = synchronized(lock) {
    // Limits are per pack year, so packs sharing a year share one pool.
    extraExportLimitsByYear[pack.year] ?: DEFAULT_EXTRA_EXPORTS_PER_PACK
  }

  fun extraRemaining(pack: EraFilterPack): Int = synchronized(lock) {
    val limit = extraExportLimitsByYear[pack.year] ?: DEFAULT_EXTRA_EXPORTS_PER_PACK
    // Clamped in case a counter was set negative in memory.
    val used = (extraExportsUsedByYear[pack.year] ?: 0).coerceAtLeast(0)
    (limit - used).coerceAtLeast(0)
  }

  fun extraUsed(pack: EraFilterPack): Int = synchronized(lock) {
    (extraExportsUsedByYear[pack.year] ?: 0).coerceAtLeast(0)
  }

  fun freeExportLimit(filterId: String, catalog: AppCatalog? = null): Int = synchronized(lock) {
    // Without a catalog the raw id is used as is, so callers must already pass the visible id.
    val normalizedId = catalog?.visibleId(filterId) ?: filterId
    freeExportLimitsByFilter[normalizedId] ?: DEFAULT_FREE_EXPORTS_PER_FILTER
  }

  fun freeExportRemaining(filterId: String, catalog: AppCatalog? = null): Int = synchronized(lock) {
    val normalizedId = catalog?.visibleId(filterId) ?: filterId
    val limit = freeExportLimitsByFilter[normalizedId] ?: DEFAULT_FREE_EXPORTS_PER_FILTER
    (limit - freeExportUsedLocked(normalizedId)).coerceAtLeast(0)
  }

  /**
   * Locks, then calls freeExportRemaining, which locks again; JVM monitors are reentrant, so this
   * does not deadlock.
   */
  fun freeExportsRemaining(pack: EraFilterPack, catalog: AppCatalog): Int = synchronized(lock) {
    FilterPackRegistry.filters(pack, catalog).sumOf { freeExportRemaining(it.id, catalog) }
  }

  /**
   * Also true when the filter's configured limit is 0.
   */
  fun hasUsedFreeTrial(filterId: String, catalog: AppCatalog? = null): Boolean =
    freeExportRemaining(filterId, catalog) == 0

  // Consumes the filter's free exports first, then the pack year's extra pool.
  fun recordSuccessfulExport(
    filterId: String,
    strength: Float,
    zones: List<FilterZone> = emptyList(),
    catalog: AppCatalog,
    isProUnlocked: Boolean,
  ) {
    // Pro exports never touch the counters.
    if (isProUnlocked) return
    val exportFilterId =
      activePackFilterId(filterId, strength, zones, catalog) ?: return
    val pack = FilterPackRegistry.packForFilter(exportFilterId, catalog) ?: return
    synchronized(lock) {
      // exportFilterId is already a visible id, so these direct map lookups hit the same keys as
      // freeExportRemaining.
      val freeLimit = freeExportLimitsByFilter[exportFilterId] ?: DEFAULT_FREE_EXPORTS_PER_FILTER
      val freeUsed = freeExportUsedLocked(exportFilterId)
      // With limit 2, exports one and two are free; the third draws from the year pool.
      if (freeUsed < freeLimit) {
        freeExportsUsedByFilter[exportFilterId] = freeUsed + 1
        writeMap(KEY_FREE_USED_BY_FILTER, freeExportsUsedByFilter)
        _revision.value += 1
        return
      }

      val extraLimit = extraExportLimitsByYear[pack.year] ?: DEFAULT_EXTRA_EXPORTS_PER_PACK
      val extraUsed = (extraExportsUsedByYear[pack.year] ?: 0).coerceAtLeast(0)
      // Once both quotas are spent, the export is not recorded and revision stays unchanged.
      if (extraUsed >= extraLimit) return
      extraExportsUsedByYear[pack.year] = extraUsed + 1
      // apply updates the in-memory state at once; the disk write happens asynchronously.
      writeMap(KEY_EXTRA_USED_BY_YEAR, extraExportsUsedByYear)
      _revision.value += 1
    }
  }

  fun studioNotice(
    filterId: String,
    strength: Float,
    zones: List<FilterZone> = emptyList(),
    catalog: AppCatalog,
    isProUnlocked: Boolean,
  ): StudioNotice? = when (val d = decision(filterId, strength, zones, catalog, isProUnlocked)) {
    // FreeTrial also yields null; notices appear only once the extra pool is involved.
    PackDecision.NotInPack, is PackDecision.Unlimited, is PackDecision.FreeTrial -> null
    is PackDecision.ExtraCredit -> StudioNotice.ConsumingExtra(d.pack, d.extraRemaining, extraExportLimit(d.pack))
    is PackDecision.Exhausted -> StudioNotice.Exhausted(d.pack, d.untestedCount)
  }

  // Number of filters in the pack that still have free exports left.
  fun untestedFilterCount(pack: EraFilterPack, catalog: AppCatalog): Int = synchronized(lock) {
    // The same reentrant locking as freeExportsRemaining; a filter with limit 0 never counts as
    // untested.
    FilterPackRegistry.filters(pack, catalog).count { freeExportRemaining(it.id, catalog) > 0 }
  }

  /**
   * Callers already hold the lock; this file never passes a catalog, so the id must already be
   * normalized.
   */
  private fun freeExportUsedLocked(filterId: String, catalog: AppCatalog? = null): Int =
    (freeExportsUsedByFilter[catalog?.visibleId(filterId) ?: filterId] ?: 0).coerceAtLeast(0)

  /**
   * A missing key or malformed JSON gives an empty map, which means zero usage and default limits.
   */
  private fun readMap(key: String): Map<String, Int> {
    val raw = prefs.getString(key, null) ?: return emptyMap()
    return runCatching {
      json.decodeFromString(mapSerializer, raw)
    }.getOrDefault(emptyMap())
  }

  /**
   * For example, -3 becomes 0 and 50000 becomes 10000.
   */
  private fun sanitizeLimits(map: Map<String, Int>): Map<String, Int> =
    map.mapValues { (_, value) -> value.coerceIn(0, MAX_CONFIGURED_QUOTA) }

  private fun writeMap(key: String, map: Map<String, Int>) {
    prefs.edit()
      .putString(key, json.encodeToString(mapSerializer, map))
      .apply()
  }

  /**
   * Clears both memory and stored keys, then bumps revision so observers reload.
   */
  fun resetForTesting() {
    synchronized(lock) {
      freeExportsUsedByFilter.clear()
      extraExportsUsedByYear.clear()
      freeExportLimitsByFilter = emptyMap()
      extraExportLimitsByYear = emptyMap()
      prefs.edit()
        .remove(KEY_FREE_USED_BY_FILTER)
        .remove(KEY_EXTRA_USED_BY_YEAR)
        .remove(KEY_REMOTE_PACK_LIMITS)
        .remove(KEY_REMOTE_FILTER_LIMITS)
        .apply()
      _revision.value += 1
    }
  }
}

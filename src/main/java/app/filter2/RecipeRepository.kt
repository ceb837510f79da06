/*
 * Keeps the list of filter recipes and finds the 3D LUT for each one. It merges recipes built into
 * the app assets with a hot-reloadable map of overrides. getAllRecipes overlays the overrides on
 * the built-in list, adds recipes that exist only as overrides, drops hidden ones and reorders
 * them, then caches the result until the next updateOverrides call. getLut looks for a LUT in a
 * small LRU cache first, then in a remote file, then in an encrypted asset. Every cached LUT is
 * tagged with the override version, so each updateOverrides call makes older cache entries
 * invalid.
 */
package app.filter2

import app.filter2.ResourceReader
import com.pelvavan.filtercore.PartialParams
import com.pelvavan.filtercore.Recipe
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import java.io.File
import java.util.LinkedHashMap

/**
 * Recipe repository.
 *
 * Reads of [overrides] and [version] are lock-free; writes to data always go through a lock.
 */
class RecipeRepository(private val assetReader: ResourceReader) {
    /**
     * The parser is lenient: unknown JSON keys are skipped. Under coerceInputValues, a null or
     * unknown enum value for a non-nullable field that has a default falls back to that default.
     * encodeDefaults only matters when encoding.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        encodeDefaults = false
    }

    /** Built-in recipes, loaded lazily. */
    private val builtinRecipes = lazy {
        // Decoded on first access only. Later reads of builtinRecipes.value reuse the same list.
        json.decodeFromString<Array<Recipe>>(
            assetReader.read("filter_recipes.json")?.decodeToString() ?: ""
        ).toList()
    }

    /**
     * associateBy keeps the last recipe for a duplicated id. Membership in this index decides
     * whether an override id counts as built-in or remote-only.
     */
    private val builtinIndex = lazy {
        builtinRecipes.value.associateBy { it.id }
    }

    /** Merged recipe list; reset whenever the overrides change. */
    @Volatile
    var cachedRecipes: List<Recipe>? = null

    /** Override snapshot; updated under a lock; reads are lock-free. */
    @Volatile
    var overrides: Map<String, RecipeOverride> = emptyMap()

    /** Version number, bumped by one on every override update - used for L2 cache validation. */
    @Volatile
    var version: Long = 0L

    /** Guards [lutCache]. */
    private val lock = Any()

    /**
     * Simple LRU via LinkedHashMap with access-ordering mode: `accessOrder=true`
     * moves the entry to the tail on access; `removeEldestEntry` trims in LRU order when
     * the capacity is exceeded.
     */
    private val cacheCapacity = 24
    /**
     * The third argument turns on access order, so even a get() reorders entries. That is why
     * every read also takes the lock. removeEldestEntry runs after each put, so the map never
     * holds more than cacheCapacity (24) entries.
     */
    private val lutCache = object : LinkedHashMap<String, Pair<Long, Lut3D>>(
        cacheCapacity + 1, 0.75f, true
    ) {
        override fun removeEldestEntry(
            eldest: MutableMap.MutableEntry<String, Pair<Long, Lut3D>>
        ): Boolean = size > cacheCapacity
    }

    /**
     * Replace overrides (hot reload). Lock-free reads for readers; bumps version so L2 LUTs auto-expire.
     */
    @Synchronized
    fun updateOverrides(newOverrides: Map<String, RecipeOverride>) {
        val oldSnapshot = overrides

        // A map with identical content returns early. The version is not bumped, so cached LUTs
        // and the recipe list stay valid.
        if (oldSnapshot == newOverrides) return

        // Stores a copy, so later changes to the caller's map cannot leak into the snapshot.
        overrides = newOverrides.toMap()
        cachedRecipes = null
        // Clearing drops entries from the old version at once, not lazily on the next lookup.
        synchronized(lock) { lutCache.clear() }
        version++
    }

    // ─── Build new Recipe from remote-only configuration (not present in builtinIndex or asset) ───

    private fun buildOverrideRecipes(overrides: Map<String, RecipeOverride>): List<Recipe> {
        // Keeps only ids that are not built-in and that have a non-blank remote path. They are
        // sorted by sortOrder, with missing orders last via Int.MAX_VALUE, then by id. Example:
        // b(order 2), a(none), c(none) gives b, a, c.
        return overrides.entries
            .filter { (id, ov) ->
                id !in builtinIndex.value && !ov.remoteLutPath.isNullOrBlank()
            }
            .sortedWith(
                compareBy<Map.Entry<String, RecipeOverride>>(
                    { it.value.sortOrder ?: Int.MAX_VALUE },
                    { it.key },
                )
            )
            .map { (id, ov) ->
                Recipe(
                    id,
                    ov.name?.takeIf { it.isNotBlank() } ?: id,
                    ov.description,
                    "default",
                    ov.hidden != true,
                    ov.sortOrder,
                    null,
                    null,
                    ov.postColorFade,
                    ov.params,
                )
            }
    }

    // ─── LUT loading: priority -> remote > asset > null ───

    fun getLut(recipeId: String): Lut3D? {
        // The version is captured before overrides are read. A LUT is cached only if this value is
        // still current when it is stored, so a LUT built from replaced overrides is never tagged
        // with the newer version.
        val v = version

        // L2 in memory
        synchronized(lock) {
            // An entry with an older tag is ignored and left in place. The put below overwrites
            // it.
            lutCache[recipeId]?.let { (cachedV, lut) ->
                if (cachedV == v) return lut
            }
        }

        // Remote LUT file
        val ov = overrides[recipeId]
        val remoteLut = ov?.remoteLutPath?.takeIf { it.isNotBlank() }?.let { path ->
            val file = File(path)
            // Only an existing regular file is read. A missing path or a directory falls through
            // to the asset LUT.
            if (file.isFile) {
                // runCatching turns any parse failure into null, which also falls back to the
                // asset.
                runCatching { LutFileReader.parseLut(file.readBytes()) }.getOrNull()
            } else {
                null
            }
        }
        if (remoteLut != null) {
            synchronized(lock) {
                if (version == v) lutCache[recipeId] = v to remoteLut
            }
            return remoteLut
        }

        // Asset LUT
        val recipe = buildRecipe(recipeId) ?: return null
        val lutFile = recipe.lutFile ?: return null
        // Both suffixes are stripped in turn, so "warm.cube" and "warm.fdxl" both map to the asset
        // "luts/warm.fdxl".
        val name = lutFile.removeSuffix(".cube").removeSuffix(".fdxl")
        val encrypted = assetReader.read("luts/$name.fdxl") ?: return null
        val assetLut = runCatching { LutFileReader.decrypt(encrypted) }.getOrNull()

        // A failed decrypt is not cached, so the next call tries again.
        if (assetLut == null) return null
        synchronized(lock) {
            if (version == v) lutCache[recipeId] = v to assetLut
        }
        return assetLut
    }

    /** Builds a Recipe by mapping (applying override) + returns null for remote-unvalidated recipes. */
    fun buildRecipe(recipeId: String): Recipe? {
        // The volatile field is read once, so both lookups below see the same map even if an
        // update runs at the same time.
        val currentOverrides = overrides

        // Primary (from asset)
        builtinIndex.value[recipeId]
            ?.let { primary -> return applyOverride(primary, currentOverrides[recipeId]) }

        // Remote-only (convert from override)
        return currentOverrides[recipeId]
            ?.takeIf { !it.remoteLutPath.isNullOrBlank() }
            ?.let { ov ->
                Recipe(
                    recipeId,
                    ov.name?.takeIf { it.isNotBlank() } ?: recipeId,
                    ov.description,
                    "default",
                    ov.hidden != true,
                    ov.sortOrder,
                    null,
                    null,
                    ov.postColorFade,
                    ov.params,
                )
            }
    }

    // ─── Returns all currently available Recipes ───

    fun getAllRecipes(): List<Recipe> {
        // Fast path: cachedRecipes already built
        cachedRecipes?.let { return it }

        // Uses the same monitor as the @Synchronized updateOverrides. The list cannot be built
        // while an update is halfway through.
        synchronized(this) {
            // DCL double-check: read again after entering the lock (volatile ensures safety)
            cachedRecipes?.let { return it }

            val o = overrides.toMap()

            // Step 1: primary (including remote overrides)
            val primary: List<Recipe> =
                if (o.isEmpty()) {
                    // With no overrides, the built-in list is returned unchanged, and steps 2 and
                    // 4 are skipped.
                    builtinRecipes.value
                } else {
                    builtinRecipes.value.map { recipe -> applyOverride(recipe, o[recipe.id]) }
                }

            // Step 2: remote-override-only recipes (new recipes)
            val overrideRecipes: List<Recipe> =
                if (o.isEmpty()) emptyList() else buildOverrideRecipes(o)

            // Step 3: concatenate primary + remote-only
            var recipes = primary + overrideRecipes

            // Step 4: drop hidden recipes, then move recipes with an override sort order to the front
            if (o.isNotEmpty()) {
                // Hidden overrides remove recipes from both sources. Remote-only recipes are built
                // with hidden ones included, so this is where they are dropped.
                val hiddenOverrides = o
                    .filter { (_, ov) -> ov.hidden == true }
                val hiddenIds = hiddenOverrides.keys
                val visible = recipes.filter { it.id !in hiddenIds }

                // Recipes with an explicit sort order, ordered by it (ties keep list order)
                val toOpen = visible
                    .withIndex()
                    .filter { o[it.value.id]?.sortOrder != null }
                    .sortedWith(
                        compareBy<IndexedValue<Recipe>>(
                            { o[it.value.id]?.sortOrder },
                            { it.index },
                        )
                    )
                    .map { it.value }

                // Example: visible [A, B, C, D] with C at order 1 and A at order 5 gives toOpen
                // [C, A] and the result [C, A, B, D]. Recipes without an override order keep their
                // relative order.
                recipes = if (toOpen.isNotEmpty()) {
                    val openIds = toOpen.map { it.id }.toSet()
                    toOpen + visible.filter { it.id !in openIds }
                } else {
                    visible
                }
            }

            // The cached list is returned as is on later calls until updateOverrides sets it back
            // to null.
            return recipes.also { cachedRecipes = it }
        }
    }

    companion object {
        /** Applies an override to a recipe; every field set in the override wins over the recipe's own. */
        @JvmStatic
        fun applyOverride(recipe: Recipe, ov: RecipeOverride?): Recipe {
            // With no override, the same instance is returned, not a copy.
            if (ov == null) return recipe

            // A blank override name is treated like a missing one.
            val name = ov.name?.takeIf { it.isNotBlank() } ?: recipe.name
            val description = ov.description ?: recipe.description
            val postColorFade = ov.postColorFade ?: recipe.postColorFade

            var params = recipe.params
            val patch = ov.params
            // A null field in the patch always means "keep the base value". An override can never
            // clear a base value back to null.
            if (patch != null) {
                val base = params
                // When the recipe has no params, the patch is used whole without merging.
                params = if (base == null) {
                    patch
                } else {
                    // Split tone is merged per tone and per field. Example: base shadow (color X,
                    // strength 0.3) with patch shadow (strength 0.5) gives (X, 0.5). A tone missing
                    // from the patch keeps the base tone whole.
                    val baseSplit = base.splitTone
                    val splitTone = patch.splitTone?.let { split ->
                        PartialParams.PartialSplitTone(
                            split.highlight?.let { tone ->
                                PartialParams.PartialTone(
                                    tone.color ?: baseSplit?.highlight?.color,
                                    tone.strength ?: baseSplit?.highlight?.strength,
                                )
                            } ?: baseSplit?.highlight,
                            split.shadow?.let { tone ->
                                PartialParams.PartialTone(
                                    tone.color ?: baseSplit?.shadow?.color,
                                    tone.strength ?: baseSplit?.shadow?.strength,
                                )
                            } ?: baseSplit?.shadow,
                        )
                    } ?: baseSplit

                    val baseBloom = base.bloom
                    // Bloom, halation, grain, vignette and curves below follow the same rule. A
                    // group missing from the patch keeps the base group. A group present in the
                    // patch is merged field by field.
                    val bloom = patch.bloom?.let { b ->
                        PartialParams.PartialBloom(
                            b.threshold ?: baseBloom?.threshold,
                            b.radius ?: baseBloom?.radius,
                            b.strength ?: baseBloom?.strength,
                        )
                    } ?: baseBloom

                    val baseHalation = base.halation
                    val halation = patch.halation?.let { h ->
                        PartialParams.PartialHalation(
                            h.threshold ?: baseHalation?.threshold,
                            h.radius ?: baseHalation?.radius,
                            h.strength ?: baseHalation?.strength,
                            h.tint ?: baseHalation?.tint,
                            h.spread ?: baseHalation?.spread,
                        )
                    } ?: baseHalation

                    val baseGrain = base.grain
                    val grain = patch.grain?.let { gr ->
                        PartialParams.PartialGrain(
                            gr.amount ?: baseGrain?.amount,
                            gr.size ?: baseGrain?.size,
                            gr.shadowBoost ?: baseGrain?.shadowBoost,
                        )
                    } ?: baseGrain

                    val baseVignette = base.vignette
                    val vignette = patch.vignette?.let { vg ->
                        PartialParams.PartialVignette(
                            vg.amount ?: baseVignette?.amount,
                            vg.radius ?: baseVignette?.radius,
                        )
                    } ?: baseVignette

                    val baseCurves = base.curves
                    val curves = patch.curves?.let { cv ->
                        PartialParams.PartialCurves(
                            cv.rgb ?: baseCurves?.rgb,
                            cv.r ?: baseCurves?.r,
                            cv.g ?: baseCurves?.g,
                            cv.b ?: baseCurves?.b,
                        )
                    } ?: baseCurves

                    // Scalar adjustments take the patch value when it is set and the base value
                    // otherwise.
                    PartialParams(
                        patch.exposure ?: base.exposure,
                        patch.contrast ?: base.contrast,
                        patch.highlights ?: base.highlights,
                        patch.shadows ?: base.shadows,
                        patch.temperature ?: base.temperature,
                        patch.tint ?: base.tint,
                        patch.saturation ?: base.saturation,
                        patch.vibrance ?: base.vibrance,
                        patch.fade ?: base.fade,
                        splitTone,
                        bloom,
                        halation,
                        grain,
                        vignette,
                        curves,
                    )
                }
            }

            // copy keeps every Recipe field other than these four, such as id and sort order, from
            // the built-in recipe.
            return recipe.copy(
                name = name,
                description = description,
                postColorFade = postColorFade,
                params = params,
            )
        }
    }
}

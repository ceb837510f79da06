/*
 * Renders a photo through its base look, any masked filter zones, texture effects, a transform and
 * a date stamp, and returns a new image. When at least one zone has its own filter, the zone path
 * renders each zone's layer into a shared float buffer, weighted by refined masks. It then adds
 * the base render wherever zone coverage leaves weight. It applies effects, masked blur and byte
 * conversion to that buffer. Otherwise a single-filter path styles one buffer in place. Both paths
 * end in the same transform and stamp step, and all pixel work runs on RGBA floats in 0–255
 * through `FloatMath` and `ParallelLoops`.
 */
package app.filter2

import com.pelvavan.filtercore.BasicAdjustments
import com.pelvavan.filtercore.AdjustmentsFactory
import com.pelvavan.filtercore.FilterZone
import com.pelvavan.filtercore.PhotoAdjustments
import com.pelvavan.filtercore.SoftMask
import com.pelvavan.filtercore.SpatialStyle
import com.pelvavan.filtercore.ZoneSource
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Renders a photo with its base filter, optional regional filter zones, texture effects,
 * transform and date stamp.
 */
class FilterRenderer {

    /**
     * Picks the zone path or the single-filter path, fills `output` in exactly one branch, then
     * transforms and stamps it. `amount` only scales effect radii and grain size, while
     * `adjustments.strength` sets how much of the filter look is kept. `personMask` and
     * `objectMask` reach the masked blur in every path, and `personMask` also drives the palette
     * handling when `personIndependent` is set.
     */
    fun renderFiltered(
        input: RgbaImage,
        params: FilterParams,
        adjustments: PhotoAdjustments,
        lut: Lut3D? = null,
        personMask: ByteMask? = null,
        objectMask: ByteMask? = null,
        dither: Boolean = true,
        amount: Float = 1f,
        spatialStyle: SpatialStyle? = null,
        recipeRepository: RecipeRepository? = null,
    ): RgbaImage {
        // Every later read of adjustments goes through this clamped copy, so zones, strength and
        // texture values arrive already limited.
        val adj = adjustments.clamped()
        // Limits the effect scale to 0.01–8 and passes 1 as the fallback argument.
        val safeAmount = FilterMath.clampFinite(amount, 0.01f, 8f, 1f)
        val width = input.width
        val height = input.height
        val output: RgbaImage

        // Zones that all follow the base, or whose own-filter masks are all negligible, fall
        // through to the single-filter path below.
        if (adj.zones.isNotEmpty() && hasActiveZones(adj.zones)) {
            val w = input.width
            val h = input.height
            // The source is converted to floats once here, and every zone layer and the base layer
            // are rendered from this same buffer.
            val src = FilterMath.bitmapToFloats(input)
            val zones = adj.zones

            // Downsampled luminance guide used for edge-aware mask refinement
            val guide = FloatArray(128 * 128)
            // Dividing by 127 maps guide column 0 to source column 0 and column 127 to the last
            // column. For example, with w = 4000, gx = 64 samples source column ⌊3999 × 64/127⌋ =
            // 2015.
            val guideScale = 127f
            for (gy in 0 until 128) {
                val fy = gy / guideScale
                for (gx in 0 until 128) {
                    // Nearest-neighbour sampling; the `min` keeps the index inside the image even
                    // when w or h is 1.
                    val sx = min(w - 1, ((w - 1) * (gx / guideScale)).toInt())
                    val sy = min(h - 1, ((h - 1) * fy).toInt())
                    val idx = (sy * w + sx) * 4
                    // Luma from the float channels, divided by 255, so the guide holds values from
                    // 0 to 1.
                    guide[gy * 128 + gx] = (src[idx] * 0.2126f + src[idx + 1] * 0.7152f + src[idx + 2] * 0.0722f) / 255f
                }
            }
            // The guide is wrapped as a 128×128 `SoftMask`, which `refineMask` receives for its
            // edge-aware refinement.
            val luminance = SoftMask(128, 128, guide)
            // Each zone's mask is refined with its feather and edge-aware settings, and gradient
            // sources are flagged with the last argument. Zones whose refined mask is negligible
            // are dropped, so they neither render nor take coverage.
            val activeZones = zones.mapNotNull { zone ->
                val refined = FilterMath.refineMask(
                    zone.mask, zone.feather, zone.edgeAware, luminance,
                    zone.source == ZoneSource.gradientLinear || zone.source == ZoneSource.gradientRadial
                )
                // Pairs each surviving zone with its refined mask. `followsBase` zones stay in the
                // list because their coverage still routes weight to the base layer.
                if (refined.isNegligible()) null else Pair(zone, refined)
            }

            // With one zone the sequential weighting below already gives the base 1 − coverage.
            // Two or more zones need the whole-image occupancy pass first.
            val precomputeOccupancy = activeZones.size >= 2
            // When true, `effectWeights` is allocated and the base layer is always rendered.
            val anyDisclosedBase = activeZones.any { (zone, _) -> zone.followsBase }

            val totalPixels = w * h
            // Reciprocals that map pixel indices to 0–1 mask coordinates. The max(…, 1) avoids
            // division by zero for 1-pixel dimensions.
            val wwInv = 1f / max(w - 1, 1).toFloat()
            val hhInv = 1f / max(h - 1, 1).toFloat()

            // Per-pixel share left to the base render, and the scale (less 1) of overlapping zones
            val maskWeights = FloatArray(if (precomputeOccupancy) totalPixels else 0) { 1f }
            val overlapShares = FloatArray(if (precomputeOccupancy) totalPixels else 0)

            // Two passes: first gather each pixel's multiplicative base share and summed coverage,
            // then give the base 1 − coverage and scale zones whose coverage passes 1 down to it.
            if (precomputeOccupancy) {
                val coverage = FloatArray(totalPixels)
                // Order does not matter here, because a product and a sum are the same in any
                // order.
                for ((_, mask) in activeZones.asReversed()) {
                    for (y in 0 until h) {
                        val ny = y.toFloat() * hhInv
                        val row = y * w
                        for (x in 0 until w) {
                            val weight = FilterMath.clamp(mask.sample(x.toFloat() * wwInv, ny), 0f, 1f)
                            val idx = row + x
                            // For example, coverages 0.3 and 0.2 leave 0.7 × 0.8 = 0.56 here, and
                            // `coverage` becomes 0.5.
                            maskWeights[idx] = (1f - weight) * maskWeights[idx]
                            coverage[idx] += weight
                        }
                    }
                }
                // Continuing that example: the base keeps 1 − 0.5 = 0.5 and the zones are later
                // weighted 0.3 and 0.2, 1 in all. Coverages 0.8 and 0.6 sum to 1.4: the base
                // keeps 0, and the zones are weighted 0.8/1.4 ≈ 0.571 and 0.6/1.4 ≈ 0.429.
                for (i in 0 until totalPixels) {
                    val occ = coverage[i]
                    if (occ <= 0.0001f) continue
                    // Coverage above 1 leaves nothing for the base.
                    maskWeights[i] = max(0f, 1f - occ)
                    // Dividing by total coverage lets the zones share the pixel in proportion to
                    // their own coverage.
                    if (occ > 1f) overlapShares[i] = 1f / occ - 1f
                }
            }

            // Starts at zero and only receives weighted additions, so every pixel's colour is the
            // sum of the layers that reach it.
            val resultPixels = FloatArray(src.size)
            // Used only by the single-zone path: what the base still gets after the zone has taken
            // its coverage.
            val remainingWeights = FloatArray(totalPixels) { 1f }
            // Sized 0 when no zone follows the base. It is then never indexed, because only
            // `followsBase` zones write to it and the base pass checks the flag first.
            val effectWeights = if (anyDisclosedBase) FloatArray(totalPixels) else FloatArray(0)

            // Local lazy delegate, so `copiedLut` is read only if a "filter-copy" zone is actually
            // rendered.
            val copiedLut: Lut3D? by lazy { adj.copiedLUT?.let { runCatching { LutFileReader.parseLut(java.util.Base64.getDecoder().decode(it)) }.getOrNull() } }

            // Reversed order makes the last zone in the list take its weight first when
            // `remainingWeights` is used sequentially.
            for ((zone, mask) in activeZones.asReversed()) {
                // Zones that follow the base render no layer of their own. Their weight is added
                // to the base pass instead.
                val renderedLayer: FloatArray? = if (zone.followsBase) {
                    null
                } else {
                    // The recipe is looked up for every zone id, including the special ones below.
                    // Its `postColorFade` therefore applies whenever the repository returns a
                    // recipe.
                    val recipe = recipeRepository?.buildRecipe(zone.filterID)
                    val zoneParams: FilterParams
                    val zoneLut: Lut3D?
                    val zoneStyle: SpatialStyle?
                    if (zone.filterID == "original") {
                        // "original" renders from default params with no LUT or style, so only
                        // basic adjustments and strength act.
                        zoneParams = AdjustmentsFactory.fromPartialParams(null)
                        zoneLut = null
                        zoneStyle = null
                    } else if (zone.filterID == "filter-copy") {
                        zoneLut = copiedLut
                        zoneStyle = adj.copiedStyle
                        zoneParams = params
                    } else if (recipe != null) {
                        zoneParams = AdjustmentsFactory.fromPartialParams(recipe.params)
                        zoneLut = recipeRepository?.getLut(recipe.id)
                        zoneStyle = recipe.spatialStyle
                    } else {
                        // Unknown ids with no recipe fall back to the main params without LUT or
                        // style.
                        zoneParams = params
                        zoneLut = null
                        zoneStyle = null
                    }

                    // Each layer is a full-size copy of the source. Only zones with
                    // `personIndependent` set get the person mask, which enables the palette step
                    // inside `renderFilterPixels`.
                    renderFilterPixels(
                        src, w, h,
                        filterID = zone.filterID,
                        strength = zone.strength,
                        basic = zone.basicOverride ?: adj.basic,
                        params = zoneParams,
                        lut = zoneLut,
                        spatialStyle = zoneStyle,
                        personMask = if (adj.personIndependent) personMask else null,
                        colorFade = recipe?.postColorFade ?: 0f
                    )
                }

                // Composite this zone into resultPixels using its refined mask
                ParallelLoops.parallelFor(h, w) { start, end ->
                    for (y in start until end) {
                        // Rows run in parallel chunks; each pixel index is written by only one
                        // chunk, so the per-pixel arrays need no locking.
                        val ny = y.toFloat() * hhInv
                        val row = y * w
                        for (x in 0 until w) {
                            // Coverage is re-sampled here at full resolution rather than stored
                            // from the occupancy pass.
                            val coverage = FilterMath.clamp(mask.sample(x.toFloat() * wwInv, ny), 0f, 1f)
                            if (coverage <= 0f) continue
                            val i = row + x
                            val weight: Float
                            // Precomputed case: coverage, scaled down where the zones' coverage
                            // passes 1.
                            if (precomputeOccupancy) {
                                weight = coverage + coverage * overlapShares[i]
                            } else {
                                // Single-zone case: with coverage 0.4 the zone gets 0.4 and the
                                // base keeps 0.6.
                                weight = coverage * remainingWeights[i]
                                remainingWeights[i] *= 1f - coverage
                            }
                            // Base-following zones only record their weight, which the base pass
                            // adds to the base layer's share.
                            if (zone.followsBase) {
                                effectWeights[i] += weight
                            } else if (renderedLayer != null) {
                                val idx = i * 4
                                resultPixels[idx] += renderedLayer[idx] * weight
                                resultPixels[idx + 1] += renderedLayer[idx + 1] * weight
                                resultPixels[idx + 2] += renderedLayer[idx + 2] * weight
                            }
                        }
                    }
                }
            }

            // The weight each pixel gives the base render: the capped occupancy share, or what the
            // single zone left.
            val baseWeights = if (precomputeOccupancy) maskWeights else remainingWeights

            // With strength 0 the base layer is rendered as "original", so uncovered areas get
            // only basic adjustments.
            val baseStrength = FilterMath.clamp(adj.strength, 0f, 1f)
            val hasBase = baseStrength > 0f

            // Base render fills whatever the zones left uncovered
            if (anyDisclosedBase || baseWeights.any { it > 0f }) {
                // The base fade comes from the recipe for `adj.filterId` and is 0 when the base
                // strength is zero or no recipe exists.
                val baseFade = if (hasBase) recipeRepository?.buildRecipe(adj.filterId)?.postColorFade ?: 0f else 0f
                // Rendered once for the whole image and then masked by per-pixel weight, with its
                // strength applied inside the render.
                val baseLayer = renderFilterPixels(
                    src, w, h,
                    filterID = if (hasBase) adj.filterId else "original",
                    strength = if (hasBase) baseStrength else 1f,
                    basic = adj.basic,
                    params = params,
                    lut = if (hasBase) lut else null,
                    spatialStyle = if (hasBase) spatialStyle else null,
                    personMask = if (hasBase && adj.personIndependent) personMask else null,
                    colorFade = baseFade
                )
                // Adds the base layer with its own weight plus any weight handed over by
                // base-following zones.
                ParallelLoops.parallelFor(totalPixels) { start, end ->
                    for (i in start until end) {
                        // Pixels that no zone and no base share reach keep 0 in their colour
                        // channels.
                        var weight = baseWeights[i]
                        if (anyDisclosedBase) weight += effectWeights[i]
                        if (weight <= 0f) continue
                        val idx = i * 4
                        resultPixels[idx] += baseLayer[idx] * weight
                        resultPixels[idx + 1] += baseLayer[idx + 1] * weight
                        resultPixels[idx + 2] += baseLayer[idx + 2] * weight
                    }
                }
            }

            // Alpha comes straight from the source
            for (i in 3 until src.size step 4) {
                // Only colour channels were accumulated, so alpha is copied unchanged from the
                // source.
                resultPixels[i] = src[i]
            }

            // Effect radii and grain size are multiplied by this scale.
            val scale = if (safeAmount > 0f) safeAmount else 1f
            val texture = adj.texture
            // With a base look, the filter's own effects are blended with the texture sliders at
            // base strength. Without one, only slider values above neutral (1) produce effects.
            if (hasBase) {
                applyTextureEffects(resultPixels, w, h, params, adj, 20260917, scale, baseStrength)
            } else {
                // Without base strength only effects pushed past their neutral value remain
                FilterMath.applySoftGlow(
                    resultPixels, w, h,
                    BloomSetting(0.62f, scale * 18f, FilterMath.clamp(max(0f, texture.bloom - 1f) * 0.3f, 0f, 1f))
                )
                // For example, halation 1.5 gives strength (1.5 − 1) × 0.3 = 0.15, and any value
                // at or below 1 gives 0.
                FilterMath.applyTint(
                    resultPixels, w, h,
                    HalationSetting(scale * 22f, FilterMath.clamp(max(0f, texture.halation - 1f) * 0.3f, 0f, 1f), 1)
                )
                // Same above-neutral mapping: vignette 2 gives 0.3, and values from about 4.33
                // upward clamp to 1.
                val vignetteAmount = FilterMath.clamp(max(0f, texture.vignette - 1f) * 0.3f, 0f, 1f)
                if (vignetteAmount != 0f) {
                    // Centre of the pixel grid. The distance to it is divided by the
                    // half-diagonal, so corners sit at 1.
                    val cx = (w - 1) / 2.0f
                    val cy = (h - 1) / 2.0f
                    // A 1×1 image has a zero diagonal, so `maxRadius` falls back to 1 to avoid
                    // dividing by zero.
                    val diagonal = sqrt(cy * cy + cx * cx)
                    val maxRadius = if (diagonal == 0f) 1f else diagonal
                    // Squared horizontal distances are computed once per column and reused by
                    // every row.
                    val xDists = FloatArray(w) { x -> val dx = x - cx; dx * dx }
                    val vignetteFalloff = 0.7f

                    // Each chunk of rows derives the same tint and ramp bound from the fixed
                    // falloff.
                    ParallelLoops.parallelFor(h, w) { startY, endY ->
                        val tint = 0.04f * vignetteAmount
                        val dFade = FilterMath.clamp(vignetteFalloff, 0.15f, 2f)
                        // With falloff 0.7: dFade = 0.7, and 1.25 − 0.7 × 0.25 = 1.075. That gives
                        // denom = 0.7 × 0.7 × 1.075 ≈ 0.527, the upper bound passed to
                        // `smoothStep` with 0.25.
                        val denom = max(0.15f, 0.7f * dFade * (1.25f - vignetteFalloff.coerceIn(0.05f, 1f) * 0.25f))
                        for (y in startY until endY) {
                            val dy = y - cy
                            val yDist2 = dy * dy
                            val rowBase = y * w
                            for (x in 0 until w) {
                                // 0 at the centre and 1 at the corners, independent of the image
                                // size.
                                val dist = sqrt(xDists[x] + yDist2) / maxRadius
                                val edge = FilterMath.smoothstep(0.25f, denom, dist).coerceIn(0f, 1f)
                                val edgeAmount = edge * vignetteAmount
                                val idx = (rowBase + x) * 4
                                // First a faint lift toward white. With amount 1 at a corner the
                                // lerp factor is 0.04, so 100 becomes 100 + 155 × 0.04 = 106.2.
                                resultPixels[idx] = FilterMath.lerp(resultPixels[idx], 255f, edgeAmount * tint)
                                resultPixels[idx + 1] = FilterMath.lerp(resultPixels[idx + 1], 255f, edgeAmount * tint)
                                resultPixels[idx + 2] = FilterMath.lerp(resultPixels[idx + 2], 255f, edgeAmount * tint)
                                // Then a darkening. At full edge and amount 1, darken is 0.28, so
                                // 106.2 becomes about 29.7.
                                val darken = 1f - edgeAmount * 0.72f
                                resultPixels[idx] *= darken
                                resultPixels[idx + 1] *= darken
                                resultPixels[idx + 2] *= darken
                            }
                        }
                    }
                }
                // Grain uses the above-neutral excess × 0.2 as its amount, and its size grows with
                // the resolution scale.
                FilterMath.addFilmGrain(
                    resultPixels, w, h,
                    GrainSetting(FilterMath.clamp(max(0f, texture.grain - 1f) * 0.2f, 0f, 1f), scale * 1.2f, 1.3f),
                    20260917, texture.grainVersion
                )
                // Blur, sharpness and face retouch run last, after tone and texture changes.
                FilterMath.applyClarity(resultPixels, w, h, texture.blur, scale)
                FilterMath.applyEdgeAwareSmooth(resultPixels, w, h, texture.sharpness)
                // Here the retouch reference is a fresh float copy of the input image.
                if (texture.faceFocus > 0f && adj.faceRegions.isNotEmpty()) {
                    FilterMath.applyFaceRetouch(resultPixels, FilterMath.bitmapToFloats(input), w, h, adj.faceRegions, texture.faceFocus)
                }
            }

            // Masked blur runs after all effects, and the float buffer is then converted to bytes
            // with the shared seed and optional dithering.
            FilterMath.applyMaskedBlur(resultPixels, w, h, personMask, texture.motionSubject, texture.motionBackground, objectMask)
            // Passes the same constant seed that grain and texture effects receive.
            output = RgbaImage(FilterMath.toBytes(resultPixels, 20260917, dither), w, h)
        } else {
            // Single-filter path: base render + stylize
            val baseStrength = FilterMath.clamp(adj.strength, 0f, 1f)
            // Single-filter path: one float buffer is styled in place and converted once at the
            // end.
            val texture = adj.texture
            // Working buffer; `sourcePixels` keeps the untouched bytes for palette sampling and
            // face blending.
            val baseBuffer = FilterMath.bitmapToFloats(input)
            val sourcePixels = input.pixels

            // Strength 0 skips the filter look entirely: basic adjustments plus above-neutral
            // texture effects only.
            if (baseStrength == 0f) {
                // Pure style, no base color
                val sc = if (safeAmount > 0f) safeAmount else 1f
                // Basic adjustments come first here, because there is no filter look to precede
                // them.
                FilterMath.applyAdjustments(baseBuffer, adj.basic)

                // Same above-neutral mappings and vignette as the zone path when it has no base.
                FilterMath.applySoftGlow(
                    baseBuffer, width, height,
                    BloomSetting(0.62f, sc * 18f, FilterMath.clamp(max(0f, texture.bloom - 1f) * 0.3f, 0f, 1f))
                )
                FilterMath.applyTint(
                    baseBuffer, width, height,
                    HalationSetting(sc * 22f, FilterMath.clamp(max(0f, texture.halation - 1f) * 0.3f, 0f, 1f), 1)
                )
                // Vignette 1 or below gives 0 and skips the whole pass.
                val vignetteAmount = FilterMath.clamp(max(0f, texture.vignette - 1f) * 0.3f, 0f, 1f)
                if (vignetteAmount != 0f) {
                    val cx = (width - 1) / 2.0f
                    val cy = (height - 1) / 2.0f
                    var maxRadius = sqrt(cy * cy + cx * cx)
                    if (maxRadius == 0f) maxRadius = 1f
                    val xDists = FloatArray(width) { x -> val dx = x - cx; dx * dx }
                    val vignetteFalloff = 0.7f

                    ParallelLoops.parallelFor(height, width) { startY, endY ->
                        val tint = 0.04f * vignetteAmount
                        val dFade = FilterMath.clamp(vignetteFalloff, 0.15f, 2f)
                        val denom = max(0.15f, 0.7f * dFade * (1.25f - vignetteFalloff.coerceIn(0.05f, 1f) * 0.25f))
                        for (y in startY until endY) {
                            val dy = y - cy
                            val yDist2 = dy * dy
                            val rowBase = y * width
                            for (x in 0 until width) {
                                val dist = sqrt(xDists[x] + yDist2) / maxRadius
                                val edge = FilterMath.smoothstep(0.25f, denom, dist).coerceIn(0f, 1f)
                                val edgeAmount = edge * vignetteAmount
                                val idx = (rowBase + x) * 4
                                baseBuffer[idx] = FilterMath.lerp(baseBuffer[idx], 255f, edgeAmount * tint)
                                baseBuffer[idx + 1] = FilterMath.lerp(baseBuffer[idx + 1], 255f, edgeAmount * tint)
                                baseBuffer[idx + 2] = FilterMath.lerp(baseBuffer[idx + 2], 255f, edgeAmount * tint)
                                val darken = 1f - edgeAmount * 0.72f
                                baseBuffer[idx] *= darken
                                baseBuffer[idx + 1] *= darken
                                baseBuffer[idx + 2] *= darken
                            }
                        }
                    }
                }
                // Grain uses the same constant seed as the byte conversion below.
                FilterMath.addFilmGrain(
                    baseBuffer, width, height,
                    GrainSetting(FilterMath.clamp(max(0f, texture.grain - 1f) * 0.2f, 0f, 1f), sc * 1.2f, 1.3f),
                    20260917, texture.grainVersion
                )

                // Apply clarity/structure and face focus
                FilterMath.applyClarity(baseBuffer, width, height, texture.blur, sc)
                // Sharpness goes through the edge-aware smoother after clarity.
                FilterMath.applyEdgeAwareSmooth(baseBuffer, width, height, texture.sharpness)
                // Face focus is computed inline here and blends faces back toward the source
                // bytes, not toward the styled buffer.
                if (texture.faceFocus > 0f && adj.faceRegions.isNotEmpty()) {
                    val faceRegions = adj.faceRegions
                    val faceFocus = texture.faceFocus
                    // A focus of 4 or more blends fully; for example, focus 2 gives 0.5.
                    val focusStrength = min(1f, faceFocus / 4f)
                    // Each face as an oval: center x, center y, radius x, radius y
                    val ovals = faceRegions.map { region ->
                        floatArrayOf(
                            region.regionWidth * 0.5f + region.regionX,
                            0.5f * region.regionHeight + region.regionY,
                            max(0.001f, region.regionWidth * 0.62f),
                            max(0.001f, region.regionHeight * 0.7f)
                        )
                    }
                    // Face regions are compared against 0–1 pixel coordinates, so they are read as
                    // fractions of the image size.
                    val wInv = 1f / max(1, width - 1)
                    val hInv = 1f / max(1, height - 1)
                    ParallelLoops.parallelFor(height, width) { startY, endY ->
                        for (y in startY until endY) {
                            // Maps the row to 0–1, the same space as the oval centres.
                            val ny = y * hInv
                            for (x in 0 until width) {
                                val nx = x * wInv
                                var inside = 0f
                                for (oval in ovals) {
                                    // Normalised ellipse distance: d < 1 inside the oval, and d =
                                    // 0 at its centre.
                                    val dx = (nx - oval[0]) / oval[2]
                                    val dy = (ny - oval[1]) / oval[3]
                                    val d = dx * dx + dy * dy
                                    // Overlapping ovals take the strongest inside value instead of
                                    // adding up.
                                    if (d < 1f) inside = max(inside, 1f - d)
                                }
                                if (inside <= 0f) continue
                                // At an oval centre with focus 2, t = 1 × 0.5, so the pixel moves
                                // halfway back to the source.
                                val t = inside * focusStrength
                                val idx = (y * width + x) * 4
                                for (c in 0 until 3) {
                                    // `and 0xFF` turns the signed byte into 0–255 before blending.
                                    val orig = (sourcePixels[idx + c].toInt() and 0xFF).toFloat()
                                    baseBuffer[idx + c] += (orig - baseBuffer[idx + c]) * t
                                }
                            }
                        }
                    }
                }
                // Masked blur and byte conversion match the other paths.
                FilterMath.applyMaskedBlur(baseBuffer, width, height, personMask, texture.motionSubject, texture.motionBackground, objectMask)
                output = RgbaImage(FilterMath.toBytes(baseBuffer, 20260917, dither), width, height)
            } else {
                // 1. Apply the filter look
                if (spatialStyle != null) {
                    // The look is chosen by priority: spatial style, then LUT, then tone curves
                    // built from params.
                    spatialStyle.apply(baseBuffer, width, height)
                } else if (lut != null) {
                    Lut3D.applyToBuffer(lut, baseBuffer)
                } else {
                    val toneCurves = FilterMath.buildToneCurves(params)
                    FilterMath.applyCurve(baseBuffer, toneCurves)
                    FilterMath.applyToneCurves(baseBuffer, params)
                }

                // The fade comes from the recipe for `adj.filterId`, and is 0 when there is no
                // repository or no recipe.
                val colorFade = recipeRepository?.buildRecipe(adj.filterId)?.postColorFade ?: 0f
                applyColorFade(colorFade, baseBuffer)

                // 2. Keep non-subject areas attached to the original scene palette.
                if (adj.personIndependent && personMask != null) {
                    // An empty mask or empty image skips the palette step. The mask only switches
                    // this step on; its pixels are not read here.
                    if (!personMask.isEmpty && width > 0 && height > 0) {
                        val total = width * height
                        // Samples about 1024 evenly spaced pixels. For example, 12,000,000 pixels
                        // gives step 11,718, and images under 1024 pixels sample every pixel.
                        val step = max(1, total / 1024)
                        var sourceSat = 0f
                        var styleSat = 0f
                        // Adds up the max−min channel spread of the source bytes and of the styled
                        // buffer.
                        for (i in 0 until total step step) {
                            val bi = i * 4
                            val sR = (sourcePixels[bi].toInt() and 0xFF).toFloat()
                            val sG = (sourcePixels[bi + 1].toInt() and 0xFF).toFloat()
                            val sB = (sourcePixels[bi + 2].toInt() and 0xFF).toFloat()
                            val sMax = max(sR, max(sG, sB))
                            val sMin = min(sR, min(sG, sB))
                            sourceSat += sMax - sMin

                            val mR = baseBuffer[bi]
                            val mG = baseBuffer[bi + 1]
                            val mB = baseBuffer[bi + 2]
                            val mMax = max(mR, max(mG, mB))
                            val mMin = min(mR, min(mG, mB))
                            styleSat += mMax - mMin
                        }

                        // If the styled spread totals less than 6% of the source's, the pass
                        // flattens the source toward grey instead of blending in the look.
                        val bypassMotionStyle = styleSat < sourceSat * 0.06f
                        val wSpan = max(width - 1, 1).toFloat()
                        val hSpan = max(height - 1, 1).toFloat()
                        // Rebuilds every pixel from the source bytes, so the styled buffer is read
                        // only as a blend target.
                        ParallelLoops.parallelFor(height, width) { startY, endY ->
                            for (y in startY until endY) {
                                val ny = y / hSpan
                                for (x in 0 until width) {
                                    // Offsets from the point (0.5, 0.78) in 0–1 coordinates, with
                                    // horizontal distance scaled by 1.04 and vertical by 0.92.
                                    val pdx = (x / wSpan - 0.5f) * 1.04f
                                    val pdy = (ny - 0.78f) * 0.92f
                                    val dist = sqrt(pdx * pdx + pdy * pdy)
                                    // The motion term is 0 near that point and ramps to 1 as the
                                    // distance grows from 0.10 to 0.40.
                                    val motion = FilterMath.smoothstep(0.10f, 0.40f, dist).coerceIn(0f, 1f)
                                    val idx = (y * width + x) * 4
                                    val pr = (sourcePixels[idx].toInt() and 0xFF).toFloat()
                                    val pg = (sourcePixels[idx + 1].toInt() and 0xFF).toFloat()
                                    val pb = (sourcePixels[idx + 2].toInt() and 0xFF).toFloat()
                                    // Grey from source bytes with the same luma weights as the
                                    // guide.
                                    val gray = pr * 0.2126f + pg * 0.7152f + pb * 0.0722f

                                    var br = pr
                                    var bg = pg
                                    var bb = pb
                                    // Flat mode blends source toward grey by 0.62 near the point,
                                    // rising to 0.98 far away.
                                    if (bypassMotionStyle) {
                                        val flatMix = (0.62f + motion * 0.36f).coerceIn(0f, 0.98f)
                                        br += (gray - br) * flatMix
                                        bg += (gray - bg) * flatMix
                                        bb += (gray - bb) * flatMix
                                    } else {
                                        val colored = baseBuffer[idx]
                                        val coloredG = baseBuffer[idx + 1]
                                        val coloredB = baseBuffer[idx + 2]
                                        // Styled mode keeps 32% of the look near the point and up
                                        // to 98% far away.
                                        val stabilized = 0.32f + motion * 0.66f
                                        // The lift is added in 0–255 units and stays small: at
                                        // distance 1 it is 0.66 × 0.18 ≈ 0.12.
                                        val lift = (dist - 0.34f).coerceAtLeast(0f) * 0.18f
                                        br += (colored - br) * stabilized + lift
                                        bg += (coloredG - bg) * stabilized + lift
                                        bb += (coloredB - bb) * stabilized + lift
                                    }
                                    baseBuffer[idx] = br
                                    baseBuffer[idx + 1] = bg
                                    baseBuffer[idx + 2] = bb
                                }
                            }
                        }
                    }
                }

                // 3. Apply Basic Adjustments
                FilterMath.applyAdjustments(baseBuffer, adj.basic)

                // 4. Apply Texture & Effects
                applyTextureEffects(
                    baseBuffer, width, height, params, adj, 20260917,
                    if (safeAmount > 0f) safeAmount else 1f, 1f
                )

                // 5. Apply Intensity
                if (baseStrength != 1f) {
                    // Strength below 1 blends back from the fully styled buffer toward a reference
                    // built from the source bytes.
                    val sourceColors = input.pixels
                    val total = baseBuffer.size / 4
                    // With neutral basic adjustments the reference is the plain source, so
                    // strength 0.5 lands halfway between source and look.
                    if (adj.basic.isNeutral) {
                        ParallelLoops.parallelFor(total) { s, e ->
                            for (i in s until e) {
                                val idx = i * 4
                                val origR = (sourceColors[idx].toInt() and 0xFF).toFloat()
                                val origG = (sourceColors[idx + 1].toInt() and 0xFF).toFloat()
                                val origB = (sourceColors[idx + 2].toInt() and 0xFF).toFloat()
                                baseBuffer[idx] = origR + (baseBuffer[idx] - origR) * baseStrength
                                baseBuffer[idx + 1] = origG + (baseBuffer[idx + 1] - origG) * baseStrength
                                baseBuffer[idx + 2] = origB + (baseBuffer[idx + 2] - origB) * baseStrength
                            }
                        }
                    } else {
                        // Otherwise the reference is the source with only the basic adjustments,
                        // rebuilt from curves and the tone adjuster, so basics stay at full
                        // strength.
                        val basicParams = AdjustmentsFactory.fromBasicAdjustments(adj.basic)
                        val toneCurves = FilterMath.buildToneCurves(basicParams)
                        val toneAdjuster = ToneAdjuster(basicParams)
                        ParallelLoops.parallelFor(total) { s, e ->
                            val tmp = FloatArray(3)
                            // `tmp` is created per chunk so parallel chunks never share the output
                            // array of `applyPixel`.
                            for (i in s until e) {
                                val idx = i * 4
                                // Curve tables are indexed by the 0–255 source byte.
                                var r = toneCurves.red[sourceColors[idx].toInt() and 0xFF].toFloat()
                                var g = toneCurves.green[sourceColors[idx + 1].toInt() and 0xFF].toFloat()
                                var b = toneCurves.blue[sourceColors[idx + 2].toInt() and 0xFF].toFloat()
                                // The identity check skips per-pixel tone work when basic params
                                // change nothing beyond the curves.
                                if (!toneAdjuster.isIdentity) {
                                    toneAdjuster.apply(r, tmp, g, b)
                                    r = tmp[0]; g = tmp[1]; b = tmp[2]
                                }
                                // Lerp from the basic-only reference to the styled value by
                                // strength.
                                baseBuffer[idx] = (baseBuffer[idx] - r) * baseStrength + r
                                baseBuffer[idx + 1] = (baseBuffer[idx + 1] - g) * baseStrength + g
                                baseBuffer[idx + 2] = (baseBuffer[idx + 2] - b) * baseStrength + b
                            }
                        }
                    }
                }

                // Masked blur runs after the strength blend, so it is never weakened by strength.
                FilterMath.applyMaskedBlur(baseBuffer, width, height, personMask, texture.motionSubject, texture.motionBackground, objectMask)
                output = RgbaImage(FilterMath.toBytes(baseBuffer, 20260917, dither), width, height)
            }
        }

        // Transform runs after all pixel work, and the stamp is sized to the transformed
        // dimensions.
        val transformed = FilterMath.applyTransform(output, adj.transform)
        // Without a stamp to draw, the transformed image is returned as is.
        return SegmentTextRenderer.overlayText(transformed, adj.dateStamp)
    }

    /**
     * Helpers with no instance state, shared by both render paths.
     */
    companion object {
        /** True when at least one zone has its own filter and a mask that actually covers something. */
        fun hasActiveZones(zones: List<FilterZone>): Boolean =
            zones.any { !it.followsBase && !it.mask.isNegligible() }

        /**
         * Pulls colour toward grey and lifts all channels. For example, fade 0.2 gives preserve
         * 0.93, removal 0.07 and lift 9.2. Then (200, 100, 50) with grey ≈ 117.65 becomes ≈
         * (203.4, 110.4, 63.9).
         */
        private fun applyColorFade(colorFade: Float, buffer: FloatArray) {
            // Fade is limited to 0–0.4, with 0 as the fallback argument, and 0 returns without
            // touching the buffer.
            val fadeAmount = FilterMath.clampFinite(colorFade, 0f, 0.4f, 0f)
            if (fadeAmount == 0f) return
            val total = buffer.size / 4
            // At the 0.4 maximum, 14% of each channel is replaced by grey.
            val preserve = 1f - 0.35f * fadeAmount
            // The lift reaches 18.4 at maximum fade and is added after the grey mix.
            val originalLift = fadeAmount * 46f
            ParallelLoops.parallelFor(total) { start, end ->
                val colorRemoval = 1f - preserve
                for (i in start until end) {
                    val idx = i * 4
                    val r = buffer[idx]
                    val g = buffer[idx + 1]
                    val b = buffer[idx + 2]
                    val gray = r * 0.2126f + g * 0.7152f + b * 0.0722f
                    buffer[idx] = r * preserve + gray * colorRemoval + originalLift
                    buffer[idx + 1] = g * preserve + gray * colorRemoval + originalLift
                    buffer[idx + 2] = b * preserve + gray * colorRemoval + originalLift
                }
            }
        }

        /**
         * Applies bloom, halation, grain, vignette, then clarity, smoothing and face retouch, in
         * place. Each effect's strength combines the filter's own setting with the texture slider
         * and is multiplied by `strength`, clamped to 0–1. Radii and grain size are multiplied by
         * `resolutionScale`.
         */
        private fun applyTextureEffects(
            pixels: FloatArray, w: Int, h: Int,
            params: FilterParams, adjustments: PhotoAdjustments,
            grainSeed: Int, resolutionScale: Float, strength: Float,
        ) {
            // Texture sliders come from the adjustments, and effect defaults come from the filter
            // params.
            val texture = adjustments.texture
            val bloom = params.bloom
            // The threshold and radius are shaped by the slider through `computeRange` before the
            // radius is scaled.
            val (threshold, radius) = FilterMath.computeRange(texture.bloom, bloom.threshold, bloom.radius, 0.6f)
            // Bloom strength is multiplied by `strength`, which is the base strength in the zone
            // path and 1 in the single-filter path.
            FilterMath.applySoftGlow(pixels, w, h, BloomSetting(threshold, radius * resolutionScale, FilterMath.clamp(FilterMath.localityStrength(bloom.strength, texture.bloom, 0.8f) * strength, 0f, 1f)))

            val halation = params.halation
            val (hThreshold, hRadius) = FilterMath.computeRange(texture.halation, halation.threshold, halation.radius, 0.5f)
            FilterMath.applyTint(pixels, w, h, HalationSetting.copy(halation, hThreshold, hRadius * resolutionScale, FilterMath.clamp(FilterMath.localityStrength(halation.strength, texture.halation, 0.9f) * strength, 0f, 1f)))

            val grain = params.grain
            // Grain keeps the other fields of the params' setting and replaces only amount and
            // size.
            val autoGrain = GrainSetting.copy(grain, FilterMath.clamp(FilterMath.localityStrength(grain.amount, texture.grain, 0.6f) * strength, 0f, 1f), grain.size * resolutionScale)
            FilterMath.addFilmGrain(pixels, w, h, autoGrain, grainSeed, texture.grainVersion)

            val vignette = params.vignette
            // The vignette's amount is scaled by the slider and strength, and its falloff comes
            // from params.
            val adjusted = VignetteSetting.withAmount(vignette, FilterMath.clamp(FilterMath.localityStrength(vignette.amount, texture.vignette, 0.9f) * strength, 0f, 1f))
            val vStrengthAmt = adjusted.amount
            // The falloff feeds `denom`. For example, falloff 0.7 gives a ramp bound of about
            // 0.527, and falloff 2 gives max(0.15, 0.7 × 2 × 1.0) = 1.4.
            val vStrengthFin = adjusted.radius
            // Same centre-normalised lift-then-darken vignette as the inline versions, driven by
            // the params' falloff.
            if (vStrengthAmt != 0f) {
                val cx = (w - 1) / 2.0f
                val cy = (h - 1) / 2.0f
                val diagonal = sqrt(cy * cy + cx * cx)
                val maxRadius = if (diagonal == 0f) 1f else diagonal

                val xDists = FloatArray(w) { x -> val dx = x - cx; dx * dx }

                ParallelLoops.parallelFor(h, w) { startY, endY ->
                    val tint = 0.04f * vStrengthAmt
                    val dFade = FilterMath.clamp(vStrengthFin, 0.15f, 2f)
                    val denom = max(0.15f, 0.7f * dFade * (1.25f - vStrengthFin.coerceIn(0.05f, 1f) * 0.25f))
                    for (y in startY until endY) {
                        val dy = y - cy
                        val yDist2 = dy * dy
                        val rowBase = y * w
                        for (x in 0 until w) {
                            val dist = sqrt(xDists[x] + yDist2) / maxRadius
                            val edge = FilterMath.smoothstep(0.25f, denom, dist).coerceIn(0f, 1f)
                            val amount = edge * vStrengthAmt
                            val idx = (rowBase + x) * 4
                            pixels[idx] = FilterMath.lerp(pixels[idx], 255f, amount * tint)
                            pixels[idx + 1] = FilterMath.lerp(pixels[idx + 1], 255f, amount * tint)
                            pixels[idx + 2] = FilterMath.lerp(pixels[idx + 2], 255f, amount * tint)
                            val darken = 1f - amount * 0.72f
                            pixels[idx] *= darken
                            pixels[idx + 1] *= darken
                            pixels[idx + 2] *= darken
                        }
                    }
                }
            }

            // Keep an unblurred copy only when face retouch needs it
            val applyRetouch = texture.blur > 0f || texture.sharpness > 0f
            // Without blur or sharpness, or without faces and focus, the same array is passed as
            // both target and reference.
            val slicedPixels = if (applyRetouch && texture.faceFocus > 0f && adjustments.faceRegions.isNotEmpty()) pixels.copyOf() else pixels

            // Clarity and smoothing change `pixels` after the copy, so the retouch can blend back
            // to the pre-blur state.
            FilterMath.applyClarity(pixels, w, h, texture.blur, resolutionScale)
            FilterMath.applyEdgeAwareSmooth(pixels, w, h, texture.sharpness)
            FilterMath.applyFaceRetouch(pixels, slicedPixels, w, h, adjustments.faceRegions, texture.faceFocus)
        }

        /**
         * Renders one full-size layer from a source float buffer without modifying it. The layer
         * gets the look, colour fade, optional palette handling and basic adjustments, then a
         * strength blend. Returns a new array.
         */
        private fun renderFilterPixels(
            src: FloatArray,
            w: Int,
            h: Int,
            filterID: String,
            strength: Float,
            basic: BasicAdjustments,
            params: FilterParams,
            lut: Lut3D?,
            spatialStyle: SpatialStyle?,
            personMask: ByteMask?,
            colorFade: Float,
        ): FloatArray {
            // All work happens on this copy, so `src` stays the blend reference for every step.
            val target = src.copyOf()
            // "original" skips the look, fade and palette handling.
            val isOriginal = filterID == "original"

            // For "original", strength blends the basic-adjusted copy back toward the source.
            if (isOriginal) {
                FilterMath.applyAdjustments(target, basic)
                // Strength is coerced to 0–1 in the blend, so values outside that range act as 0
                // or 1.
                if (strength != 1f) {
                    ParallelLoops.parallelFor(target.size / 4) { start, end ->
                        for (i in start until end) {
                            val idx = i * 4
                            val blend = strength.coerceIn(0f, 1f)
                            target[idx] = src[idx] + (target[idx] - src[idx]) * blend
                            target[idx + 1] = src[idx + 1] + (target[idx + 1] - src[idx + 1]) * blend
                            target[idx + 2] = src[idx + 2] + (target[idx + 2] - src[idx + 2]) * blend
                        }
                    }
                    return target
                }
                return target
            }

            // Same look priority as the single-filter path: spatial style, then LUT, then tone
            // curves.
            if (spatialStyle != null) {
                spatialStyle.apply(target, w, h)
            } else if (lut != null) {
                Lut3D.applyToBuffer(lut, target)
            } else {
                val toneCurves = FilterMath.buildToneCurves(params)
                FilterMath.applyCurve(target, toneCurves)
                FilterMath.applyToneCurves(target, params)
            }

            // The fade is applied to every non-original layer, and 0 leaves it untouched.
            applyColorFade(colorFade, target)

            // Runs only when a non-empty person mask is passed in, which the caller does only when
            // `personIndependent` is set.
            if (personMask != null && !personMask.isEmpty && w > 0 && h > 0) {
                val total = w * h
                val step = max(1, total / 1024)
                var sourceSat = 0f
                var styleSat = 0f
                // Samples about 1024 pixels from the float source, not from bytes, to compare
                // spread before and after styling.
                for (i in 0 until total step step) {
                    val bi = i * 4
                    val sR = src[bi]
                    val sG = src[bi + 1]
                    val sB = src[bi + 2]
                    val sMax = max(sR, max(sG, sB))
                    val sMin = min(sR, min(sG, sB))
                    sourceSat += sMax - sMin

                    val mR = target[bi]
                    val mG = target[bi + 1]
                    val mB = target[bi + 2]
                    val mMax = max(mR, max(mG, mB))
                    val mMin = min(mR, min(mG, mB))
                    styleSat += mMax - mMin
                }

                // The same 6% threshold, grey mix and motion ramp as the inline palette pass.
                val bypassMotionStyle = styleSat < sourceSat * 0.06f
                val wSpan = max(w - 1, 1).toFloat()
                val hSpan = max(h - 1, 1).toFloat()
                ParallelLoops.parallelFor(h, w) { startY, endY ->
                    for (y in startY until endY) {
                        val ny = y / hSpan
                        for (x in 0 until w) {
                            val pdx = (x / wSpan - 0.5f) * 1.04f
                            val pdy = (ny - 0.78f) * 0.92f
                            val dist = sqrt(pdx * pdx + pdy * pdy)
                            val motion = FilterMath.smoothstep(0.10f, 0.40f, dist).coerceIn(0f, 1f)
                            val idx = (y * w + x) * 4
                            // Grey and the starting colour both come from the float source.
                            val gray = src[idx] * 0.2126f + src[idx + 1] * 0.7152f + src[idx + 2] * 0.0722f

                            var br = src[idx]
                            var bg = src[idx + 1]
                            var bb = src[idx + 2]
                            if (bypassMotionStyle) {
                                val flatMix = (0.62f + motion * 0.36f).coerceIn(0f, 0.98f)
                                br += (gray - br) * flatMix
                                bg += (gray - bg) * flatMix
                                bb += (gray - bb) * flatMix
                            } else {
                                val colored = target[idx]
                                val coloredG = target[idx + 1]
                                val coloredB = target[idx + 2]
                                val stabilized = 0.32f + motion * 0.66f
                                val lift = (dist - 0.34f).coerceAtLeast(0f) * 0.18f
                                br += (colored - br) * stabilized + lift
                                bg += (coloredG - bg) * stabilized + lift
                                bb += (coloredB - bb) * stabilized + lift
                            }
                            target[idx] = br
                            target[idx + 1] = bg
                            target[idx + 2] = bb
                        }
                    }
                }
            }

            // Basic adjustments run after the look and the palette step, before strength.
            FilterMath.applyAdjustments(target, basic)
            // Strength 1 returns the fully styled layer unchanged.
            if (strength != 1f) {
                // Neutral basics use the source itself as the blend reference.
                if (basic.isNeutral) {
                    ParallelLoops.parallelFor(target.size / 4) { start, end ->
                        for (i in start until end) {
                            val idx = i * 4
                            val blend = strength.coerceIn(0f, 1f)
                            target[idx] = src[idx] + (target[idx] - src[idx]) * blend
                            target[idx + 1] = src[idx + 1] + (target[idx + 1] - src[idx + 1]) * blend
                            target[idx + 2] = src[idx + 2] + (target[idx + 2] - src[idx + 2]) * blend
                        }
                    }
                    return target
                }
                // Builds the basic-only reference from the source, so strength fades the look but
                // keeps the basic adjustments.
                val basicParams = AdjustmentsFactory.fromBasicAdjustments(basic)
                val toneCurves = FilterMath.buildToneCurves(basicParams)
                val toneAdjuster = ToneAdjuster(basicParams)
                val tmp = FloatArray(3)
                // Serial loop, so the single `tmp` is never shared between threads.
                for (idx in 0 until target.size step 4) {
                    // `toByteValue` turns each float channel into a curve table index.
                    var r = toneCurves.red[FilterMath.roundToByte(src[idx])].toFloat()
                    var g = toneCurves.green[FilterMath.roundToByte(src[idx + 1])].toFloat()
                    var b = toneCurves.blue[FilterMath.roundToByte(src[idx + 2])].toFloat()
                    if (!toneAdjuster.isIdentity) {
                        toneAdjuster.apply(r, tmp, g, b)
                        r = tmp[0]; g = tmp[1]; b = tmp[2]
                    }
                    // Lerp from the basic-only result to the fully filtered one
                    target[idx] = (target[idx] - r) * strength + r
                    // Unlike the "original" branch, strength is used here without clamping.
                    target[idx + 1] = (target[idx + 1] - g) * strength + g
                    target[idx + 2] = (target[idx + 2] - b) * strength + b
                }
            }
            return target
        }
    }
}

/*
 * Stamps rotated emoji sticker sprites onto an RGBA byte image in a layout that is fully
 * determined by the style, image size, face boxes and seed. placements() seeds a SplitMix64 with
 * the seed xor a per-style tag and spends its draws in a fixed order on shuffles, sizes, angles
 * and positions. scatterItems and isValidCandidate sample sector positions, and avoidingFaces
 * pushes stickers off faces. applyInPlace then looks up a cached mip pyramid per sticker kind and
 * composites each sprite with drawSprite. Any added, removed or reordered rng call moves every
 * later sticker for the same seed, and the sprite cache is shared by all callers in the process.
 */
package com.pelvavan.app.creative

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.pelvavan.filtercore.FaceRegion
import app.filter2.RgbaImage
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.sin
import kotlin.random.Random

/**
 * Deterministic heart sticker stamper: placement is a pure function of
 * `(style, width, height, faces, seed)`, so the same seed gives the same stickers.
 */
object HeartStickerRenderer {

    /** Default seed used when the caller does NOT supply one. */
    const val DEFAULT_SEED: Long = 6840158733569541076L

    /**
     * The leading slash makes Class.getResourceAsStream resolve the path from the classpath root
     * rather than from this class's package; kind.assetFileName is appended to it.
     */
    private const val SPRITE_RESOURCE_DIR = "/stickers/fluent3d/"

    /**
     * Twelve peripheral sectors around the central subject. Sector order is
     * shuffled; coordinates are sampled inside the sector from the seed.
     */
    private val peripheralSectors = listOf(
        FramingSector(0.07f, 0.27f, 0.07f, 0.23f),
        FramingSector(0.27f, 0.48f, 0.07f, 0.22f),
        FramingSector(0.52f, 0.73f, 0.07f, 0.22f),
        FramingSector(0.73f, 0.93f, 0.07f, 0.23f),
        FramingSector(0.07f, 0.26f, 0.23f, 0.43f),
        FramingSector(0.74f, 0.93f, 0.23f, 0.43f),
        FramingSector(0.07f, 0.25f, 0.43f, 0.64f),
        FramingSector(0.75f, 0.93f, 0.43f, 0.64f),
        FramingSector(0.07f, 0.28f, 0.64f, 0.85f),
        FramingSector(0.72f, 0.93f, 0.64f, 0.85f),
        FramingSector(0.14f, 0.44f, 0.8f, 0.93f),
        FramingSector(0.56f, 0.86f, 0.8f, 0.93f),
    )

    /** Extra sectors nearer the centre, used only by the collage style. */
    private val collageAccentSectors = listOf(
        FramingSector(0.28f, 0.72f, 0.2f, 0.34f),
        FramingSector(0.2f, 0.34f, 0.35f, 0.56f),
        FramingSector(0.66f, 0.8f, 0.35f, 0.56f),
        FramingSector(0.28f, 0.72f, 0.77f, 0.92f),
    )

    /**
     * Generate a fresh, user-visible seed for "Regenerate". The result is never
     * zero and never equal to [previous].
     */
    fun randomSeed(previous: Long? = null): Long {
        // With a null previous only zero is rejected, so the loop nearly always ends on its first
        // draw.
        var candidate: Long
        do {
            candidate = Random.nextLong()
        } while (candidate == 0L || candidate == previous)
        return candidate
    }

    /** Decoded PNG pixels plus dimensions. */
    class DecodedSprite(
        val width: Int,
        val height: Int,
        /** [width*height] pixels packed as 0xAARRGGBB. */
        val argb: IntArray,
        val isPremultiplied: Boolean,
    )

    /** Normalised rectangle in which a sticker prefers to land. */
    class FramingSector(
        val minX: Float,
        val maxX: Float,
        val minY: Float,
        val maxY: Float,
    )

    /**
     * One mip level of a sprite: premultiplied floating RGBA in `0f..1f`,
     * stored to preserve antialiasing in resized layers.
     */
    class SpriteLevel(
        val width: Int,
        val height: Int,
        /** [width*height*4] premultiplied RGBA: R,G,B are already multiplied by A. */
        val premultipliedRgba: FloatArray,
    )

    /** Mip pyramid for one sticker kind; selected per render by target scale. */
    class SpritePyramid(val levels: List<SpriteLevel>)

    /** A sticker kind with its size and rotation, before it is given a position. */
    class StickerSpec(
        val kind: EmojiStickerKind,
        val sizeFraction: Float,
        val angleDegrees: Float,
    )

    /** SplitMix64 generator; the whole placement is driven by it. */
    class SplitMix64(seed: Long) {
        /**
         * A zero seed is swapped for a fixed nonzero start, so seed 0 and that constant give
         * identical sequences; placements() passes seed xor presetTag, so a seed equal to the
         * style tag lands here.
         */
        private var state: Long = if (seed == 0L) -7046029254386353131L else seed

        /**
         * The state only ever grows by a fixed increment, wrapping on Long overflow, and the
         * output is a scrambled copy of it, so the whole sequence depends only on the starting
         * value.
         */
        fun next(): Long {
            state += -7046029254386353131L
            var z = state
            z = (z xor (z ushr 30)) * -4658895280553007687L
            z = (z xor (z ushr 27)) * -7723592293110705685L
            return z xor (z ushr 31)
        }

        /**
         * A bound of 1 or less returns 0 without drawing, so no state is consumed; every other
         * bound used in this file is at least 2 and always advances the generator.
         */
        fun nextInt(bound: Int): Int {
            if (bound <= 1) return 0
            // After ushr 11 the value is a non-negative 53-bit number, so the remainder is always
            // in 0 until bound; for bound 2 this is the low bit of that number.
            return ((next() ushr 11) % bound).toInt()
        }

        /**
         * Consumes exactly one draw and maps it linearly; for example min 4, max 18 and a unit
         * value of 0.5 give 11.
         */
        fun nextRange(min: Float, max: Float): Float = (max - min) * nextUnit().toFloat() + min

        /** Uniform double in `[0, 1)` from the top 53 bits. */
        fun nextUnit(): Double = (next() ushr 11) * 1.1102230246251565e-16

        /** Fisher–Yates shuffle in place. */
        fun <T> shuffle(list: MutableList<T>) {
            // Each slot from the end swaps with a uniformly chosen index at or below it, using
            // size − 1 draws, so lists of size 0 or 1 stay as they are and consume nothing.
            for (i in list.size - 1 downTo 1) {
                val j = nextInt(i + 1)
                val tmp = list[i]
                list[i] = list[j]
                list[j] = tmp
            }
        }
    }

    /**
     * Shared by every call in the process and keyed by sticker kind; an entry is either a real
     * pyramid or an empty one that records a failed load.
     */
    private val spriteCache = ConcurrentHashMap<EmojiStickerKind, SpritePyramid>()

    /** Sprite pyramid for [kind], decoding and downsampling lazily once per process. */
    private fun spriteFor(kind: EmojiStickerKind): SpritePyramid? {
        // On a ConcurrentHashMap, computeIfAbsent stores nothing when the loader returns null, so
        // failures are stored as an empty pyramid; without that, a missing PNG would be re-read on
        // every render.
        val pyramid = spriteCache.computeIfAbsent(kind) { loadPyramid(it) ?: emptyPyramid() }
        // Turns the empty-pyramid marker back into null, which applyInPlace treats as "skip this
        // sticker".
        return pyramid.takeIf { it.levels.isNotEmpty() }
    }

    /**
     * Loads and caches the pyramid as a side effect the first time a kind is queried.
     */
    internal fun hasLoadedSprite(kind: EmojiStickerKind): Boolean = spriteFor(kind) != null

    private fun emptyPyramid(): SpritePyramid = SpritePyramid(emptyList())

    /**
     * Read the sticker PNG for [kind] from the resources and build its mip pyramid.
     * Returns `null` when the resource is missing or cannot be decoded.
     */
    private fun loadPyramid(kind: EmojiStickerKind): SpritePyramid? {
        // A missing resource yields a null stream, which ends the load with null.
        val stream = HeartStickerRenderer::class.java
            .getResourceAsStream(SPRITE_RESOURCE_DIR + kind.assetFileName) ?: return null
        // use closes the stream even if readBytes throws.
        val bytes = stream.use { it.readBytes() }
        // The Android decoder runs first; where BitmapFactory is unavailable it fails inside
        // runCatching and the ImageIO path is tried.
        val sprite = decodePngAndroid(bytes) ?: decodePngJvm(bytes) ?: return null
        val width = sprite.width
        val height = sprite.height
        // Four floats per pixel in R,G,B,A order, unlike the A,R,G,B byte order packed in each Int
        // of sprite.argb.
        val rgba = FloatArray(width * height * 4)
        for (i in sprite.argb.indices) {
            val pixel = sprite.argb[i]
            // Bytes are taken out by shifting and masking; e.g. 0x80FF0000 gives a ≈ 0.502 and r =
            // 1.0, which the premultiply step turns into r ≈ 0.502.
            val a = (pixel ushr 24 and 0xFF) / 255f
            var r = (pixel ushr 16 and 0xFF) / 255f
            var g = (pixel ushr 8 and 0xFF) / 255f
            var b = (pixel and 0xFF) / 255f
            // Straight alpha is premultiplied here, so every level holds premultiplied data
            // whatever the decoder reported.
            if (!sprite.isPremultiplied) {
                r *= a
                g *= a
                b *= a
            } else if (a <= 0f) {
                b = 0f
                r = 0f
                g = 0f
            }
            val o = i * 4
            rgba[o] = r
            rgba[o + 1] = g
            rgba[o + 2] = b
            rgba[o + 3] = a
        }
        val levels = ArrayList<SpriteLevel>()
        var level = SpriteLevel(width, height, rgba)
        levels.add(level)
        // Halving continues while both sides are at least 32, so 256×256 yields 256, 128, 64, 32,
        // 16; a sprite with a side under 32 keeps a single level.
        while (level.width >= 32 && level.height >= 32) {
            level = downsample2x(level)
            levels.add(level)
        }
        return SpritePyramid(levels)
    }

    /** Decode with the Android bitmap API; `null` when unavailable or undecodable. */
    private fun decodePngAndroid(bytes: ByteArray): DecodedSprite? = runCatching<DecodedSprite?> {
        val config = Bitmap.Config.ARGB_8888
        val options = BitmapFactory.Options()
        options.inPreferredConfig = config
        // inPremultiplied = false asks for straight-alpha pixels; getPixels returns straight-alpha
        // colours in any case, so the conversion step is told the data is not premultiplied.
        options.inPremultiplied = false
        // inScaled = false keeps the PNG's own pixel size instead of applying density scaling.
        options.inScaled = false
        // decodeByteArray returns null for undecodable data, and the labelled return leaves
        // runCatching with null.
        var bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options) ?: return@runCatching null
        // A bitmap in any other config is copied to ARGB_8888 so getPixels yields the expected
        // packing; the source bitmap is recycled either way.
        if (bitmap.config != config) {
            val converted = bitmap.copy(config, false)
            bitmap.recycle()
            bitmap = converted ?: return@runCatching null
        }
        try {
            val width = bitmap.width
            val height = bitmap.height
            if (width <= 0 || height <= 0) return@runCatching null
            val argb = IntArray(width * height)
            // Fills argb row-major with a stride of width.
            bitmap.getPixels(argb, 0, width, 0, 0, width, height)
            DecodedSprite(width, height, argb, false)
        } finally {
            // Runs on every path, including the size-check return, and releases the bitmap's pixel
            // memory once argb holds its own copy.
            bitmap.recycle()
        }
    }.getOrNull()

    /** Decode through `javax.imageio` by reflection, for plain JVM runs; `null` on any failure. */
    private fun decodePngJvm(bytes: ByteArray): DecodedSprite? = runCatching<DecodedSprite?> {
        // Reflection keeps javax.imageio out of the compile-time dependencies; ImageIO.read is
        // static, hence the null receiver, and returns null for data it cannot read.
        val image = Class.forName("javax.imageio.ImageIO")
            .getMethod("read", InputStream::class.java)
            .invoke(null, ByteArrayInputStream(bytes)) ?: return@runCatching null
        val imageClass = image.javaClass
        // The reflective call returns a boxed Integer, which the cast unboxes.
        val width = imageClass.getMethod("getWidth").invoke(image) as Int
        val height = imageClass.getMethod("getHeight").invoke(image) as Int
        if (width <= 0 || height <= 0) return@runCatching null
        val argb = IntArray(width * height)
        val intType = Int::class.javaPrimitiveType
        // getRGB fills argb with width as the scan size and returns default-RGB pixels with
        // straight alpha, which is why false is passed below.
        imageClass.getMethod("getRGB", intType, intType, intType, intType, IntArray::class.java, intType, intType)
            .invoke(image, 0, 0, width, height, argb, 0, width)
        DecodedSprite(width, height, argb, false)
    }.getOrNull()

    /**
     * Downsample a premultiplied level to half size with a 2×2 box filter.
     * Premultiplied averaging is the correct way to shrink alpha-bearing sprites.
     */
    private fun downsample2x(level: SpriteLevel): SpriteLevel {
        // Odd sides round down; a 33-pixel side gives 16, and the last source column is never
        // read.
        val dstW = max(1, level.width / 2)
        val dstH = max(1, level.height / 2)
        val out = FloatArray(dstW * dstH * 4)
        for (y in 0 until dstH) {
            // The clamps keep both taps inside the level when a side is 1, so that row or column
            // is counted twice.
            val y0 = minOf(level.height - 1, y * 2)
            val y1 = minOf(level.height - 1, y0 + 1)
            for (x in 0 until dstW) {
                val x0 = minOf(level.width - 1, x * 2)
                val x1 = minOf(level.width - 1, x0 + 1)
                val d00 = (y0 * level.width + x0) * 4
                val d01 = (y0 * level.width + x1) * 4
                val d10 = (y1 * level.width + x0) * 4
                val d11 = (y1 * level.width + x1) * 4
                val d = (y * dstW + x) * 4
                for (c in 0..3) {
                    // Averaging premultiplied values stops transparent texels from tinting edges;
                    // one opaque red texel (1,0,0,1) among three transparent ones gives
                    // (0.25,0,0,0.25), which is still pure red at quarter coverage.
                    out[d + c] = 0.25f * (level.premultipliedRgba[d00 + c] +
                        level.premultipliedRgba[d01 + c] +
                        level.premultipliedRgba[d10 + c] +
                        level.premultipliedRgba[d11 + c])
                }
            }
        }
        return SpriteLevel(dstW, dstH, out)
    }

    /** FNV-1a over the lower-cased id; a zero hash maps to [DEFAULT_SEED]. */
    fun seedForId(signature: String): Long {
        // Locale.ROOT lowercasing makes ids that differ only in letter case share a seed, whatever
        // the device locale is.
        val bytes = signature.lowercase(Locale.ROOT).toByteArray(Charsets.UTF_8)
        var hash = -3750763034362895579L
        for (byte in bytes) {
            // Masking with 0xFF feeds the negative bytes of multi-byte UTF-8 characters in as
            // 128..255, and the multiply wraps modulo 2^64.
            hash = (hash xor (byte.toLong() and 0xFFL)) * 1099511628211L
        }
        return if (hash == 0L) DEFAULT_SEED else hash
    }

    fun apply(
        style: HeartStickerStyle,
        source: RgbaImage,
        faces: List<FaceRegion> = emptyList(),
        seed: Long = DEFAULT_SEED,
    ): RgbaImage {
        val width = source.width
        val height = source.height
        // An empty size or a buffer shorter than width × height × 4 bytes returns the input object
        // unchanged.
        if (width <= 0 || height <= 0 || source.pixels.size < width * height * 4) return source
        // Rendering goes into a copy, so the caller's source pixels are untouched.
        val painted = source.pixels.copyOf()
        return applyInPlace(style, RgbaImage(painted, width, height), faces, seed)
    }

    /** Render in place on a buffer the caller owns. */
    fun applyInPlace(
        style: HeartStickerStyle,
        source: RgbaImage,
        faces: List<FaceRegion> = emptyList(),
        seed: Long = DEFAULT_SEED,
    ): RgbaImage {
        val width = source.width
        val height = source.height
        // The same guard as in apply; here the caller's own byte array is painted.
        if (width <= 0 || height <= 0 || source.pixels.size < width * height * 4) return source
        val painted = source.pixels
        // Sticker sizes scale with the shorter side, so portrait and landscape versions of one
        // size get stickers of equal size.
        val shorter = minOf(width, height).toFloat()
        // Stickers are drawn in list order, so later ones paint over earlier ones.
        for (placement in placements(style, width, height, faces, seed)) {
            val pyramid = spriteFor(placement.kind) ?: continue // undecodable PNG: skip
            // For example, sizeFraction 0.08 on a 1000×600 image gives 48 px; heartSize never
            // drops below 8 px.
            val diameter = placement.sizeFraction * shorter
            drawSprite(
                pyramid = pyramid,
                cx = placement.x * width,
                cy = placement.y * height,
                heartSize = max(8f, diameter),
                angleDegrees = placement.angleDegrees,
                pixels = painted,
                imageWidth = width,
                imageHeight = height,
            )
        }
        // Force the alpha byte opaque everywhere.
        run {
            // drawSprite never writes alpha bytes, and this loop visits offsets 3, 7, 11, … to set
            // every pixel's alpha, including pixels no sticker touched.
            val end = width * height * 4
            var i = 3
            while (i < end) {
                painted[i] = 0xFF.toByte()
                i += 4
            }
        }
        // The same object is returned, with its pixel array now changed.
        return source
    }

    /** The mip index whose sprite best matches the requested on-screen [heartSizePx] size. */
    private fun selectMipIndex(pyramid: SpritePyramid, heartSizePx: Float): Int {
        // Walk down the pyramid while the next level is still at least as wide
        // as the requested on-screen size.
        var index = 0
        // Levels run from largest to smallest, so this picks the smallest level still at least as
        // wide as the target; with widths 256,128,64,32,16 and a target of 70 px it stops at index
        // 1. Level 0 is used even when it is narrower than the target.
        for (candidate in 1 until pyramid.levels.size) {
            val level = pyramid.levels[candidate]
            if (level.width >= heartSizePx) index = candidate else break
        }
        return index
    }

    /**
     * Bilinearly sample the alpha channel of [level] at a normalised `[0..1]`
     * coordinate; texels outside the level count as transparent.
     */
    private fun sampleAlphaBilinear(level: SpriteLevel, nu: Float, nv: Float): Float {
        val width = level.width
        val height = level.height
        // The −0.5 puts samples on texel centres; with width 16 and nu = 0.5, fx = 7.5, so texels
        // 7 and 8 are blended equally.
        val fx = nu * width - 0.5f
        val fy = nv * height - 0.5f
        val x0 = floor(fx).toInt()
        val y0 = floor(fy).toInt()
        val tx = fx - x0
        val ty = fy - y0
        val alpha = level.premultipliedRgba

        var value = 0f
        // Each of the four taps is added only if it lies inside the level; outside taps add zero,
        // so edges fade to transparent instead of clamping.
        if (y0 >= 0 && y0 < height) {
            val row = y0 * width
            if (x0 >= 0 && x0 < width) {
                // The +3 picks the alpha channel out of the RGBA layout.
                value += (1f - tx) * alpha[(row + x0) * 4 + 3] * (1f - ty)
            }
            val x1 = x0 + 1
            if (x1 >= 0 && x1 < width) {
                value += tx * alpha[(row + x1) * 4 + 3] * (1f - ty)
            }
        }
        val y1 = y0 + 1
        if (y1 >= 0 && y1 < height) {
            val row = y1 * width
            if (x0 >= 0 && x0 < width) {
                value += (1f - tx) * alpha[(row + x0) * 4 + 3] * ty
            }
            val x1 = x0 + 1
            if (x1 >= 0 && x1 < width) {
                value += tx * alpha[(row + x1) * 4 + 3] * ty
            }
        }
        return value
    }

    /**
     * Bilinearly sample one premultiplied-RGBA mip level at a normalised
     * `[0..1]` coordinate. Writes the four premultiplied channel values into
     * [out] (a caller-owned 4-element scratch buffer) so the hot loop performs
     * no allocation; texels outside the sprite are fully transparent.
     */
    private fun sampleRgbaBilinear(
        level: SpriteLevel,
        nu: Float,
        nv: Float,
        out: FloatArray,
    ) {
        val lw = level.width
        val lh = level.height
        val fx = nu * lw - 0.5f
        val fy = nv * lh - 0.5f
        val x0 = floor(fx).toInt()
        val y0 = floor(fy).toInt()
        val tx = fx - x0
        val ty = fy - y0
        // The four bilinear weights always sum to 1, so an interior sample is a true weighted
        // average.
        val w00 = (1f - tx) * (1f - ty)
        val w10 = tx * (1f - ty)
        val w01 = (1f - tx) * ty
        val w11 = tx * ty
        val bl = level.premultipliedRgba

        var r = 0f
        var g = 0f
        var b = 0f
        var a = 0f

        if (y0 >= 0 && y0 < lh) {
            val row = y0 * lw
            if (x0 >= 0 && x0 < lw) {
                val i = (row + x0) * 4
                r += bl[i] * w00; g += bl[i + 1] * w00; b += bl[i + 2] * w00; a += bl[i + 3] * w00
            }
            val x1 = x0 + 1
            if (x1 >= 0 && x1 < lw) {
                val i = (row + x1) * 4
                r += bl[i] * w10; g += bl[i + 1] * w10; b += bl[i + 2] * w10; a += bl[i + 3] * w10
            }
        }
        val y1 = y0 + 1
        if (y1 >= 0 && y1 < lh) {
            val row = y1 * lw
            if (x0 >= 0 && x0 < lw) {
                val i = (row + x0) * 4
                r += bl[i] * w01; g += bl[i + 1] * w01; b += bl[i + 2] * w01; a += bl[i + 3] * w01
            }
            val x1 = x0 + 1
            if (x1 >= 0 && x1 < lw) {
                val i = (row + x1) * 4
                r += bl[i] * w11; g += bl[i + 1] * w11; b += bl[i + 2] * w11; a += bl[i + 3] * w11
            }
        }
        // The results stay premultiplied, so drawSprite can composite them without dividing by
        // alpha.
        out[0] = r; out[1] = g; out[2] = b; out[3] = a
    }

    /**
     * Stamp one rotated, anti-aliased sticker from its mip pyramid (sampled
     * bilinearly in UV space for rotation) with the premultiplied "over"
     * operator, above a faint drop shadow taken from a coarser level.
     * Allocation-free in the per-pixel loop.
     */
    private fun drawSprite(
        pyramid: SpritePyramid,
        cx: Float,
        cy: Float,
        heartSize: Float,
        angleDegrees: Float,
        pixels: ByteArray,
        imageWidth: Int,
        imageHeight: Int,
    ) {
        // On-screen edge length of the sprite quad.
        val spriteSize = 1.12f * heartSize
        // The shadow is the same shape shifted down by this many pixels.
        val shadowOffsetPx = 0.022f * heartSize

        // The mip is chosen for the quad's edge length, which is 12% larger than heartSize.
        val mipIndex = selectMipIndex(pyramid, spriteSize)
        val mip = pyramid.levels[mipIndex]

        // The shadow samples two levels coarser, which softens its edge.
        val shadowLevel = pyramid.levels[minOf(pyramid.levels.lastIndex, mipIndex + 2)]

        // Multiplying by π/180 converts degrees to radians; sin and cos are computed once per
        // sticker.
        val radians = (0.017453292f * angleDegrees).toDouble()
        val cosA = cos(radians).toFloat()
        val sinA = sin(radians).toFloat()
        // Covers the rotated quad, the shadow offset and a small margin.
        val bounds = spriteSize * 0.75f + shadowOffsetPx + 2f

        // The quad's half-diagonal is about 0.707 × spriteSize, so 0.75 covers every rotation; the
        // box is clipped to the image, and a sticker wholly off-image gives empty loops.
        val minX = max(0, floor(cx - bounds).toInt())
        val maxX = minOf(imageWidth - 1, ceil(cx + bounds).toInt())
        val minY = max(0, floor(cy - bounds).toInt())
        // Scales pixel offsets into UV units, where one sprite edge equals 1.
        val invSize = 1f / spriteSize
        val maxY = minOf(imageHeight - 1, ceil(cy + bounds).toInt())

        // One scratch buffer is reused for every pixel of this sticker.
        val sample = FloatArray(4)

        for (py in minY..maxY) {
            // The +0.5 samples each pixel at its centre.
            val dy = py + 0.5f - cy
            // Subtracting the offset reads the sprite at a point higher up, so the shadow appears
            // shifted down on screen.
            val shadowDy = dy - shadowOffsetPx
            val rowBase = py * imageWidth * 4
            for (px in minX..maxX) {
                val dx = px + 0.5f - cx

                // This inverse rotation maps a screen offset into sprite space, and the +0.5 moves
                // the origin to the sprite centre.
                val shadowNu = (dx * cosA + shadowDy * sinA) * invSize + 0.5f
                val shadowNv = (-dx * sinA + shadowDy * cosA) * invSize + 0.5f
                // Only strictly interior UVs are sampled; 0.11 caps the shadow's opacity.
                val shadowAlpha = if (shadowNu > 0f && shadowNu < 1f && shadowNv > 0f && shadowNv < 1f) {
                    sampleAlphaBilinear(shadowLevel, shadowNu, shadowNv) * 0.11f
                } else {
                    0f
                }

                // Rotation: pixel delta -> sprite UV.
                val u = (dx * cosA + dy * sinA) * invSize + 0.5f
                val v = (-dx * sinA + dy * cosA) * invSize + 0.5f
                var srcR = 0f
                var srcG = 0f
                var srcB = 0f
                var srcA = 0f
                // Outside the quad the sprite adds nothing, leaving only the shadow.
                if (u > 0f && u < 1f && v > 0f && v < 1f) {
                    sampleRgbaBilinear(mip, u, v, sample)
                    srcR = sample[0]
                    srcG = sample[1]
                    srcB = sample[2]
                    srcA = sample[3]
                }

                // Combined coverage of the sprite over its (black) shadow.
                val result = (1f - srcA) * shadowAlpha + srcA
                // Near-zero coverage is skipped, so untouched pixels keep their exact bytes
                // instead of being re-rounded.
                if (result > 0.002f) {
                    val index = rowBase + px * 4
                    // Masking reads the signed bytes as 0..255.
                    val destR = (pixels[index].toInt() and 0xFF) / 255f
                    val destG = (pixels[index + 1].toInt() and 0xFF) / 255f
                    val destB = (pixels[index + 2].toInt() and 0xFF) / 255f

                    val destKeep = 1f - result
                    // Premultiplied "over": dest × (1 − coverage) + src; a white destination under
                    // srcR 0.5 and srcA 0.5 stays at 1.0, i.e. 255.
                    pixels[index] = ((destR * destKeep + srcR) * 255f).roundToUByte()
                    pixels[index + 1] = ((destG * destKeep + srcG) * 255f).roundToUByte()
                    pixels[index + 2] = ((destB * destKeep + srcB) * 255f).roundToUByte()
                }
            }
        }
    }

    /**
     * Adding 0.5 before truncation rounds non-negative values half up; values from 128 to 255
     * become negative Bytes, which the 0xFF mask reads back correctly.
     */
    private fun Float.roundToUByte(): Byte = (this + 0.5f).coerceIn(0f, 255f).toInt().toByte()

    /** Sticker rotation: a small jitter when [tilt] is set, else 4..18 degrees either way. */
    private fun randomAngle(tilt: Boolean, rng: SplitMix64): Float {
        // Tilted stickers use one draw; the other branch uses two, the magnitude and then a coin
        // flip for its sign.
        if (tilt) {
            return rng.nextRange(-6f, 6f)
        }
        val angle = rng.nextRange(4f, 18f)
        return if (rng.nextInt(2) == 0) -angle else angle
    }

    /**
     * Placement solver for every sticker style. Positions and sizes are
     * normalised: `x`/`y` to the image, size to its shorter side.
     */
    fun placements(
        style: HeartStickerStyle,
        imageWidth: Int,
        imageHeight: Int,
        faces: List<FaceRegion> = emptyList(),
        seed: Long = DEFAULT_SEED,
    ): List<StickerPlacement> {
        // A non-positive dimension returns no stickers and consumes no draws.
        if (imageWidth <= 0 || imageHeight <= 0) return emptyList()

        val w = imageWidth.toFloat()
        val h = imageHeight.toFloat()
        val shorter = minOf(w, h)
        // Face boxes are in normalised image units; boxes no larger than 2% of the image on either
        // axis are ignored everywhere below.
        val safeFaces = faces.filter { it.w > 0.02f && it.h > 0.02f }

        // The per-style tag gives each style its own random stream for the same user seed.
        val presetTag = when (style) {
            HeartStickerStyle.Classic -> 1229801703532086340L
            HeartStickerStyle.Cheek -> 6148933456521300104L
            HeartStickerStyle.Collage -> -7378678864199037748L
        }
        val rng = SplitMix64(seed xor presetTag)

        // Classic pairs 12 specs with the 12 shuffled peripheral sectors, one each. Only with no
        // faces is the centre band kept clear during the early attempts.
        if (style == HeartStickerStyle.Classic) {
            val rosyHearts = mutableListOf(
                EmojiStickerKind.PinkHeart,
                EmojiStickerKind.GrowingPinkHeart,
                EmojiStickerKind.SparklingHeart,
                EmojiStickerKind.TwoHearts,
            )
            // Every kind in the list is shuffled, but only the first two rosy and the first two
            // smiley kinds are used.
            rng.shuffle(rosyHearts)
            val smileyHearts = mutableListOf(
                EmojiStickerKind.Smiley,
                EmojiStickerKind.SmilingHearts,
                EmojiStickerKind.SmilingFace,
            )
            rng.shuffle(smileyHearts)

            // Arguments are evaluated left to right, so each spec draws its size before its angle;
            // reordering these entries changes every later placement.
            val specs = listOf(
                StickerSpec(EmojiStickerKind.RedHeart, rng.nextRange(0.076f, 0.088f), randomAngle(tilt = false, rng = rng)),
                StickerSpec(rosyHearts[0], rng.nextRange(0.062f, 0.074f), randomAngle(tilt = false, rng = rng)),
                StickerSpec(EmojiStickerKind.YellowHeart, rng.nextRange(0.060f, 0.074f), randomAngle(tilt = false, rng = rng)),
                StickerSpec(EmojiStickerKind.LightBlueHeart, rng.nextRange(0.056f, 0.070f), randomAngle(tilt = false, rng = rng)),
                StickerSpec(EmojiStickerKind.PurpleHeart, rng.nextRange(0.058f, 0.072f), randomAngle(tilt = false, rng = rng)),
                StickerSpec(rosyHearts[1], rng.nextRange(0.048f, 0.060f), randomAngle(tilt = false, rng = rng)),
                StickerSpec(smileyHearts[0], rng.nextRange(0.060f, 0.072f), randomAngle(tilt = false, rng = rng)),
                StickerSpec(smileyHearts[1], rng.nextRange(0.056f, 0.068f), randomAngle(tilt = false, rng = rng)),
                StickerSpec(EmojiStickerKind.Sparkles, rng.nextRange(0.058f, 0.068f), randomAngle(tilt = true, rng = rng)),
                StickerSpec(EmojiStickerKind.Sparkles, rng.nextRange(0.048f, 0.060f), randomAngle(tilt = true, rng = rng)),
                StickerSpec(EmojiStickerKind.Sparkles, rng.nextRange(0.044f, 0.056f), randomAngle(tilt = true, rng = rng)),
                StickerSpec(EmojiStickerKind.Sparkles, rng.nextRange(0.046f, 0.058f), randomAngle(tilt = true, rng = rng)),
            ).toMutableList()
            // Shuffling the specs decides which sector each one gets and the order in which they
            // are drawn.
            rng.shuffle(specs)

            val sectors = peripheralSectors.toMutableList()
            rng.shuffle(sectors)
            val placed = scatterItems(specs, sectors, emptyList(), safeFaces, safeFaces.isEmpty(), w, h, rng)
            return avoidingFaces(placed, safeFaces, w, h)
        }

        // Collage pairs 16 specs with the 16 shuffled sectors, peripheral and accent, and never
        // keeps the centre clear, even without faces.
        if (style == HeartStickerStyle.Collage) {
            val specs = listOf(
                StickerSpec(EmojiStickerKind.RedHeart, rng.nextRange(0.076f, 0.088f), randomAngle(tilt = false, rng = rng)),
                StickerSpec(EmojiStickerKind.PinkHeart, rng.nextRange(0.060f, 0.074f), randomAngle(tilt = false, rng = rng)),
                StickerSpec(EmojiStickerKind.GrowingPinkHeart, rng.nextRange(0.062f, 0.076f), randomAngle(tilt = false, rng = rng)),
                StickerSpec(EmojiStickerKind.SparklingHeart, rng.nextRange(0.058f, 0.072f), randomAngle(tilt = false, rng = rng)),
                StickerSpec(EmojiStickerKind.TwoHearts, rng.nextRange(0.056f, 0.070f), randomAngle(tilt = false, rng = rng)),
                StickerSpec(EmojiStickerKind.YellowHeart, rng.nextRange(0.056f, 0.068f), randomAngle(tilt = false, rng = rng)),
                StickerSpec(EmojiStickerKind.LightBlueHeart, rng.nextRange(0.058f, 0.072f), randomAngle(tilt = false, rng = rng)),
                StickerSpec(EmojiStickerKind.PurpleHeart, rng.nextRange(0.054f, 0.068f), randomAngle(tilt = false, rng = rng)),
                StickerSpec(EmojiStickerKind.Smiley, rng.nextRange(0.058f, 0.070f), randomAngle(tilt = false, rng = rng)),
                StickerSpec(EmojiStickerKind.SmilingHearts, rng.nextRange(0.060f, 0.072f), randomAngle(tilt = false, rng = rng)),
                StickerSpec(EmojiStickerKind.SmilingFace, rng.nextRange(0.056f, 0.068f), randomAngle(tilt = false, rng = rng)),
                StickerSpec(EmojiStickerKind.Sparkles, rng.nextRange(0.056f, 0.068f), randomAngle(tilt = true, rng = rng)),
                StickerSpec(EmojiStickerKind.Sparkles, rng.nextRange(0.050f, 0.062f), randomAngle(tilt = true, rng = rng)),
                StickerSpec(EmojiStickerKind.Sparkles, rng.nextRange(0.046f, 0.058f), randomAngle(tilt = true, rng = rng)),
                StickerSpec(EmojiStickerKind.Sparkles, rng.nextRange(0.046f, 0.056f), randomAngle(tilt = true, rng = rng)),
                StickerSpec(EmojiStickerKind.Sparkles, rng.nextRange(0.044f, 0.054f), randomAngle(tilt = true, rng = rng)),
            ).toMutableList()
            rng.shuffle(specs)

            val sectors = (peripheralSectors + collageAccentSectors).toMutableList()
            rng.shuffle(sectors)
            val placed = scatterItems(specs, sectors, emptyList(), safeFaces, false, w, h, rng)
            return avoidingFaces(placed, safeFaces, w, h)
        }

        // Cheek style with no usable faces.
        if (safeFaces.isEmpty()) {
            // No faces: a pair of large hearts up front, then scattered extras.
            val heroKind = if (rng.nextInt(2) == 0) EmojiStickerKind.PinkHeart else EmojiStickerKind.SparklingHeart
            val heroDy = rng.nextRange(-0.025f, 0.025f)
            val heroX = rng.nextRange(0.33f, 0.39f)
            val heroSize = rng.nextRange(0.076f, 0.086f)
            val heroAngle = -rng.nextRange(10f, 16f)
            // The pair sits around y = 0.31, and the rear heart moves by −0.6 × heroDy; heroDy
            // 0.02 gives the hero y 0.33 and the rear heart y 0.298.
            val hero = StickerPlacement(heroKind, heroX, heroDy + 0.31f, heroSize, heroAngle)
            val rearX = rng.nextRange(0.61f, 0.67f)
            val rearSize = rng.nextRange(0.076f, 0.086f)
            val rearAngle = rng.nextRange(10f, 16f)
            val rear = StickerPlacement(EmojiStickerKind.RedHeart, rearX, 0.31f - heroDy * 0.6f, rearSize, rearAngle)
            val pair = listOf(hero, rear)

            val extraHearts = mutableListOf(
                EmojiStickerKind.YellowHeart,
                EmojiStickerKind.LightBlueHeart,
                EmojiStickerKind.PurpleHeart,
                EmojiStickerKind.GrowingPinkHeart,
                EmojiStickerKind.TwoHearts,
            )
            rng.shuffle(extraHearts)
            val smileys = mutableListOf(
                EmojiStickerKind.Smiley,
                EmojiStickerKind.SmilingHearts,
                EmojiStickerKind.SmilingFace,
            )
            rng.shuffle(smileys)

            val specs = mutableListOf(
                StickerSpec(extraHearts[0], rng.nextRange(0.058f, 0.070f), randomAngle(tilt = false, rng = rng)),
                StickerSpec(extraHearts[1], rng.nextRange(0.056f, 0.068f), randomAngle(tilt = false, rng = rng)),
                StickerSpec(extraHearts[2], rng.nextRange(0.054f, 0.066f), randomAngle(tilt = false, rng = rng)),
                StickerSpec(extraHearts[3], rng.nextRange(0.048f, 0.058f), randomAngle(tilt = false, rng = rng)),
                StickerSpec(smileys[0], rng.nextRange(0.058f, 0.070f), randomAngle(tilt = false, rng = rng)),
                StickerSpec(smileys[1], rng.nextRange(0.054f, 0.066f), randomAngle(tilt = false, rng = rng)),
                StickerSpec(EmojiStickerKind.Sparkles, rng.nextRange(0.050f, 0.064f), randomAngle(tilt = true, rng = rng)),
                StickerSpec(EmojiStickerKind.Sparkles, rng.nextRange(0.044f, 0.056f), randomAngle(tilt = true, rng = rng)),
            )
            rng.shuffle(specs)
            val sectors = peripheralSectors.toMutableList()
            rng.shuffle(sectors)
            // The pair is passed in as existing placements, so the fillers keep their distance
            // from it, and faceBalanced is true, so early attempts avoid the centre band.
            val filler = scatterItems(
                specs,
                sectors,
                pair,
                emptyList(),
                true,
                w,
                h,
                rng,
            )
            // The pair comes first, so fillers are painted over it; no face pass is needed because
            // there are no faces.
            return pair + filler
        }

        // Cheek hearts on the (up to) two largest faces.
        val placed = mutableListOf<StickerPlacement>()
        // Faces are ranked by area and at most two are used.
        val largestFaces = safeFaces.sortedByDescending { it.w * it.h }.take(2)
        val heartPairs = listOf(
            EmojiStickerKind.PinkHeart to EmojiStickerKind.RedHeart,
            EmojiStickerKind.SparklingHeart to EmojiStickerKind.RedHeart,
            EmojiStickerKind.TwoHearts to EmojiStickerKind.RedHeart,
            EmojiStickerKind.PinkHeart to EmojiStickerKind.SparklingHeart,
        )
        for (face in largestFaces) {
            val heartPair = heartPairs[rng.nextInt(heartPairs.size)]
            // Scales with the face's pixel width relative to the shorter side; face.w 0.3 on
            // 1000×800 gives 0.3 × 1000 × 0.23 / 800 ≈ 0.086.
            val heartSize = (face.w * w * 0.23f / shorter).coerceIn(0.048f, 0.088f)
            // For that 0.086 heart, 0.82 × 0.086 ≈ 0.071, clamped to 0.068.
            val sparkleSize = (0.82f * heartSize).coerceIn(0.04f, 0.068f)

            // The left cheek sits about 20% across and 60–64% down the face box; these face
            // stickers never pass through avoidingFaces, which would push them off the face.
            val leftX = (rng.nextRange(0.19f, 0.22f) * face.w + face.x).coerceIn(0.08f, 0.92f)
            val leftY = (rng.nextRange(0.6f, 0.64f) * face.h + face.y).coerceIn(0.08f, 0.92f)
            val leftAngle = -rng.nextRange(11f, 17f)
            placed += StickerPlacement(heartPair.first, leftX, leftY, heartSize, leftAngle)

            val rightX = (rng.nextRange(0.78f, 0.81f) * face.w + face.x).coerceIn(0.08f, 0.92f)
            val rightY = (rng.nextRange(0.6f, 0.64f) * face.h + face.y).coerceIn(0.08f, 0.92f)
            val rightAngle = rng.nextRange(11f, 17f)
            placed += StickerPlacement(heartPair.second, rightX, rightY, heartSize, rightAngle)

            // The left sparkle sits just outside the face's left edge, 4–10% of its width away,
            // near the top.
            val sparkleLeftX = (face.x - rng.nextRange(0.04f, 0.1f) * face.w).coerceIn(0.08f, 0.92f)
            val sparkleLeftY = (rng.nextRange(0.14f, 0.22f) * face.h + face.y).coerceIn(0.08f, 0.92f)
            placed += StickerPlacement(
                EmojiStickerKind.Sparkles,
                sparkleLeftX,
                sparkleLeftY,
                sparkleSize,
                randomAngle(tilt = true, rng = rng),
            )

            // The right sparkle mirrors it, 4–10% beyond the right edge.
            val sparkleRightX = (face.w * rng.nextRange(1.04f, 1.1f) + face.x).coerceIn(0.08f, 0.92f)
            val sparkleRightY = (face.h * rng.nextRange(0.12f, 0.2f) + face.y).coerceIn(0.08f, 0.92f)
            placed += StickerPlacement(
                EmojiStickerKind.Sparkles,
                sparkleRightX,
                sparkleRightY,
                sparkleSize,
                randomAngle(tilt = true, rng = rng),
            )
        }

        val extraHearts = mutableListOf(
            EmojiStickerKind.LightBlueHeart,
            EmojiStickerKind.YellowHeart,
            EmojiStickerKind.PurpleHeart,
            EmojiStickerKind.GrowingPinkHeart,
            EmojiStickerKind.TwoHearts,
            EmojiStickerKind.SparklingHeart,
        )
        rng.shuffle(extraHearts)
        val smileys = mutableListOf(
            EmojiStickerKind.Smiley,
            EmojiStickerKind.SmilingHearts,
            EmojiStickerKind.SmilingFace,
        )
        rng.shuffle(smileys)

        val specs: MutableList<StickerSpec>
        // One face gets six extra stickers; two faces get four.
        if (largestFaces.size == 1) {
            // The coin is drawn before any sizes, which fixes the draw order for this seed.
            val withSmiley = rng.nextInt(2) == 0
            val first = StickerSpec(extraHearts[0], rng.nextRange(0.056f, 0.068f), randomAngle(tilt = false, rng = rng))
            val second = StickerSpec(extraHearts[1], rng.nextRange(0.054f, 0.066f), randomAngle(tilt = false, rng = rng))
            val third = StickerSpec(extraHearts[2], rng.nextRange(0.052f, 0.064f), randomAngle(tilt = false, rng = rng))
            val fourth = StickerSpec(extraHearts[3], rng.nextRange(0.048f, 0.060f), randomAngle(tilt = false, rng = rng))
            val smiley = StickerSpec(smileys[0], rng.nextRange(0.056f, 0.066f), randomAngle(tilt = false, rng = rng))
            val lastKind = if (withSmiley) smileys[1] else EmojiStickerKind.Sparkles
            // Only a Sparkles sticker gets the small tilt.
            val last = StickerSpec(lastKind, rng.nextRange(0.050f, 0.062f), randomAngle(tilt = !withSmiley, rng = rng))
            specs = mutableListOf(first, second, third, fourth, smiley, last)
        } else {
            specs = mutableListOf(
                StickerSpec(extraHearts[0], rng.nextRange(0.054f, 0.064f), randomAngle(tilt = false, rng = rng)),
                StickerSpec(extraHearts[1], rng.nextRange(0.050f, 0.062f), randomAngle(tilt = false, rng = rng)),
                StickerSpec(smileys[0], rng.nextRange(0.054f, 0.064f), randomAngle(tilt = false, rng = rng)),
                StickerSpec(EmojiStickerKind.Sparkles, rng.nextRange(0.046f, 0.056f), randomAngle(tilt = true, rng = rng)),
            )
        }
        rng.shuffle(specs)
        val sectors = peripheralSectors.toMutableList()
        rng.shuffle(sectors)
        // The cheek stickers are passed in as existing placements, so the extras keep clear of
        // them; only the extras are pushed off faces.
        placed.addAll(avoidingFaces(scatterItems(specs, sectors, placed, safeFaces, false, w, h, rng), safeFaces, w, h))
        return placed
    }

    /**
     * Whether a sticker of [sizeFraction] centred at ([x], [y]) keeps clear of
     * the centre band (when [avoidCenter]), of every face and of every placed sticker.
     */
    private fun isValidCandidate(
        x: Float,
        y: Float,
        sizeFraction: Float,
        placed: List<StickerPlacement>,
        faces: List<FaceRegion>,
        avoidCenter: Boolean,
        spacingScale: Float,
        spacingMargin: Float,
        w: Float,
        h: Float,
        shorter: Float,
    ): Boolean {
        // The rectangle 0.32–0.68 × 0.36–0.78 is the centre band.
        if (avoidCenter && x in 0.32f..0.68f && y in 0.36f..0.78f) return false
        // The padding is 0.58 × the sticker's pixel size, converted separately into x and y
        // fractions.
        val sizePx = sizeFraction * shorter
        val padX = sizePx / w * 0.58f
        val padY = sizePx / h * 0.58f
        for (face in faces) {
            // Each face box grows by 22% of its own size plus the padding on every side.
            val reachX = face.w * 0.22f + padX
            val reachY = 0.22f * face.h + padY
            if (x <= face.x + face.w + reachX && face.x - reachX <= x &&
                y <= face.y + face.h + reachY && face.y - reachY <= y
            ) {
                return false
            }
        }
        for (other in placed) {
            // Distances are in shorter-side units; on 1000×500 a normalised dx of 0.1 becomes 0.2.
            val dx = (x - other.x) * w / shorter
            val dy = (y - other.y) * h / shorter
            // Sizes 0.08 and 0.06 with scale 0.78 and margin 0.042 need a gap of at least 0.1512.
            val minDistance = (other.sizeFraction + sizeFraction) * spacingScale + spacingMargin
            if (hypot(dx.toDouble(), dy.toDouble()).toFloat() < minDistance) return false
        }
        return true
    }

    private fun scatterItems(
        specs: List<StickerSpec>,
        sectors: List<FramingSector>,
        existing: List<StickerPlacement>,
        faces: List<FaceRegion>,
        faceBalanced: Boolean,
        w: Float,
        h: Float,
        rng: SplitMix64,
    ): List<StickerPlacement> {
        val shorter = minOf(w, h)
        val placements = existing.toMutableList()
        val out = mutableListOf<StickerPlacement>()

        specs.forEachIndexed { itemIndex, spec ->
            val halfX = (spec.sizeFraction * shorter / w * 0.62f + 0.018f).coerceIn(0.072f, 0.34f)
            val halfY = (spec.sizeFraction * shorter / h * 0.62f + 0.018f).coerceIn(0.072f, 0.34f)

            // Specs take sectors by index, wrapping if there are more specs than sectors; extra
            // sectors go unused.
            val preferredSector = sectors[itemIndex % sectors.size]
            val preferredMinX = preferredSector.minX.coerceIn(halfX, 1f - halfX)
            // maxOf keeps the range from inverting when clamping squeezes a thin sector.
            val preferredMaxX = maxOf(preferredMinX, preferredSector.maxX.coerceIn(halfX, 1f - halfX))
            val preferredMinY = preferredSector.minY.coerceIn(halfY, 1f - halfY)
            val preferredMaxY = maxOf(preferredMinY, preferredSector.maxY.coerceIn(halfY, 1f - halfY))

            var placedX: Float? = null
            var placedY: Float? = null
            // First pass: mostly inside the preferred sector, then anywhere.
            for (attempt in 0 until 36) {
                val x: Float
                val y: Float
                if (attempt < 20) {
                    x = rng.nextRange(preferredMinX, preferredMaxX)
                    y = rng.nextRange(preferredMinY, preferredMaxY)
                } else {
                    x = rng.nextRange(halfX, 1f - halfX)
                    y = rng.nextRange(halfY, 1f - halfY)
                }
                val avoidCenter = faceBalanced && attempt < 24
                if (isValidCandidate(x, y, spec.sizeFraction, placements, faces, avoidCenter, 0.78f, 0.042f, w, h, shorter)) {
                    placedX = x
                    placedY = y
                    break
                }
            }

            // Second pass: anywhere, with progressively looser spacing.
            if (placedX == null || placedY == null) {
                // The second pass relaxes only the spacing; the face test still applies.
                for (attempt in 0 until 36) {
                    val x = rng.nextRange(halfX, 1f - halfX)
                    val y = rng.nextRange(halfY, 1f - halfY)
                    val spacingScale = if (attempt < 18) 0.68f else 0.56f
                    val spacingMargin = if (attempt < 18) 0.024f else 0.012f
                    if (isValidCandidate(x, y, spec.sizeFraction, placements, faces, false, spacingScale, spacingMargin, w, h, shorter)) {
                        placedX = x
                        placedY = y
                        break
                    }
                }
            }

            // If both passes fail, a point in the preferred sector is used with no checks, so the
            // output always has one placement per spec.
            val finalX = (placedX ?: rng.nextRange(preferredMinX, preferredMaxX)).coerceIn(halfX, 1f - halfX)
            val finalY = (placedY ?: rng.nextRange(preferredMinY, preferredMaxY)).coerceIn(halfY, 1f - halfY)
            val placement = StickerPlacement(spec.kind, finalX, finalY, spec.sizeFraction, spec.angleDegrees)
            // Adding it to placements makes later specs keep their distance; out excludes the
            // existing stickers.
            placements += placement
            out += placement
        }
        return out
    }

    /**
     * Push placements that overlap a face region out of it, along the line from
     * the face centre, keeping each sticker inside the image. Extents are
     * computed per axis because coordinates are normalised to width and height.
     */
    private fun avoidingFaces(
        placements: List<StickerPlacement>,
        faces: List<FaceRegion>,
        w: Float,
        h: Float,
    ): List<StickerPlacement> {
        val shorter = minOf(w, h)
        return placements.map { placement ->
            var x = placement.x
            var y = placement.y
            // These are the same half extents as in scatterItems, so pushed stickers obey the same
            // edge limits.
            val halfX = (placement.sizeFraction * shorter / w * 0.62f + 0.018f).coerceIn(0.072f, 0.34f)
            val halfY = (placement.sizeFraction * shorter / h * 0.62f + 0.018f).coerceIn(0.072f, 0.34f)
            // Each face tests the position left by the faces before it; earlier faces are not
            // tested again.
            for (face in faces) {
                val padX = placement.sizeFraction * shorter / w * 0.58f + face.w * 0.22f
                val padY = placement.sizeFraction * shorter / h * 0.58f + 0.22f * face.h
                // This is the same padded box as the face test in isValidCandidate.
                if (x in face.x - padX..face.x + face.w + padX && y in face.y - padY..face.y + face.h + padY) {
                    val centerX = face.w * 0.5f + face.x
                    val centerY = face.h * 0.5f + face.y
                    val reachX = face.w * 0.5f + padX
                    val reachY = face.h * 0.5f + padY
                    var dx = x - centerX
                    var dy = y - centerY
                    if (abs(dx) < 0.0001f && abs(dy) < 0.0001f) {
                        // Exactly centred: push sideways towards the nearer image edge's opposite.
                        dx = if (centerX < 0.5f) 1f else -1f
                        dy = 0f
                    }
                    // The push scale reaches the nearer box edge along the line from the face
                    // centre, plus 6%; dx 0.05, dy 0.02 and reach 0.25, 0.3 give scale 5.3 and a
                    // push of (0.265, 0.106).
                    val scaleX = if (abs(dx) > 0.0001f) reachX / abs(dx) else Float.POSITIVE_INFINITY
                    val scaleY = if (abs(dy) > 0.0001f) reachY / abs(dy) else Float.POSITIVE_INFINITY
                    val scale = minOf(scaleX, scaleY) * 1.06f
                    val pushX = dx * scale
                    val pushY = dy * scale
                    val forwardX = centerX + pushX
                    val forwardY = centerY + pushY
                    // Prefer the forward side; mirror to the other side if that leaves the image.
                    x = if (forwardX in halfX..1f - halfX) {
                        forwardX
                    } else {
                        val backX = centerX - pushX
                        if (backX in halfX..1f - halfX) backX else forwardX
                    }
                    y = if (forwardY in halfY..1f - halfY) {
                        forwardY
                    } else {
                        val backY = centerY - pushY
                        if (backY in halfY..1f - halfY) backY else forwardY
                    }
                }
            }
            // The final clamp keeps every sticker inside the image, even if that leaves it near a
            // face.
            placement.copy(x = x.coerceIn(halfX, 1f - halfX), y = y.coerceIn(halfY, 1f - halfY))
        }
    }
}

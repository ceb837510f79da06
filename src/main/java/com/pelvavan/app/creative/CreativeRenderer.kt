/*
 * Builds creative composites: a dark canvas holding one or more photo windows, each optionally
 * "developed" into a simulated print, with a paper image and an optional social-feed header
 * painted on top. The one-shot render path sizes the canvas with dimensions, draws every window
 * through drawWindow, which calls develop, then adds decorations and converts the Bitmap back to a
 * RasterImage. prepareFrames draws windows 1 onward plus decorations once into a layer that
 * PreparedFrames owns, and each PreparedFrames.render call then fills only window 0 beneath it.
 * Bitmaps are recycled in finally blocks, so every RasterImage returned holds its own copy of the
 * pixels.
 */
package com.pelvavan.app.creative

import app.image.BitmapUtils
import app.filter2.FilterMath.blurIterations as boxBlur
import app.filter2.FilterMath.doubleToByte as clampToByte
import app.filter2.FilterMath.roundToByte as clampToByte
import app.filter2.FilterMath.hashToUnit as hashNoise
import app.filter2.FilterMath.linearToSrgb
import app.filter2.FilterMath.sampleBilinear
import app.filter2.FilterMath.smoothstep
import app.filter2.FilterMath.valueNoise
import app.math.mixTone
import app.filter2.RgbaImage as RasterImage

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface

import com.pelvavan.filtercore.PhotoPrintBackground
import com.pelvavan.filtercore.PhotoPrintFormat
import com.pelvavan.filtercore.PhotoPrintSettings

import java.io.IOException
import java.security.NoSuchAlgorithmException

import kotlin.math.exp
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Stateless creative renderer. [prepareFrames] renders the extra photo windows and the paper
 * decorations once, and [PreparedFrames.render] draws one source frame underneath that layer.
 */
object CreativeRenderer {
    /**
     * Picks a processing path from paperID: a print-format ID runs the full film simulation, the
     * old-feed ID only downscales, and any other ID, including null, returns source untouched
     * without looking at the target size.
     */
    private fun develop(
        source: RasterImage,
        paperID: String?,
        targetWidth: Int,
        targetHeight: Int
    ): RasterImage {
        val format = when (paperID) {
            "instax-wide" -> PhotoPrintFormat.InstaxWide
            "instax-square" -> PhotoPrintFormat.InstaxSquare
            "instax" -> PhotoPrintFormat.InstaxMini
            "polaroid" -> PhotoPrintFormat.PolaroidIType
            "polaroid-go" -> PhotoPrintFormat.PolaroidGo
            else -> null
        }
        if (format != null) {
            val sourceHeight = source.height
            val sourceWidth = source.width
            // Fixed look parameters for every print format; only the format changes from call to
            // call, and normalized() is applied before any field is read.
            val settings = PhotoPrintSettings(
                format, PhotoPrintBackground.Forest, 0.55f, 0.58f,
                0.0f, -2.0f, 0.0f, 1.0f, 0.5f, 0.5f, 600
            ).normalized()
            // Pixel budget derived from the memory still available to the process.
            val runtime = Runtime.getRuntime()
            // Memory still obtainable is the free part of the current heap plus the room the heap
            // may still grow into.
            val available = runtime.freeMemory() + (runtime.maxMemory() - runtime.totalMemory())
            val spare = (available - 33554432L).coerceAtLeast(0L)
            // Example: with maxMemory 256 MiB and plenty spare, 268435456 / 8 = 33554432, and / 80
            // gives 419430 pixels, which is under the 450000 cap.
            val pixelBudget = (minOf(runtime.maxMemory() / 8L, spare / 2L) / 80L).coerceIn(1L, 450000L).toInt()
            require(sourceWidth > 0 && sourceHeight > 0 && targetWidth > 0 && targetHeight > 0 && pixelBudget > 0)
            // Fails only when the budget cannot hold even the smaller of 4096 pixels and either
            // image's area, so tiny images still develop on low memory.
            check(
                pixelBudget >= minOf(
                    4096L,
                    minOf(sourceWidth.toLong() * sourceHeight, targetWidth.toLong() * targetHeight)
                )
            ) { "图片尺寸超出设备内存，请选择较小的导出尺寸" }

            val printWidth = format.formatWidth
            val printHeight = format.formatHeight
            val sourceW = sourceWidth.toFloat()
            val sourceH = sourceHeight.toFloat()
            // Output keeps the print's aspect ratio and takes the smallest scale allowed by the
            // source, the target, a 1280 longest side and the pixel budget. Example: print 100x80,
            // source 4000x3000, target 600x500 gives candidates 40, 37.5, 6, 6.25, 12.8 and about
            // 7.2, so the output is 600x480.
            val scale = minOf(
                sourceW / printWidth, sourceH / printHeight,
                targetWidth / printWidth, targetHeight / printHeight,
                1280.0f / maxOf(printWidth, printHeight),
                sqrt(pixelBudget / (printWidth * printHeight))
            )
            val outWidth = maxOf(1, (printWidth * scale).toInt())
            val outHeight = maxOf(1, (printHeight * scale).toInt())
            val outW = outWidth.toFloat()
            val outH = outHeight.toFloat()
            // Cover scale, so the scaled source fills the print in both directions, then
            // multiplied by the zoom setting.
            val fill = maxOf(outW / sourceW, outH / sourceH) * settings.zoom
            val scaledWidth = sourceW * fill
            val scaledHeight = sourceH * fill
            val pixelCount = outWidth * outHeight
            val byteCount = pixelCount * 4

            // Crop the source into the print frame.
            val framed = ByteArray(byteCount)
            val sample = FloatArray(3)
            for (y in 0 until outHeight) {
                for (x in 0 until outWidth) {
                    // Coordinates are normalized to the scaled source; pan 0.5 centers the crop
                    // and 0 or 1 pushes it to one side of the overflow.
                    sampleBilinear(
                        source,
                        ((scaledWidth - outW) * settings.panX + (x + 0.5f)) / scaledWidth,
                        ((scaledHeight - outH) * settings.panY + (y + 0.5f)) / scaledHeight,
                        sample
                    )
                    for (channel in 0 until 3) {
                        framed[(y * outWidth + x) * 4 + channel] = clampToByte(sample[channel]).toByte()
                    }
                    // Alpha byte -1 is 0xFF, so every pixel is opaque.
                    framed[(y * outWidth + x) * 4 + 3] = -1
                }
            }
            val framedImage = RasterImage(framed, outWidth, outHeight)
            val tuned = settings.normalized()
            val seed = tuned.seed
            val aging = tuned.aging
            val printFormat = tuned.format
            // The instax flag switches the shadow and white levels, exposure, blur mix, saturation
            // and tint tables below.
            val instax = printFormat == PhotoPrintFormat.InstaxMini ||
                printFormat == PhotoPrintFormat.InstaxSquare ||
                printFormat == PhotoPrintFormat.InstaxWide

            // sRGB to linear lookup table.
            val srgbToLinear = FloatArray(256)
            // Standard sRGB decoding, so linear holds light-proportional values for blurring and
            // mixing.
            for (value in 0 until 256) {
                val d = value / 255.0
                val linearValue = if (d <= 0.04045) {
                    d / 12.92
                } else {
                    ((d + 0.055) / 1.055).pow(2.4)
                }
                srgbToLinear[value] = linearValue.toFloat()
            }
            val channelCount = pixelCount * 3
            val linear = FloatArray(channelCount)
            for (index in 0 until channelCount) {
                // Maps a packed RGB index to its RGBA byte offset, skipping alpha; for example
                // index 4 is pixel 1 green at offset 1 + 4 = 5.
                linear[index] = srgbToLinear[framed[index % 3 + index / 3 * 4].toInt() and 0xff]
            }
            val scratchA = FloatArray(channelCount)
            val scratchB = FloatArray(channelCount)
            val softened = boxBlur(linear, scratchA, scratchB, framedImage.width, framedImage.height, 1, 1)
            // The halation blur below reuses scratchA and scratchB, so this soft result is copied
            // before that call.
            val soft = softened.copyOf()

            // Highlights weighted by luminance feed the halation blur.
            val highlights = linear.copyOf(channelCount)
            for (pixel in 0 until pixelCount) {
                val base = pixel * 3
                // Rec. 709 luminance weights; pixels under 0.38 luminance add nothing to halation
                // and those above 0.95 add their full color.
                val weight = smoothstep(
                    0.38f, 0.95f,
                    linear[base + 2] * 0.0722f + (linear[base + 1] * 0.7152f + linear[base] * 0.2126f)
                )
                for (channel in 0 until 3) {
                    highlights[base + channel] *= weight
                }
            }
            val blurWidth = framedImage.width
            // The halation radius grows with width, one step per 85 columns and at least 2, so the
            // glow looks the same at any output size.
            val radius = maxOf(2, blurWidth / 85)
            val halation = boxBlur(highlights, scratchA, scratchB, blurWidth, framedImage.height, radius, 3)

            val shadows = if (instax) {
                floatArrayOf(aging * 0.002f + 0.003f, 0.003f * aging + 0.004f, 0.003f * aging + 0.005f)
            } else {
                floatArrayOf(aging * 0.003f + 0.003f, aging * 0.009f + 0.008f, aging * 0.01f + 0.009f)
            }
            val whites = if (instax) {
                floatArrayOf(0.9f - aging * 0.045f, 0.895f - aging * 0.05f, 0.88f - aging * 0.06f)
            } else {
                floatArrayOf(0.87f - aging * 0.055f, 0.865f - aging * 0.065f, 0.84f - aging * 0.08f)
            }
            val exposure = if (instax) 1.02f else 1.0f
            val toneCurve = FloatArray(4096)
            for (index in 0 until 4096) {
                // The curve's input spans 0 to 2 across 4096 entries, leaving headroom above 1.0
                // for halation and mixing to overshoot.
                val value = (index / 4095.0f * 2.0f * exposure * 0.79f).pow(aging * 0.06f + 1.32f)
                // Rolloff shaping that reaches exactly 1 when value is 1 (1.55 / 1.55) and is
                // capped at 1 above that.
                toneCurve[index] = minOf(1.0f, 1.55f * value / (value + 0.55f))
            }
            // Linear to sRGB output encoding table.
            val encode = IntArray(8192)
            for (index in 0 until 8192) {
                // Table indexed by linear value times 8191, giving an sRGB byte per step.
                encode[index] = clampToByte(linearToSrgb(index / 8191.0) * 255.0)
            }
            // Starting from a copy of framed keeps its layout; every RGB and alpha byte is
            // overwritten below.
            val developed = framed.copyOf(byteCount)
            val tint = if (instax) floatArrayOf(0.002f, 0.001f, 0.0f) else floatArrayOf(0.012f, 0.004f, -0.006f)
            for (y in 0 until outHeight) {
                // Checked once per row so a cancelled worker thread stops within one row.
                if (Thread.currentThread().isInterrupted) {
                    throw InterruptedException("Print development cancelled")
                }
                val v = y.toFloat() / maxOf(1, outHeight - 1)
                for (x in 0 until outWidth) {
                    val u = x.toFloat() / maxOf(1, outWidth - 1)
                    val pixel = y * outWidth + x
                    val offset = pixel * 3
                    // Squared distance from a center just above mid-height, stretched by 1.5; a
                    // corner gives about 0.56 + 0.50 = 1.06, the strongest vignette.
                    val radial = ((u - 0.5f) * 1.5f).pow(2) + ((v - 0.47f) * 1.5f).pow(2)
                    val grain = valueNoise(3.8f * u, v * 4.2f, seed + 91) - 0.5f
                    val vignette = ((0.07f * aging + 0.025f) * grain + 1.0f) *
                        (1.0f - (aging * 0.08f + 0.11f) * radial)
                    // softMix is the share of the blurred image in the base color, and the sharp
                    // linear pixel gets the remainder.
                    val softMix = if (instax) 0.1f * aging + 0.5f else 0.13f * aging + 0.64f
                    val sharpMix = 1.0f - softMix
                    val red = mixTone(
                        halation[offset], 0.055f,
                        soft[offset] * softMix + linear[offset] * sharpMix, vignette
                    )
                    val green = mixTone(
                        halation[offset + 1], 0.045f,
                        soft[offset + 1] * softMix + linear[offset + 1] * sharpMix, vignette
                    )
                    val blue = mixTone(
                        halation[offset + 2], 0.035f,
                        soft[offset + 2] * softMix + linear[offset + 2] * sharpMix, vignette
                    )
                    // Darkening and grain along the frame edges, plus a faint band near the bottom.
                    val edge = exp(-minOf(minOf(u, 1.0f - u), minOf(v, 1.0f - v)) * 150.0f)
                    // edge is 1 on the border and drops quickly inward: at 0.02 from an edge it is
                    // exp(-3), about 0.05.
                    val edgeGrain = (valueNoise(30.0f * u, v * 28.0f, seed + 23) * 0.72f + 0.28f) * edge
                    // Gaussian bump centered at v = 0.982 with width 0.009, so only the rows near
                    // the bottom pick up the stripe.
                    val band = exp(-((v - 0.982f) / 0.009f).pow(2))
                    val stripe = mixTone(sin(u * 28.0f + 0.4f), 0.6f, 0.4f, band)
                    val luma = blue * 0.0722f + (green * 0.7152f + red * 0.2126f)
                    val pixelNoise = hashNoise(pixel, seed + 207)
                    // pixel / 2 makes each pair of consecutive pixel indices share the first hash,
                    // so the grain amount mixes a coarse and a per-pixel term.
                    val grainAmount = mixTone(
                        aging, 1.9f, 0.7f,
                        (hashNoise(pixel / 2, seed + 523) + pixelNoise - 1.0).toFloat()
                    )
                    // Grain weight runs from 1.0 times grainAmount at black down to 0.65 times it
                    // at luma 1 or above.
                    val grainStrength = ((1.0f - minOf(1.0f, luma)) * 0.35f + 0.65f) * grainAmount
                    for (channel in 0 until 3) {
                        val saturation = if (instax) 1.02f - aging * 0.03f else 0.87f - aging * 0.05f
                        val mixed = when (channel) {
                            0 -> blue * 0.01f + (green * 0.055f + 0.935f * red)
                            1 -> 0.02f * blue + (green * 0.95f + red * 0.03f)
                            else -> blue * 0.895f + (green * 0.065f + 0.04f * red)
                        }
                        // Saturation scales each channel's distance from luma; the value is mapped
                        // so 1.0 lands at index 2047, the middle of the curve, and is clamped to
                        // the table.
                        val curveIndex = (((mixed - luma) * saturation + luma) * 2047.5f).toInt().coerceIn(0, 4095)
                        val shadow = shadows[channel]
                        val toned = (whites[channel] - shadow) * toneCurve[curveIndex] + shadow
                        val tinted = (aging * 0.024f + 0.012f) * edgeGrain + (grain * aging * tint[channel] + toned)
                        val stripeWeight = if (channel == 0) 0.012f else 0.004f
                        // Red gets three times the stripe weight of green and blue, and the sum is
                        // clamped into the encode table range.
                        val encodeIndex = ((stripe * aging * stripeWeight + tinted) * 8191.0f).toInt().coerceIn(0, 8191)
                        // Grain is added to the already encoded byte, then clamped to a byte.
                        developed[pixel * 4 + channel] = clampToByte(encode[encodeIndex] + grainStrength).toByte()
                    }
                    developed[pixel * 4 + 3] = -1
                }
            }
            return RasterImage(developed, outWidth, outHeight)
        }
        // The old-feed paper only reduces the longest side to 363 pixels and adds no film effects.
        if (paperID == "instagram-2010") {
            // Downscale to the small size of that era's feed images.
            val width = source.width
            val height = source.height
            val scale = minOf(1.0f, 363.0f / maxOf(width, height))
            val targetW = maxOf(1, (width * scale).roundToInt())
            val targetH = maxOf(1, (height * scale).roundToInt())
            // Sources already at or below 363 on the longest side keep a scale of 1 and are
            // returned as they are. Example: 1000x800 scales by 0.363 to 363x290.
            if (targetW == width && targetH == height) {
                return source
            }
            val bytes = ByteArray(targetW * targetH * 4)
            val sample = FloatArray(3)
            for (y in 0 until targetH) {
                for (x in 0 until targetW) {
                    sampleBilinear(source, (x + 0.5f) / targetW, (y + 0.5f) / targetH, sample)
                    val index = (y * targetW + x) * 4
                    for (channel in 0 until 3) {
                        bytes[index + channel] = clampToByte(sample[channel]).toByte()
                    }
                    bytes[index + 3] = -1
                }
            }
            return RasterImage(bytes, targetW, targetH)
        }
        return source
    }

    /**
     * Copies ARGB ints into RGBA bytes; alpha is always written as 255, so transparency in the
     * bitmap is dropped.
     */
    private fun fromBitmap(bitmap: Bitmap): RasterImage {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val bytes = ByteArray(pixels.size * 4)
        pixels.forEachIndexed { index, pixel ->
            val target = index * 4
            bytes[target] = Color.red(pixel).toByte()
            bytes[target + 1] = Color.green(pixel).toByte()
            bytes[target + 2] = Color.blue(pixel).toByte()
            bytes[target + 3] = 255.toByte()
        }
        return RasterImage(bytes, bitmap.width, bitmap.height)
    }

    /**
     * Inverse of fromBitmap: packs RGB bytes into opaque ARGB ints, ignoring the stored alpha
     * byte.
     */
    private fun RasterImage.toBitmap(): Bitmap {
        val count = width * height
        val colors = IntArray(count)
        for (index in 0 until count) {
            val offset = index * 4
            colors[index] = (0xff shl 24) or
                ((pixels[offset].toInt() and 0xff) shl 16) or
                ((pixels[offset + 1].toInt() and 0xff) shl 8) or
                (pixels[offset + 2].toInt() and 0xff)
        }
        return Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888)
    }

    /**
     * Returns the text unchanged if it fits; otherwise it keeps as many leading characters as fit
     * beside the ellipsis and appends it.
     */
    private fun String.ellipsize(paint: Paint, maxWidth: Float): String {
        if (paint.measureText(this) <= maxWidth) {
            return this
        }
        val available = maxWidth - paint.measureText("…")
        return take(paint.breakText(this, true, available.coerceAtLeast(0.0f), null)) + "…"
    }

    /**
     * Validates the composition, then scales its canvas so the longer side equals maxSide clamped
     * to 2..4096, with both sides even and at least 2. Example: canvas 1080x1350 and maxSide 2000
     * give scale about 1.48 and an output of 1600x2000.
     */
    private fun dimensions(
        composition: CreativeComposition,
        maxSide: Int,
        tolerateIncompletePhotoWall: Boolean
    ): Pair<Int, Int> {
        if (!composition.isValid()) {
            throw CreativeException("相纸配置无法读取，原图已保留。")
        }
        // Missing photo-wall windows are allowed only when the caller asks for it.
        if (!tolerateIncompletePhotoWall && !composition.isComplete()) {
            throw CreativeException("请补齐拼图照片后再导出。")
        }
        val limit = maxSide.coerceIn(2, 4096)
        val scale = limit.toFloat() / maxOf(composition.canvas[0], composition.canvas[1]).toFloat()
        val width = (composition.canvas[0].toFloat() * scale)
            .toInt().let { (it / 2) * 2 }.coerceAtLeast(2)
        val height = (composition.canvas[1].toFloat() * scale)
            .toInt().let { (it / 2) * 2 }.coerceAtLeast(2)
        // The pixel cap is 16777216 or maxMemory / 80, whichever is smaller, checked before any
        // bitmap is allocated.
        if (width.toLong() * height > minOf(16777216L, Runtime.getRuntime().maxMemory() / 80L)) {
            throw CreativeException("图片尺寸超出设备内存，请选择较小的导出尺寸")
        }
        return width to height
    }

    /**
     * Paints the paper image stretched over the whole canvas and then, for the two social-feed
     * paper IDs, the header strip; both are drawn over whatever windows are already on the canvas.
     */
    private fun drawDecorations(
        canvas: Canvas,
        width: Int,
        height: Int,
        composition: CreativeComposition,
        catalog: CreativeCatalog
    ) {
        val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
        val paper = composition.paper
        // A paper that names an asset must resolve to bytes, otherwise the render fails; a paper
        // without an asset skips the image.
        val resourceBytes = paper?.asset?.let {
            catalog.assetBytes(it) ?: throw CreativeException("相纸素材暂不可用，请重试。")
        }
        if (resourceBytes != null) {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeByteArray(resourceBytes, 0, resourceBytes.size, bounds)
            // Only the header is decoded first, to reject empty or oversized images before a full
            // decode.
            if (bounds.outWidth !in 1..4096 || bounds.outHeight !in 1..4096) {
                throw CreativeException("相纸素材暂不可用，请重试。")
            }
            val paperSample = BitmapFactory.Options().apply {
                inSampleSize = 1
                // Doubles the sample size while half the current decode still covers the output.
                // Example: a 4000x3000 asset for 900x700 ends at 4 and decodes about 1000x750.
                while (bounds.outWidth / (inSampleSize * 2) >= width && bounds.outHeight / (inSampleSize * 2) >= height) {
                    inSampleSize *= 2
                }
            }
            BitmapFactory.decodeByteArray(resourceBytes, 0, resourceBytes.size, paperSample)?.let { source ->
                try {
                    canvas.drawBitmap(
                        source,
                        Rect(0, 0, source.width, source.height),
                        RectF(0f, 0f, width.toFloat(), height.toFloat()),
                        paint
                    )
                } finally {
                    // The decoded paper is recycled right after drawing, even if drawing throws.
                    source.recycle()
                }
            } ?: throw CreativeException("相纸素材暂不可用，请重试。")
        }
        if (composition.paperID in listOf("instagram-modern", "instagram-2010")) {
            drawSocialHeader(
                canvas, width, height, composition.paperID == "instagram-2010",
                SocialProfilePreset.find(composition.socialProfileID), catalog
            )
        }
    }

    /**
     * Lays the header out in a fixed reference space, 393x504 for the old layout or 416x691 for
     * the newer one, and scales the canvas so those coordinates fit the output.
     */
    private fun drawSocialHeader(
        canvas: Canvas,
        width: Int,
        height: Int,
        thirdGeneration: Boolean,
        profile: SocialProfilePreset,
        catalog: CreativeCatalog
    ) {
        val social = RectF(0f, if (thirdGeneration) 54f else 53f, if (thirdGeneration) 393f else 416f, if (thirdGeneration) 108f else 107f)
        val avatar = RectF(
            if (thirdGeneration) 8f else 18f,
            if (thirdGeneration) 60f else 61f,
            if (thirdGeneration) 42f else 45f,
            if (thirdGeneration) 94f else 88f
        )
        val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
        canvas.save()
        try {
            // Non-uniform scale: x and y stretch independently to match the reference size.
            canvas.scale(width.toFloat() / if (thirdGeneration) 393f else 416f, height.toFloat() / if (thirdGeneration) 504f else 691f)
            // Clipping to the header strip keeps the text and avatar from drawing outside it.
            canvas.clipRect(social)
            paint.color = Color.WHITE
            canvas.drawRect(social, paint)
            paint.color = Color.parseColor(profile.accent)
            canvas.drawOval(avatar, paint)
            val bytes = catalog.assetBytes(profile.photoAsset)
            val photo = bytes?.let {
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeByteArray(it, 0, it.size, bounds)
                // Profile photos must decode to sides of 1..512; anything else, or missing bytes,
                // falls back to the initials drawn on the accent circle.
                if (bounds.outWidth !in 1..512 || bounds.outHeight !in 1..512) null
                else BitmapFactory.decodeByteArray(it, 0, it.size)
            }
            if (photo != null) {
                try {
                    canvas.save()
                    canvas.clipPath(Path().apply { addOval(avatar, Path.Direction.CW) })
                    canvas.drawBitmap(photo, null, avatar, paint)
                    canvas.restore()
                } finally {
                    photo.recycle()
                }
            } else {
                drawSocialHeaderText(
                    paint, canvas, profile.initials, avatar.left, if (thirdGeneration) 70f else 69f,
                    avatar.width(), 12f, if (thirdGeneration) 10f else 8f,
                    bold = true, color = Color.WHITE
                )
            }
            // Drawn last, the white ring covers the edge of either the photo or the initials
            // circle.
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 1.5f
            paint.color = Color.WHITE
            canvas.drawOval(avatar, paint)
            paint.style = Paint.Style.FILL
            if (thirdGeneration) {
                drawSocialHeaderText(paint, canvas, profile.username, 52f, 61f, 245f, 16f, 12f, color = Color.rgb(28, 33, 38), bold = true)
                drawSocialHeaderText(paint, canvas, profile.location, 52f, 79f, 245f, 13f, 9f, color = Color.rgb(97, 107, 115))
                drawSocialHeaderText(paint, canvas, "53s", 340f, 63f, 40f, 14f, 9f, color = Color.GRAY)
            } else {
                drawSocialHeaderText(paint, canvas, profile.username, 53f, 67f, 280f, 15f, 10f, bold = true)
                drawSocialHeaderText(paint, canvas, profile.location, 53f, 82f, 280f, 12f, 7f, color = Color.rgb(97, 107, 115))
                drawSocialHeaderText(paint, canvas, "•••", 375f, 67f, 30f, 16f, 13f, bold = true, color = Color.BLACK)
            }
        } finally {
            canvas.restore()
        }
    }

    /**
     * Sets the color, size and weight, then draws one ellipsized line clipped to its box; top
     * minus ascent puts the glyph tops at the box's top edge, since ascent is negative.
     */
    private fun drawSocialHeaderText(
        paint: Paint,
        canvas: Canvas,
        value: String,
        left: Float,
        top: Float,
        width: Float,
        height: Float,
        textSize: Float,
        bold: Boolean = false,
        color: Int = Color.rgb(28, 33, 38)
    ) {
        paint.color = color
        paint.textSize = textSize
        paint.typeface = Typeface.create("sans-serif-medium", if (bold) Typeface.BOLD else Typeface.NORMAL)
        canvas.save()
        try {
            canvas.clipRect(left, top, left + width, top + height)
            canvas.drawText(value.ellipsize(paint, width), left, top - paint.ascent(), paint)
        } finally {
            canvas.restore()
        }
    }

    /**
     * Window coordinates are fractions of the canvas (left, top, width, height); the photo is
     * developed for the window's pixel size, cover-scaled, placed by the stored alignment and
     * clipped to the window.
     */
    private fun drawWindow(
        canvas: Canvas,
        developedSource: RasterImage,
        composition: CreativeComposition,
        index: Int,
        width: Int,
        height: Int
    ) {
        val window = composition.windows[index]
        val target = RectF(
            window[0] * width,
            window[1] * height,
            (window[0] + window[2]) * width,
            (window[1] + window[3]) * height
        )
        val developed = develop(
            developedSource,
            composition.paperID,
            target.width().toInt().coerceAtLeast(1),
            target.height().toInt().coerceAtLeast(1)
        )
        val source = developed.toBitmap()
        try {
            // Cover scale: the larger ratio makes the image fill the window, and the overflow is
            // cut off by the clip.
            val scale = maxOf(target.width() / source.width, target.height() / source.height)
            val drawWidth = source.width * scale
            val drawHeight = source.height * scale
            val alignment = composition.offsets.getOrNull(index) ?: listOf(0.5f, 0.5f)
            // Alignment 0 pins the image's left or top edge, 1 its right or bottom edge; with no
            // stored offset the image is centered.
            val left = target.left - (drawWidth - target.width()) * alignment[0]
            val top = target.top - (drawHeight - target.height()) * alignment[1]
            canvas.save()
            try {
                canvas.clipRect(target)
                canvas.drawBitmap(
                    source,
                    null,
                    RectF(left, top, left + drawWidth, top + drawHeight),
                    Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
                )
            } finally {
                canvas.restore()
            }
        } finally {
            source.recycle()
        }
    }

    /**
     * Windows 1 onward and the decorations are drawn into a transparent layer, and window 0 is
     * left for PreparedFrames.render. The interrupt callback runs before each window and around
     * the decorations, so a callback that throws stops the work between steps.
     */
    @Throws(CreativeException::class, IOException::class, InterruptedException::class, NoSuchAlgorithmException::class)
    fun prepareFrames(
        composition: CreativeComposition,
        maxSide: Int,
        catalog: CreativeCatalog,
        bytesFor: (String) -> ByteArray?,
        interrupt: () -> Unit = {}
    ): PreparedFrames {
        val (width, height) = dimensions(composition, maxSide, false)
        // The layer is either handed to PreparedFrames, which then owns and closes it, or recycled
        // in the catch below.
        val layer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        return try {
            val canvas = Canvas(layer)
            for (index in 1 until composition.count) {
                interrupt()
                val photoId = composition.extraPhotoIds[index - 1]
                    ?: throw CreativeException("拼图照片暂不可用，请重新选择该格照片。")
                val bytes = bytesFor(photoId)
                    ?: throw CreativeException("拼图照片暂不可用，请重新选择该格照片。")
                val source = BitmapUtils.INSTANCE.decodeBytesToRgbaImage(bytes, maxSide.coerceIn(2, 4096))
                drawWindow(canvas, source, composition, index, width, height)
            }
            interrupt()
            drawDecorations(canvas, width, height, composition, catalog)
            interrupt()
            PreparedFrames(composition, layer)
        } catch (error: Throwable) {
            layer.recycle()
            throw error
        }
    }

    /**
     * One-shot version of prepareFrames plus PreparedFrames.render; with tolerantExport,
     * incomplete photo walls and windows whose photo bytes are missing are skipped and left dark.
     */
    fun render(
        source: RasterImage,
        composition: CreativeComposition,
        maxSide: Int,
        catalog: CreativeCatalog,
        bytesFor: (String) -> ByteArray?,
        tolerantExport: Boolean = false
    ): RasterImage {
        val (width, height) = dimensions(composition, maxSide, tolerantExport)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        return try {
            val canvas = Canvas(bitmap)
            // The dark fill shows through in any window left empty and anywhere the paper image is
            // transparent.
            canvas.drawColor(Color.rgb(15, 15, 15))
            composition.windows.indices.forEach { index ->
                val image = when (index) {
                    0 -> source
                    else -> {
                        val id = composition.extraPhotoIds.getOrNull(index - 1)
                        val bytes = id?.let(bytesFor)
                        if (bytes == null) {
                            // Returning from the lambda skips only this window; the remaining
                            // windows and the decorations are still drawn.
                            if (tolerantExport) return@forEach
                            throw CreativeException("拼图照片暂不可用，请重新选择该格照片。")
                        }
                        BitmapUtils.INSTANCE.decodeBytesToRgbaImage(bytes, maxSide.coerceIn(2, 4096))
                    }
                }
                drawWindow(canvas, image, composition, index, width, height)
            }
            // Decorations go on last so the paper covers the window edges.
            drawDecorations(canvas, width, height, composition, catalog)
            fromBitmap(bitmap)
        } finally {
            // The result already holds its own byte copy from fromBitmap, so the canvas bitmap is
            // recycled on success as well as on failure.
            bitmap.recycle()
        }
    }

    /**
     * Owns the prepared layer; render may be called for many frames until close, which recycles
     * the layer and can be called more than once.
     */
    class PreparedFrames(private val composition: CreativeComposition, private val layer: Bitmap) : AutoCloseable {
        override fun close() { if (!layer.isRecycled) layer.recycle() }

        @Throws(InterruptedException::class)
        fun render(source: RasterImage): RasterImage {
            // Calls after close fail here instead of drawing from a recycled bitmap.
            check(!layer.isRecycled) { "创意模板已经关闭。" }
            val bitmap = Bitmap.createBitmap(layer.width, layer.height, Bitmap.Config.ARGB_8888)
            return try {
                val canvas = Canvas(bitmap)
                canvas.drawColor(Color.rgb(15, 15, 15))
                // The output uses the layer's size, so each frame matches the prepared windows and
                // decorations.
                drawWindow(canvas, source, composition, 0, layer.width, layer.height)
                // The layer goes over window 0, so the paper and other windows cover its edges
                // just as in the one-shot render.
                canvas.drawBitmap(layer, 0f, 0f, null)
                fromBitmap(bitmap)
            } finally {
                bitmap.recycle()
            }
        }
    }
}

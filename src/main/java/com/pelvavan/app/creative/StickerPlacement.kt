/*
 * Records one emoji sticker's kind, position, fractional size and rotation.
 */
package com.pelvavan.app.creative

data class StickerPlacement(val kind: EmojiStickerKind, val x: Float, val y: Float, val sizeFraction: Float, val angleDegrees: Float)

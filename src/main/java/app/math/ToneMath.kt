/*
 * The small tone step the print development repeats: a scaled term added to a base, then
 * weighted, as (value * scale + base) * weight.
 */
package app.math

fun mixTone(value: Float, scale: Float, base: Float, weight: Float): Float = (value * scale + base) * weight

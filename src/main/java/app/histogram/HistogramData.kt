package app.histogram

/**
 * Per-level counts of a rendered frame, as ColorTransfer.buildHistogram samples them: red, green
 * and blue, then luminance in [bins], over [total] sampled pixels.
 */
class HistogramData(
    val red: IntArray,
    val green: IntArray,
    val blue: IntArray,
    val bins: IntArray,
    val total: Int,
)

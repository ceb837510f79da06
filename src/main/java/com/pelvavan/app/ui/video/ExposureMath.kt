package com.pelvavan.app.ui.video

import kotlin.math.round

object ExposureMath {
    /**
     * The exposure compensation index nearest ev in steps of step, kept in lower..upper; null when
     * ev or step isn't usable or the range is empty. ev 0.5 in steps of 1/3 gives 2.
     */
    fun indexFor(ev: Float, step: Float, lower: Int, upper: Int): Int? {
        if (!ev.isFinite() || !step.isFinite() || step <= 0.0f || upper < lower) return null
        return round(ev / step).toInt().coerceIn(lower, upper)
    }
}

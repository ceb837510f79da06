/*
 * Sorts camera looks by pinned index; a look missing from the map compares as null, so it sorts
 * first.
 */
package com.pelvavan.app.data

import com.pelvavan.app.ui.camera.CameraLook
import java.util.Comparator

private class PinnedOrderComparator(
    private val pinned: HashMap<String, Int>,
) : Comparator<CameraLook> {
    override fun compare(a: CameraLook, b: CameraLook): Int =
        compareValues(pinned[a.id], pinned[b.id])
}

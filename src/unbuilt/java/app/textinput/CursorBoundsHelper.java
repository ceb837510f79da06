/*
 * Forwards one visible line's rectangle to an Android cursor-anchor builder through a single
 * static entry point.
 */
package app.textinput;

import android.view.inputmethod.CursorAnchorInfo;

public abstract class CursorBoundsHelper {

    /**
     * Adds a line's bounds into [cursorAnchorInfoBuilder].
     *
     * @param cursorAnchorInfoBuilder The {@link CursorAnchorInfo.Builder} instance where the line
     *   bounds should be added.
     */
    public static void addLineBounds(
            CursorAnchorInfo.Builder cursorAnchorInfoBuilder,
            float left,
            float top,
            float right,
            float bottom) {
        // The builder method exists only from API 34, and no coordinate is checked or reordered
        // before the call.
        cursorAnchorInfoBuilder.addVisibleLineBounds(left, top, right, bottom);
    }
}

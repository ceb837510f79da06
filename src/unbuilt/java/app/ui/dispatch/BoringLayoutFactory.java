/*
 * Static helpers over Android's BoringLayout: measureBoring yields the Metrics that
 * createBoringLayout takes, and a third helper casts a plain object to an accessibility services
 * state listener; none of them keeps state.
 */
package app.ui.dispatch;

import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

public abstract class BoringLayoutFactory {
    public static BoringLayout.Metrics measureBoring(CharSequence charSequence, TextPaint textPaint, TextDirectionHeuristic textDirectionHeuristic) {
        // Returns null when the text cannot be laid out as a single boring line; passing null as
        // the last argument lets isBoring allocate fresh Metrics.
        return BoringLayout.isBoring(charSequence, textPaint, textDirectionHeuristic, true, null);
    }

    public static BoringLayout createBoringLayout(CharSequence charSequence, TextPaint textPaint, int i, Layout.Alignment alignment, float multiplier, float spacing, BoringLayout.Metrics metrics, boolean includePad, boolean useFallbackLineSpacing, TextUtils.TruncateAt ellipsize, int ellipsizedWidth) {
        // The constructor takes useFallbackLineSpacing last, so its argument order differs from
        // this method's.
        return new BoringLayout(charSequence, textPaint, i, alignment, multiplier, spacing,
                metrics, includePad, ellipsize, ellipsizedWidth, useFallbackLineSpacing);
    }

    public static AccessibilityManager.AccessibilityServicesStateChangeListener toServicesStateListener(Object api33Listener) {
        return (AccessibilityManager.AccessibilityServicesStateChangeListener) api33Listener;
    }
}

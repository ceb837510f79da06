/*
 * Formats a fraction as a rounded whole percent; 0.256 gives "26%".
 */
package app.ui.studio;

public final class PercentFormatter {
    public static final PercentFormatter instance = new PercentFormatter();

    public static String formatPercent(float value) {
        return Math.round(value * 100f) + "%";
    }
}

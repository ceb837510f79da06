package app.tone;

/**
 * The three 256-entry channel tables FilterMath.buildToneCurves folds the tone settings into: the
 * level each input byte of red, green and blue maps to.
 */
public final class FilterTable {
    public final int[] red;
    public final int[] green;
    public final int[] blue;

    public FilterTable(int[] red, int[] green, int[] blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}

/*
 * Turns a Float into a rounded percent label, dividing by ratio first when useRatio is set.
 */
package app.ui.studio;

public final class PercentScaleMapper implements a.xc.b {
    public final boolean useRatio;
    public final float ratio;

    public PercentScaleMapper(boolean useRatio, float ratio) {
        this.useRatio = useRatio;
        this.ratio = ratio;
    }

    @Override
    public final Object invoke(Object obj) {
        float value = (Float) obj;
        if (useRatio) {
            // Ratio 2 and value 1.5 give 0.75, which becomes "75%".
            int r = Math.round((value / ratio) * 100.0f);
            return new StringBuilder().append(r).append("%").toString();
        }
        // Value 0.256 becomes 25.6, which rounds to "26%".
        int r = Math.round(value * 100.0f);
        return new StringBuilder().append(r).append("%").toString();
    }
}

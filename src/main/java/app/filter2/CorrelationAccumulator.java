/*
 * add feeds one (x, y) pair into the sums and correlation reads them. The fields are public,
 * mutable and unsynchronized, so a reset means zeroing all six.
 */
package app.filter2;

/**
 * Running sums for the Pearson correlation of paired samples.
 */
public final class CorrelationAccumulator {
    public double sumX;

    public double sumY;

    public double sumXX;

    public double sumYY;

    public double sumXY;

    public double count;

    public final void add(double x, double y) {
        sumX += x;
        sumY += y;
        sumXX += x * x;
        sumYY += y * y;
        sumXY += x * y;
        count += 1.0;
    }

    /**
     * Returns 0 when there are no samples or either variance is too small.
     */
    public final double correlation() {
        if (!(this.count > 0.0) || !(this.varianceX() > 1.0E-6) || !(this.varianceY() > 1.0E-6)) {
            return 0.0;
        }
        // The variances are sums of squared deviations, not divided by count, and the count
        // factors cancel in the ratio. The 1e-6 checks apply to these undivided sums. For example,
        // pairs (0,0) and (1,1) give covariance 1 - 1*1/2 = 0.5 and both variances 0.5, so the
        // result is 0.5/sqrt(0.25) = 1.
        final double covariance = this.sumXY - (this.sumX * this.sumY) / this.count;
        return covariance / Math.sqrt(this.varianceY() * this.varianceX());
    }

    public final double varianceX() {
        return this.sumXX - (this.sumX * this.sumX) / Math.max(this.count, 1.0);
    }

    public final double varianceY() {
        return this.sumYY - (this.sumY * this.sumY) / Math.max(this.count, 1.0);
    }
}

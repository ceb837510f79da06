/*
 * Produces 2D value noise by hashing integer lattice corners with a seed and blending the four
 * corners around a point with weights from CommonOps.cubicTerm. It also samples an RGBA raster
 * bilinearly from normalized coordinates, reading each corner channel through channelValue, which
 * scales the channel by the pixel's alpha.
 */
package app.util;

public abstract class ValueNoise {
    // Interpolates the lattice values of the four cell corners around the point.
    public static float valueNoise(float x, float y, int seed) {
        // floor rather than a cast, so negative inputs fall into the lower cell. For example, x =
        // -0.25 gives cellX = -1 and fracX = 0.75, keeping the fraction in [0, 1).
        int cellX = (int) (float) Math.floor(x);
        int cellY = (int) (float) Math.floor(y);
        float fracX = x - cellX;
        float fracY = y - cellY;
        float weightX = app.support.CommonOps.cubicTerm(fracX, 2.0F, 3.0F, fracX * fracX);
        float weightY = app.support.CommonOps.cubicTerm(fracY, 2.0F, 3.0F, fracY * fracY);
        float corner = hash(seed, cellX, cellY);
        float inverseX = 1.0F - weightX;
        int nextX = cellX + 1;
        // This is the lower row, blending cellX and nextX at cellY by weightX. The upper row is
        // built the same way at nextY, and the two rows are then mixed by weightY.
        float bottom = hash(seed, nextX, cellY) * weightX + corner * inverseX;
        int nextY = cellY + 1;
        float topLeft = hash(seed, cellX, nextY) * inverseX;
        return (hash(seed, nextX, nextY) * weightX + topLeft) * weightY + (1.0F - weightY) * bottom;
    }

    public static final float hash(int seed, int x, int y) {
        // The int products may overflow and wrap silently. Equal seed and coordinates always give
        // the same value, so the noise is repeatable.
        return (float) IntHash.hash(x * 73856093 ^ y * 19349663, seed);
    }

    public static void sampleBilinear(app.filter2.RasterImage rasterImage, float u, float v, float[] out) {
        // u and v are clamped to [0, 1] and scaled to the last pixel index. Example: width 5 and u
        // = 0.6 give pixelX = 2.4, so x0 = 2, x1 = 3 and tx = 0.4.
        float clampedU = FloatMath.clamp(u, 0.0F, 1.0F);
        int maxX = rasterImage.width - 1;
        float pixelX = clampedU * maxX;
        float clampedV = FloatMath.clamp(v, 0.0F, 1.0F);
        int maxY = rasterImage.height - 1;
        float pixelY = clampedV * maxY;
        // pixelX is never negative after clamping, so truncating to int acts as floor here.
        int x0 = (int) pixelX;
        int y0 = (int) pixelY;
        // The neighbour is capped at the last column and row. At u = 1 both x0 and x1 are the edge
        // pixel, and tx is 0.
        int x1 = Math.min(maxX, x0 + 1);
        int y1 = Math.min(maxY, y0 + 1);
        float tx = pixelX - x0;
        float ty = pixelY - y0;
        // Only the first three channels are written, so out needs a length of at least 3. Alpha is
        // not interpolated but is applied per corner inside channelValue.
        for (int channel = 0; channel < 3; channel++) {
            float corner = channelValue(channel, x0, y0, rasterImage);
            float inverseTx = 1.0F - tx;
            float bottom = channelValue(channel, x1, y0, rasterImage) * tx + corner * inverseTx;
            float topLeft = channelValue(channel, x0, y1, rasterImage) * inverseTx;
            out[channel] = (channelValue(channel, x1, y1, rasterImage) * tx + topLeft) * ty + (1.0F - ty) * bottom;
        }
    }

    // Reads one channel of an RGBA pixel, weighted by the pixel's alpha.
    public static final float channelValue(int channel, int x, int y, app.filter2.RasterImage rasterImage) {
        // Pixels are stored row by row with 4 bytes each, so the byte at offset + 3 is the alpha
        // of the pixel at (x, y).
        int offset = (y * rasterImage.width + x) * 4;
        byte[] pixels = rasterImage.pixels;
        // Masking with 0xff turns the signed byte into 0 to 255 before alpha is scaled to [0, 1].
        float alpha = (pixels[offset + 3] & 0xff) / 255.0F;
        return app.math.MathOps.composite(1.0F, alpha, 255.0F, (pixels[offset + channel] & 0xff) * alpha);
    }
}

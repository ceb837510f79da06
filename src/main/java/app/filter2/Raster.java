/*
 * Pairs an RGBA image with the x, y offset at which it is to be drawn onto a larger image, as the
 * segment text renderer returns it.
 */
package app.filter2;

public final class Raster {
    public final RgbaImage image;
    public final int x;
    public final int y;

    public Raster(RgbaImage image, int x, int y) {
        this.image = image;
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Raster)) {
            return false;
        }
        Raster raster = (Raster) obj;
        // The image is compared by reference, so two rasters holding distinct but identical images
        // are unequal.
        if (this.image != raster.image) {
            return false;
        }
        if (this.x == raster.x && this.y == raster.y) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return (this.image.hashCode() * 31 + Integer.hashCode(this.x)) * 31 + Integer.hashCode(this.y);
    }

    @Override
    public final String toString() {
        return "Raster(image=" + this.image + ", x=" + this.x + ", y=" + this.y + ")";
    }
}

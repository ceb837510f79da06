package app.filter2;

import app.modifier.ModifierExt;

/**
 * An image placed with its top-left corner at (x, y) inside a larger image.
 */
public final class Raster {
    public final RasterImage image;
    public final int x;
    public final int y;

    public Raster(RasterImage image, int x, int y) {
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
        // The image is compared by reference, so two images with identical pixels still count as
        // unequal.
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
        // Uses the image's identity hash, which stays consistent with the reference comparison in
        // equals.
        return Integer.hashCode(this.y) + ModifierExt.hashInt(this.x, this.image.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        return ModifierExt.appendIntAndClose(new StringBuilder("Raster(image=").append(this.image).append(", x=").append(this.x).append(", y="), this.y, ")");
    }
}

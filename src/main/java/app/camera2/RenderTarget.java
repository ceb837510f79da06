/*
 * Immutable holder pairing a texture id and a framebuffer id with their pixel width and height;
 * equality, hashing and the string form each use all four ints, so two instances with the same ids
 * and size are interchangeable as map keys.
 */
package app.camera2;


public final class RenderTarget {
   public final int texture;
   public final int framebuffer;
   public final int width;
   public final int height;

   public RenderTarget(int texture, int framebuffer, int width, int height) {
      this.texture = texture;
      this.framebuffer = framebuffer;
      this.width = width;
      this.height = height;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof RenderTarget)) {
         return false;
      } else {
         RenderTarget target = (RenderTarget)other;
         if (this.texture != target.texture) {
            return false;
         } else if (this.framebuffer != target.framebuffer) {
            return false;
         } else if (this.width != target.width) {
            return false;
         } else {
            return this.height == target.height;
         }
      }
   }

   @Override
   public int hashCode() {
      // Folds the fields as ((texture*31 + framebuffer)*31 + width)*31 + height, since
      // Integer.hashCode returns the int itself; for 1, 2, 3, 4 the steps give 31, 1023, 31806 and
      // then 31810. Overflow simply wraps.
      var result = Integer.hashCode(this.texture) * 31;
      var mixed = (result + Integer.hashCode(this.framebuffer)) * 31;
      result = (mixed + Integer.hashCode(this.width)) * 31;
      mixed = Integer.hashCode(this.height);
      return result + mixed;
   }

   @Override
   public String toString() {
      var builder = new StringBuilder("Target(texture=").append(this.texture).append(", framebuffer=").append(this.framebuffer).append(", width=");
      builder.append(this.width);
      builder.append(", height=");
      builder.append(this.height);
      builder.append(")");
      return builder.toString();
   }
}

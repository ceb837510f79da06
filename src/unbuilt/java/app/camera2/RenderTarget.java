package app.camera2;

import app.common.ModifierExt;
import app.flow3.ComposeNodeHelper;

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

   /**
    * Two targets are equal only when texture, framebuffer, width and height all match. A target of
    * the same size with a different texture or framebuffer is a different target.
    */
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
      // The hash uses the same four fields that equals compares, so equal targets always hash
      // alike. Height is added last, without the multiply-by-31 step.
      var result = Integer.hashCode(this.texture) * 31;
      var mixed = ModifierExt.mixHash(this.framebuffer, result, 31);
      result = ModifierExt.mixHash(this.width, mixed, 31);
      mixed = Integer.hashCode(this.height);
      return result + mixed;
   }

   @Override
   public String toString() {
      // The text starts with "Target(", not with the class name.
      var builder = ComposeNodeHelper.concat("Target(texture=", this.texture, ", framebuffer=", this.framebuffer, ", width=");
      builder.append(this.width);
      builder.append(", height=");
      builder.append(this.height);
      builder.append(")");
      return builder.toString();
   }
}

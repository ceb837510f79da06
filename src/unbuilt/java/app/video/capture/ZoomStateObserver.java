package app.video.capture;

import com.pelvavan.app.ui.video.VideoCaptureController;

public final class ZoomStateObserver implements a.l4.m {
   public final int zoomRange;
   public final VideoCaptureController camera;
   public final a.bf.b controller;

   public ZoomStateObserver(int zoomRange, VideoCaptureController camera, a.bf.b controller) {
      this.zoomRange = zoomRange;
      this.camera = camera;
      this.controller = controller;
   }

   @Override
   public final void onChanged(Object value) {
      a.u.ax it = (a.u.ax) value;
      VideoCaptureController owner = this.camera;
      int generation = owner.sessionGeneration;
      // Ignore zoom updates that belong to a camera session which has since been replaced
      if (this.zoomRange == generation && owner.camera == this.controller) {
         float fallback = 1.0F;
         float minRatio;
         // Math.abs(x) <= Float.MAX_VALUE is false for NaN and both infinities, so it serves as a
         // finiteness check throughout.
         if (Math.abs(it.b()) <= Float.MAX_VALUE) {
            minRatio = it.b();
         } else {
            minRatio = 1.0F;
         }

         float maxRatio = Math.abs(it.a()) <= Float.MAX_VALUE ? it.a() : minRatio;
         // Example: first value 0.6, second 10, low light: min 0.6, max = max(0.6, min(10, 6)) =
         // 6. The max never falls below the min.
         float min = Math.max(0.1F, minRatio);
         owner.minZoom.setValue(min);
         float max = Math.max(owner.getMinZoom(), Math.min(maxRatio, owner.isLowLight() ? 6.0F : 15.0F));
         owner.maxZoom.setValue(max);
         float ratio = it.c();
         float lower = owner.getMinZoom();
         float upper = owner.getMaxZoom();
         if (!(Math.abs(lower) <= Float.MAX_VALUE)) {
            lower = 1.0F;
         }

         // A non-finite or inverted upper collapses the range to lower.
         float bound = !(Math.abs(upper) <= Float.MAX_VALUE) || !(upper >= lower) ? lower : upper;
         float clamped = a.ga.f8.c(Math.abs(ratio) <= Float.MAX_VALUE ? ratio : fallback, lower, bound);
         owner.zoomRatio.setValue(clamped);
      }
   }
}

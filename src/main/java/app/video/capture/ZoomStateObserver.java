/*
 * Mirrors CameraX zoom updates into the owner's min, max and current zoom states, but only while
 * the camera session it was built for is still bound. Non-finite ratios are replaced with
 * fallbacks, the max is capped by a reduced-zoom mode, and the current ratio is clamped into the
 * published range.
 */
package app.video.capture;

import androidx.camera.core.Camera;
import androidx.camera.core.ZoomState;
import androidx.lifecycle.Observer;

import com.pelvavan.app.ui.video.VideoCaptureController;

import kotlin.ranges.RangesKt;

public final class ZoomStateObserver implements Observer<ZoomState> {
   public final int zoomRange;
   public final VideoCaptureController camera;
   public final Camera controller;

   public ZoomStateObserver(int zoomRange, VideoCaptureController camera, Camera controller) {
      this.zoomRange = zoomRange;
      this.camera = camera;
      this.controller = controller;
   }

   @Override
   public final void onChanged(ZoomState value) {
      ZoomState it = value;
      VideoCaptureController owner = this.camera;
      int generation = owner.getBindGeneration();
      // Ignore zoom updates that belong to a camera session which has since been replaced
      if (this.zoomRange == generation && owner.getCamera() == this.controller) {
         float fallback = 1.0F;
         float minRatio;
         if (Math.abs(it.getMinZoomRatio()) <= Float.MAX_VALUE) {
            minRatio = it.getMinZoomRatio();
         } else {
            minRatio = 1.0F;
         }

         // A non-finite max falls back to the min, which gives a fixed zoom range.
         float maxRatio = Math.abs(it.getMaxZoomRatio()) <= Float.MAX_VALUE ? it.getMaxZoomRatio() : minRatio;
         float min = Math.max(0.1F, minRatio);
         owner.getMinZoomState().setValue(min);
         // Caps the max at 6 in reduced-zoom mode or 15 otherwise, but never below
         // owner.minZoom(); for example, a reported max of 10 with reduced zoom gives 6.
         float max = Math.max(owner.minZoom(), Math.min(maxRatio, owner.isReducedZoom() ? 6.0F : 15.0F));
         owner.getMaxZoomState().setValue(max);
         float ratio = it.getZoomRatio();
         float lower = owner.minZoom();
         float upper = owner.maxZoom();
         if (!(Math.abs(lower) <= Float.MAX_VALUE)) {
            lower = 1.0F;
         }

         // If upper is non-finite or below lower, the range collapses to lower, so coerceIn never
         // receives an inverted range.
         float bound = !(Math.abs(upper) <= Float.MAX_VALUE) || !(upper >= lower) ? lower : upper;
         float clamped = RangesKt.coerceIn(Math.abs(ratio) <= Float.MAX_VALUE ? ratio : fallback, lower, bound);
         owner.getZoomRatioState().setValue(clamped);
      }
   }
}

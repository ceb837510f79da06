/*
 * Draws a badged box inside composition: the stored count drives the badge and the stored fraction
 * drives the icon content. The composer decides from the change flags whether to run or skip the
 * group, and trace events bracket the work only while a trace is in progress.
 */
package app.video.capture;

import androidx.compose.material3.BadgeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class BadgedBoxContent implements a.xc.d {
   /**
    * Passed to the badge content lambda.
    */
   public final int count;
   /**
    * Passed to the icon content lambda.
    */
   public final float fraction;

   public BadgedBoxContent(int count, float fraction) {
      this.count = count;
      this.fraction = fraction;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      Composer $composer = (Composer)first;
      int changed = (Integer)second;
      // Runs unless changed & 3 equals 2 and the force bit is clear; e.g. changed 2 skips, 3 runs.
      if ($composer.shouldExecute((changed & 3) != 2, changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(462085193, changed, -1, "com.pelvavan.app.ui.video.VideoCaptureScreen.<anonymous>.<anonymous> (VideoCaptureScreen.kt:274)");
         }

         // BadgeCountContent mode 0 supplies the badge and VideoLibraryIconContent the content, both
         // remembered under fixed keys.
         BadgeKt.BadgedBox(ComposableLambdaKt.rememberComposableLambda(383087297, true, new BadgeCountContent(this.count, (byte)0), $composer, 54), null, ComposableLambdaKt.rememberComposableLambda(-1619024445, true, new VideoLibraryIconContent(this.fraction), $composer, 54), $composer, 390, 2);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         // Skipping reuses the group's earlier output so nothing is redrawn.
         $composer.skipToGroupEnd();
      }

      // Both the run and skip paths return this same value.
      return a.ic.af.a;
   }
}

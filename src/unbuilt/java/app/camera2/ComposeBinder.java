/*
 * Holds the catalog item, action, content and two callbacks and passes them back into cameraScreen
 * when invoked; every kind value reaches the same call.
 */
package app.camera2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import a.ic.af;
import a.xc.ValueCallback;

import com.pelvavan.app.data.AppCatalog;

import kotlin.jvm.functions.Function0;

public final class ComposeBinder implements a.xc.d {
   public final byte kind;
   public final AppCatalog item;
   public final Function0 action;
   public final a.xc.d content;
   public final ValueCallback labelA;
   public final ValueCallback labelB;
   /**
    * The changed bitmask from the original call. invoke sets its low bit before passing it on.
    */
   public final int changedFlags;

   public ComposeBinder(AppCatalog item, Function0 action, a.xc.d content, ValueCallback labelA, ValueCallback labelB, int changedFlags, byte kind) {
      this.kind = kind;
      this.item = item;
      this.action = action;
      this.content = content;
      this.labelA = labelA;
      this.labelB = labelB;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      byte kind = this.kind;
      af unit = af.a;
      int flags = this.changedFlags;
      Composer composer;
      switch (kind) {
         case 0:
            composer = (Composer)composerArg;
            ((Integer)changedArg).getClass();
            // OR-ing in 1 sets the low bit, the bit these callbacks pass to shouldExecute to force
            // the body to run instead of skipping.
            CameraScreenKt.cameraScreen(this.item, this.action, this.content, this.labelA, this.labelB, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
            return unit;
         default:
            composer = (Composer)composerArg;
            ((Integer)changedArg).getClass();
            CameraScreenKt.cameraScreen(this.item, this.action, this.content, this.labelA, this.labelB, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
            return unit;
      }
   }
}

/*
 * Restarts one composable call for recomposition. The byte selects the target, the four Object
 * fields hold its arguments, and changed keeps the caller's change flags. Most invoke branches
 * cast composerArg to Composer, unbox changedArg and call the target with
 * updateChangedFlags(changed | 1), returning Unit. Kinds 5 and 7 instead pass the raw changed
 * value and the unboxed int to a library helper and return its result. The two typed constructors
 * fix the kind at 8 or 9 and store their arguments in the slots those branches read.
 */
package app.ui3;

import android.graphics.Bitmap;

import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import app.camera2.CameraLensChromeKt;
import app.camera2.CreativeSheetUtilKt;
import app.filter2.RecipeRepository;
import app.grade.VideoProjectStore;
import app.ixvorio.ForcedUpdatePrompt;
import app.ui.home.HotEffectsSectionKt;
import app.ui.studio.StudioEditorControlsKt;
import app.ui.studio.StudioToolsKt;
import app.ui.studio.ZoneMaskOverlayKt;
import app.video.capture.VideoReviewScreenKt;
import app.account.session.VersionGateState;

import com.pelvavan.app.AppViewModel;
import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.creative.CreativeCatalog;
import com.pelvavan.app.creative.CreativeComposition;
import com.pelvavan.app.data.AppCatalog;
import com.pelvavan.app.data.PelvaVanApi;
import com.pelvavan.app.studio.StudioViewModel;
import com.pelvavan.app.ui.camera.CameraLook;
import com.pelvavan.app.video.VideoProject;
import com.pelvavan.filtercore.BasicAdjustments;
import com.pelvavan.filtercore.ImageTransform;
import com.pelvavan.filtercore.SoftMask;

import kotlin.jvm.functions.Function0;

// Re-invokes one composable, chosen by switchingField, with its captured arguments.
public final class ComposeLambdaDispatch implements a.xc.d {
   public final byte switchingField;
   /**
    * first to fourth are untyped; their meaning depends on switchingField and is checked only by
    * the casts in invoke. A kind paired with the wrong arguments fails there with
    * ClassCastException.
    */
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;
   /**
    * invoke sets the lowest bit of this mask before calling updateChangedFlags, so changed 6 is
    * passed on as 7 and 7 stays 7.
    */
   public final int changed;

   public ComposeLambdaDispatch(byte switchingField, int changed, Object first, Object second, Object third, Object fourth) {
      this.switchingField = switchingField;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      a.ic.af unit = a.ic.af.a;
      Composer composer;
      switch(this.switchingField) {
      case 0:
         composer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         // The unboxed changedArg is discarded in this branch and the ones below like it. The cast
         // still throws if changedArg is not an Integer.
         PelvaVanRoot.mainTabs((PelvaVanApplication)this.first, (AppViewModel)this.second, (a.xc.b)this.third, (a.xc.b)this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
         return unit;
      case 1:
         composer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         UpdateRequiredScreenKt.UpdateRequiredScreen((ForcedUpdatePrompt)this.first, (VersionGateState)this.second, (Function0)this.third, (Function0)this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
         return unit;
      case 2:
         composer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         WorkspaceLifecycleKt.WorkspaceLifecycle((StudioViewModel)this.first, (Function0)this.second, (Function0)this.third, (Function0)this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
         return unit;
      case 3:
         composer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         CreativeSheetUtilKt.CameraCreativeSheet((CreativeCatalog)this.first, (CreativeComposition)this.second, (a.xc.b)this.third, (Function0)this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
         return unit;
      case 4:
         composer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         CameraLensChromeKt.lookThumbnail((CameraLook)this.first, (AppCatalog)this.second, (CreativeCatalog)this.third, (Modifier)this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
         return unit;
      case 5:
         // Kind 5 returns whatever ComposableLambdaImpl.j returns, and that helper receives
         // changed without the low bit set.
         return ComposableLambdaImpl.j((ComposableLambdaImpl)this.first, this.second, this.third, this.fourth, this.changed, (Composer)composerArg, ((Integer)changedArg).intValue());
      case 6:
         composer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         HotEffectsSectionKt.HotEffectsSection((PelvaVanApi)this.first, (AppCatalog)this.second, (a.xc.b)this.third, (a.xc.b)this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
         return unit;
      case 7:
         // Kind 7 likewise returns the helper's result, with the three-argument a.xc.g and a.xc.d
         // lambdas taken from third and fourth.
         return BasicTextContextMenuProviderKt.a((Modifier)this.first, (ProvidableCompositionLocal)this.second, (a.xc.g)this.third, (a.xc.d)this.fourth, this.changed, (Composer)composerArg, ((Integer)changedArg).intValue());
      case 8:
         composer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         // Kind 8 reads the callback from third and the first action from second. This matches how
         // the BasicAdjustments constructor stores them, so gradePanel gets them in that
         // constructor's parameter order.
         StudioEditorControlsKt.gradePanel((BasicAdjustments)this.first, (a.xc.b)this.third, (Function0)this.second, (Function0)this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
         return unit;
      case 9:
         composer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         // Kind 9 passes fourth before third, so CropDialog receives bitmap, transform, action and
         // then callback.
         StudioToolsKt.CropDialog((Bitmap)this.first, (ImageTransform)this.second, (Function0)this.fourth, (a.xc.b)this.third, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
         return unit;
      case 10:
         composer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         ZoneMaskOverlayKt.ZoneMaskOverlay((Bitmap)this.first, (ImageTransform)this.second, (SoftMask)this.third, (Modifier)this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
         return unit;
      // Every byte outside 0 to 10, including negative ones, takes this branch and calls
      // VideoReviewScreen.
      default:
         composer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         VideoReviewScreenKt.VideoReviewScreen((VideoProject)this.first, (VideoProjectStore)this.second, (RecipeRepository)this.third, (Function0)this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
         return unit;
      }
   }

   /**
    * Builds the kind-8 dispatch. second holds firstAction and third holds the callback, the slots
    * the kind-8 branch reads.
    */
   public ComposeLambdaDispatch(BasicAdjustments adjustments, a.xc.b callback, Function0 firstAction, Function0 secondAction, int changed) {
      this.switchingField = 8;
      this.first = adjustments;
      this.second = firstAction;
      this.third = callback;
      this.fourth = secondAction;
      this.changed = changed;
   }

   /**
    * Builds the kind-9 dispatch. The callback goes in third and the action in fourth, and the
    * kind-9 branch swaps them back into CropDialog's order.
    */
   public ComposeLambdaDispatch(Bitmap bitmap, ImageTransform transform, Function0 action, a.xc.b callback, int changed) {
      this.switchingField = 9;
      this.first = bitmap;
      this.second = transform;
      this.third = callback;
      this.fourth = action;
      this.changed = changed;
   }
}

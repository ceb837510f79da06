/*
 * A Compose restart lambda that calls one composable again with the arguments captured at its
 * first call, chosen by kind. Each branch casts the four generic slots back to that composable's
 * parameter types, then passes the composer and the stored changed flags with bit 0 set. Kinds 4
 * and 7 instead call library helpers, pass the changed value from the second argument and return
 * the helper's result; every other kind returns a.jc.af.a. The three constructors fill the slots
 * in different orders, so the slot an argument ends up in depends on which constructor built the
 * lambda.
 */
package app.video.capture;

import app.filter.ForcedUpdatePrompt;
import app.filter2.RecipeRepository;
import app.ui.PelvaVanRootKt;
import app.ui.RequiredUpdateScreenKt;
import app.ui.WorkspaceLifecycleKt;
import app.ui.camera2.CreativeSelector;
import app.ui.camera2.Dimens;
import app.ui.studio.MaskedImagePreviewKt;
import app.ui.studio.StudioEditorControls;
import app.ui.studio.StudioToolsKt;
import app.update.UpdateControls;
import app.video.export.VideoProjectStore;

import android.graphics.Bitmap;

import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import com.pelvavan.app.AppViewModel;
import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.creative.CreativeCatalog;
import com.pelvavan.app.creative.CreativeComposition;
import com.pelvavan.app.creative.HeartStickerStyle;
import com.pelvavan.app.data.AppCatalog;
import com.pelvavan.app.studio.StudioViewModel;
import com.pelvavan.app.ui.camera.CameraLook;
import com.pelvavan.app.video.VideoProject;
import com.pelvavan.filtercore.ImageTransform;
import com.pelvavan.filtercore.SoftMask;

import kotlin.jvm.functions.Function0;

public final class ComposableContentLambda implements a.yc.d {
   /**
    * Kinds 0 to 9 select a specific composable, and any other value renders MaskedImagePreview.
    */
   public final byte kind;
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;
   /**
    * These are the changed bits from the original call. Branches OR in 1 before calling
    * updateChangedFlags, which sets the force bit so the restarted call does not skip.
    */
   public final int changedFlags;

   /**
    * Always builds kind 3. Its first Function0 parameter goes into fourth, and kind 3 later passes
    * fourth as WorkspaceLifecycle's first action.
    */
   public ComposableContentLambda(StudioViewModel first, Function0 fourth, Function0 second, Function0 third, int changedFlags) {
      this.kind = 3;
      this.first = first;
      this.fourth = fourth;
      this.second = second;
      this.third = third;
      this.changedFlags = changedFlags;
   }

   /**
    * Stores each slot in the order given and takes kind from the caller.
    */
   public ComposableContentLambda(byte kind, int changedFlags, Object first, Object second, Object third, Object fourth) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
      this.changedFlags = changedFlags;
   }

   /**
    * Puts the Function0 into fourth and the a.jc.e value into third, which suits the branches that
    * read fourth as their action.
    */
   public ComposableContentLambda(Object first, Object second, Function0 fourth, a.jc.e third, int changedFlags, byte kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.fourth = fourth;
      this.third = third;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      byte kind = this.kind;
      a.jc.af unit = a.jc.af.a;
      int changedFlags = this.changedFlags;
      Object fourth = this.fourth;
      Object third = this.third;
      Object second = this.second;
      Object first = this.first;
      switch (kind) {
         case 0: {
            VideoProject project = (VideoProject) first;
            VideoProjectStore store = (VideoProjectStore) second;
            RecipeRepository recipes = (RecipeRepository) third;
            Function0 action = (Function0) fourth;
            Composer composer = (Composer) composerArg;
            // Example: a changedFlags of 6 becomes 7 after the OR, and that is what
            // updateChangedFlags receives.
            VideoReviewScreenKt.VideoReviewScreen(project, store, recipes, action, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
            return unit;
         }
         case 1: {
            PelvaVanApplication application = (PelvaVanApplication) first;
            AppViewModel appViewModel = (AppViewModel) second;
            a.yc.b firstCallback = (a.yc.b) third;
            a.yc.b secondCallback = (a.yc.b) fourth;
            Composer composer = (Composer) composerArg;
            PelvaVanRootKt.MainTabs(application, appViewModel, firstCallback, secondCallback, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
            return unit;
         }
         case 2: {
            ForcedUpdatePrompt prompt = (ForcedUpdatePrompt) first;
            UpdateControls controls = (UpdateControls) second;
            // fourth is passed before third, so the Function0 held in fourth becomes
            // RequiredUpdateScreen's first action.
            Function0 firstAction = (Function0) fourth;
            Function0 secondAction = (Function0) third;
            Composer composer = (Composer) composerArg;
            RequiredUpdateScreenKt.RequiredUpdateScreen(prompt, controls, firstAction, secondAction, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
            return unit;
         }
         case 3: {
            StudioViewModel studioModel = (StudioViewModel) first;
            // Arguments go out as fourth, second, third, which undoes the slot order used by the
            // kind-3 constructor.
            Function0 firstAction = (Function0) fourth;
            Function0 secondAction = (Function0) second;
            Function0 thirdAction = (Function0) third;
            Composer composer = (Composer) composerArg;
            WorkspaceLifecycleKt.WorkspaceLifecycle(studioModel, firstAction, secondAction, thirdAction, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
            return unit;
         }
         case 4: {
            ComposableLambdaImpl impl = (ComposableLambdaImpl) first;
            Composer composer = (Composer) composerArg;
            int changed = (Integer) changedArg;
            // Both the stored changedFlags and the caller's changed value are forwarded, and the
            // helper's return value is returned as is.
            return ComposableLambdaImpl.j(impl, this.second, this.third, this.fourth, this.changedFlags, composer, changed);
         }
         case 5: {
            CreativeCatalog catalog = (CreativeCatalog) first;
            CreativeComposition composition = (CreativeComposition) second;
            a.yc.b callback = (a.yc.b) third;
            Function0 action = (Function0) fourth;
            Composer composer = (Composer) composerArg;
            CreativeSelector.Panel(catalog, composition, callback, action, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
            return unit;
         }
         case 6: {
            CameraLook look = (CameraLook) first;
            AppCatalog appCatalog = (AppCatalog) second;
            CreativeCatalog catalog = (CreativeCatalog) third;
            Modifier modifier = (Modifier) fourth;
            Composer composer = (Composer) composerArg;
            Dimens.LookPreview(look, appCatalog, catalog, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
            return unit;
         }
         case 7: {
            Modifier modifier = (Modifier) first;
            ProvidableCompositionLocal local = (ProvidableCompositionLocal) second;
            a.yc.g provider = (a.yc.g) third;
            a.yc.d content = (a.yc.d) fourth;
            Composer composer = (Composer) composerArg;
            int changed = (Integer) changedArg;
            // Returns the helper's result instead of a.jc.af.a.
            return BasicTextContextMenuProviderKt.a(modifier, local, provider, content, this.changedFlags, composer, changed);
         }
         case 8: {
            HeartStickerStyle style = (HeartStickerStyle) first;
            String label = (String) second;
            // fourth is passed ahead of third, so the action comes before the callback in
            // HeartStickerControlRow's argument list.
            Function0 action = (Function0) fourth;
            a.yc.b callback = (a.yc.b) third;
            Composer composer = (Composer) composerArg;
            StudioToolsKt.HeartStickerControlRow(style, label, action, callback, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
            return unit;
         }
         case 9: {
            Bitmap bitmap = (Bitmap) first;
            ImageTransform transform = (ImageTransform) second;
            // As in kind 8, the Function0 in fourth is passed ahead of the callback in third.
            Function0 action = (Function0) fourth;
            a.yc.b callback = (a.yc.b) third;
            Composer composer = (Composer) composerArg;
            StudioEditorControls.EditorControls(bitmap, transform, action, callback, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
            return unit;
         }
         // Every kind above 9 ends up here, so a new kind must get its own case before this
         // branch.
         default: {
            Bitmap bitmap = (Bitmap) first;
            ImageTransform transform = (ImageTransform) second;
            SoftMask mask = (SoftMask) third;
            Modifier modifier = (Modifier) fourth;
            Composer composer = (Composer) composerArg;
            MaskedImagePreviewKt.MaskedImagePreview(bitmap, transform, mask, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
            return unit;
         }
      }
   }
}

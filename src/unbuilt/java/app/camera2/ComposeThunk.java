/*
 * Keeps the arguments of one of two composable calls in untyped slots and replays that call
 * through invoke. The constructor chosen fixes kind, and with it the type held in each slot. Kind
 * 0 stores a list, a catalog, a text and two callbacks for cameraFilmRail. Kind 1 stores an image
 * state, modifier, painter, alignment and content scale for ImageComposable.content. invoke casts
 * the slots back by kind, so each slot must keep the type its constructor gave it.
 */
package app.camera2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;

import a.ic.af;
import a.xc.ValueCallback;
import app.image.AsyncImageState2;
import app.image.ImageComposable;

import com.pelvavan.app.data.AppCatalog;

import java.util.List;

public final class ComposeThunk implements a.xc.d {
   /**
    * Set only by the constructors, to 1 for the image arguments and 0 for the film-rail arguments;
    * invoke treats any value other than 0 as kind 1.
    */
   public final byte kind;
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;
   public final Object fifth;
   public final float alpha;
   public final boolean enabled;
   public final int changedFlags;

   public ComposeThunk(AsyncImageState2 first, Modifier second, Painter third, Alignment fourth, ContentScale fifth, float alpha, boolean enabled, int changedFlags) {
      this.kind = (byte)1;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
      this.fifth = fifth;
      this.alpha = alpha;
      this.enabled = enabled;
      this.changedFlags = changedFlags;
   }

   public ComposeThunk(List first, AppCatalog second, String third, float alpha, boolean enabled, ValueCallback fourth, ValueCallback fifth, int changedFlags) {
      this.kind = (byte)0;
      this.first = first;
      this.second = second;
      this.third = third;
      this.alpha = alpha;
      this.enabled = enabled;
      this.fourth = fourth;
      this.fifth = fifth;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      byte kind = this.kind;
      af unit = af.a;
      int flags = this.changedFlags;
      Object fifth = this.fifth;
      Object fourth = this.fourth;
      Object third = this.third;
      Object second = this.second;
      Object first = this.first;
      // Each branch casts the Object slots to the types its constructor stored, so a mismatch
      // between kind and slot contents fails here with ClassCastException.
      switch (kind) {
         case 0: {
            List items = (List)first;
            AppCatalog catalog = (AppCatalog)second;
            String text = (String)third;
            ValueCallback onFirst = (ValueCallback)fourth;
            ValueCallback onSecond = (ValueCallback)fifth;
            Composer composer = (Composer)composerArg;
            ((Integer)changedArg).getClass();
            CameraLensChrome.cameraFilmRail(items, catalog, text, this.alpha, this.enabled, onFirst, onSecond, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
            return unit;
         }
         default: {
            AsyncImageState2 state = (AsyncImageState2)first;
            Modifier modifier = (Modifier)second;
            Painter painter = (Painter)third;
            Alignment alignment = (Alignment)fourth;
            ContentScale scale = (ContentScale)fifth;
            Composer composer = (Composer)composerArg;
            ((Integer)changedArg).getClass();
            // alpha and enabled come straight from the fields, and setting the low bit of the
            // stored flags makes this replay run rather than skip.
            ImageComposable.content(state, modifier, painter, alignment, scale, this.alpha, this.enabled, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
            return unit;
         }
      }
   }
}

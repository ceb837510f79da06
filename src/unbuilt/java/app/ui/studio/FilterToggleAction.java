/*
 * Bundles several small toggle and reset handlers into one Function0. The filter byte chooses the
 * handler, and each one writes to the two MutableState holders captured at construction. What each
 * holder contains depends on the variant: Booleans in variants 0 and 2, an ImageTransform and a
 * NormalizedCrop in variant 1, and values accessed through the StudioScreenKt and IxvoRioHostKt
 * helpers in the others.
 */
package app.ui.studio;

import androidx.compose.runtime.MutableState;

import com.pelvavan.filtercore.ImageTransform;
import com.pelvavan.filtercore.NormalizedCrop;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ui.ixvorio.IxvoRioHostKt;

public final class FilterToggleAction implements Function0 {
   public final byte filter;
   public final MutableState userSliders;
   public final MutableState pairedState;

   public FilterToggleAction(MutableState userSliders, MutableState pairedState, byte filter) {
      this.filter = filter;
      this.userSliders = userSliders;
      this.pairedState = pairedState;
   }

   @Override
   public final Object invoke() {
      byte filter = this.filter;
      Unit unit = Unit.INSTANCE;
      MutableState pairedState = this.pairedState;
      MutableState userSliders = this.userSliders;
      switch (filter) {
         case 0:
            // The userSliders toggle is cleared first, then pairedState is inverted. pairedState
            // must hold a non-null Boolean here for the cast and unboxing to succeed.
            StudioScreenKt.setToggleValue(userSliders, false);
            pairedState.setValue(!(Boolean) pairedState.getValue());
            return unit;
         case 1:
            // mirror horizontally: flip the transform and reflect the crop across the vertical axis
            userSliders.setValue(ImageTransform.copy$default((ImageTransform) userSliders.getValue(), 0, !((ImageTransform) userSliders.getValue()).flipHorizontal, null, 5));
            // The new left edge is 1 - cropX - cropWidth. With cropX 0.1 and cropWidth 0.3 it
            // becomes 0.6, so the box keeps its width and sits as far from the right edge as it
            // sat from the left.
            pairedState.setValue(NormalizedCrop.copy$default((NormalizedCrop) pairedState.getValue(),
                  1.0F - ((NormalizedCrop) pairedState.getValue()).cropX - ((NormalizedCrop) pairedState.getValue()).cropWidth, 0.0F, 14));
            return unit;
         case 2:
            userSliders.setValue(Boolean.TRUE);
            pairedState.setValue(Boolean.FALSE);
            return unit;
         case 3:
            userSliders.setValue(Boolean.TRUE);
            IxvoRioHostKt.setFlagValue(pairedState, false);
            return unit;
         case 4:
            // pairedState is reset to false only while the flag read from userSliders is false;
            // otherwise neither state changes.
            if (!IxvoRioHostKt.getFlagValue(userSliders)) {
               pairedState.setValue(Boolean.FALSE);
            }
            return unit;
         default:
            // Same guard as variant 4, but pairedState is cleared to null instead of false.
            if (!IxvoRioHostKt.getFlagValue(userSliders)) {
               pairedState.setValue(null);
            }
            return unit;
      }
   }
}

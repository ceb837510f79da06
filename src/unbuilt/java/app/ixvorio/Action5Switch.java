/*
 * Packs several unrelated five-argument functions into one class. The byte given at construction
 * fixes which static target each invoke call forwards to, and the five untyped arguments are cast
 * to that target's parameter types. Arguments of the wrong type for the chosen case fail with
 * ClassCastException at the cast.
 */
package app.ixvorio;

import app.functions.Action5;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import androidx.compose.foundation.text.contextmenu.ProcessTextApi23Impl;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.ComposableSingletons$DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextRange;

import com.pelvavan.app.data.PreviewRenderJob;
import com.pelvavan.app.ui.ixvorio.IxvoRioNativeRenderer;

import kotlin.jvm.functions.Function0;

// Five-argument function whose body is selected by caseIndex.
public final class Action5Switch implements Action5 {
   /**
    * Values 0 to 4 select explicit cases; any other value, negative ones included, falls through
    * to the default renderer call.
    */
   public final byte caseIndex;

   public Action5Switch(byte selectedCase) {
      this.caseIndex = selectedCase;
   }

   @Override
   public final Object invoke(Object first, Object second, Object third, Object fourth, Object fifth) {
      switch (this.caseIndex) {
         case 0:
            // The progress values are two integers, a string, a bitmap and a double, the same
            // shape as the onProgress callback of ImageRenderer.
            return PreviewRenderJob.reportProgress((Integer)first, (Integer)second, (String)third, (Bitmap)fourth, (Double)fifth);
         case 1:
            return ProcessTextApi23Impl.b((Context)first, (ResolveInfo)second, (Boolean)third, (CharSequence)fourth, (TextRange)fifth);
         case 2:
            return ComposableSingletons$DefaultTextContextMenuDropdownProvider_androidKt.b((TextContextMenuSession)first, (TextContextMenuDataProvider)second, (Function0)third, (Composer)fourth, (Integer)fifth);
         case 3:
            return ComposableSingletons$DefaultTextContextMenuDropdownProvider_androidKt.c((TextContextMenuSession)first, (TextContextMenuDataProvider)second, (Function0)third, (Composer)fourth, (Integer)fifth);
         case 4:
            return ComposableSingletons$DefaultTextContextMenuDropdownProvider_androidKt.a((TextContextMenuSession)first, (TextContextMenuDataProvider)second, (Function0)third, (Composer)fourth, (Integer)fifth);
         default:
            // There is no separate error branch, so every unmatched selector ends up here.
            return IxvoRioNativeRenderer.recycleBitmap((Integer)first, (Integer)second, (String)third, (Bitmap)fourth, (Double)fifth);
      }
   }
}

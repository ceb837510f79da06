/*
 * Opens one of two links for the chosen app language through `RootScreenKt.openExternalLink`.
 * `source` is passed along with the link. Mode 0 uses the language's primary link; any other mode
 * uses its secondary link.
 */
package app.ui.studio;

import android.content.Context;

import app.i18n.AppLanguage;
import app.ui.RootScreenKt;

import kotlin.jvm.functions.Function0;

public final class ShareAction implements Function0 {

   public final byte mode;
   public final Context context;
   public final AppLanguage language;
   public final String source;


   public ShareAction(Context context, AppLanguage language, String source, byte mode) {
      this.mode = mode;
      this.context = context;
      this.language = language;
      this.source = source;
   }

   @Override
   public final Object invoke() {
      byte mode = this.mode;
      a.jc.af unit = a.jc.af.a;
      String source = this.source;
      AppLanguage language = this.language;
      Context context = this.context;
      switch(mode) {
      case 0:
         RootScreenKt.openExternalLink(context, language.getPrimaryLink(), source);
         break;
      default:
         RootScreenKt.openExternalLink(context, language.getSecondaryLink(), source);
      }

      return unit;
   }
}

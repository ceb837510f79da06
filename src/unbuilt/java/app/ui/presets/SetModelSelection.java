/*
 * Callback that stores its captured FilmProfile into a MutableState each time it runs. Unlike the
 * toggle callbacks, running it for the profile already held keeps that profile stored.
 */
package app.ui.presets;

import a.ic.af;

import androidx.compose.runtime.MutableState;

import app.ixvorio.FilmProfile;

import kotlin.jvm.functions.Function0;

public final class SetModelSelection implements Function0 {
   public final FilmProfile model;
   public final MutableState state;

   public SetModelSelection(FilmProfile model, MutableState state) {
      this.model = model;
      this.state = state;
   }

   @Override
   public Object invoke() {
      this.state.setValue(this.model);
      return af.a;
   }
}

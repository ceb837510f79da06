/*
 * Click callback that toggles a FilmEra selection held in note. If note already holds the captured
 * era it is cleared to null; otherwise the era is stored.
 */
package app.ui.presets;

import a.ic.af;

import androidx.compose.runtime.MutableState;

import app.ixvorio.FilmEra;

import kotlin.jvm.functions.Function0;

public final class ToggleModelSelection implements Function0 {
   public final FilmEra selectedState;
   public final MutableState note;

   public ToggleModelSelection(FilmEra selectedState, MutableState note) {
      this.selectedState = selectedState;
      this.note = note;
   }

   @Override
   public Object invoke() {
      MutableState note = this.note;
      FilmEra current = (FilmEra) note.getValue();
      FilmEra era = this.selectedState;
      FilmEra newValue = era;
      // The comparison is by reference. With era A held, running A's callback stores null, while
      // B's callback stores B.
      if (current == era) {
         newValue = null;
      }

      note.setValue(newValue);
      return af.a;
   }
}

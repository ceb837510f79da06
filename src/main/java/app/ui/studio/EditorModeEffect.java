/*
 * Runs one of two one-shot coroutine effects, chosen by filter, that bring the studio editor state
 * in line with StudioUiState. invoke calls create to copy the captured uiState and studio holder
 * into a fresh instance of the same variant, then runs that instance's invokeSuspend at once with
 * Unit. Neither body suspends, so invoke returns Unit directly. Variant 0 reads the studio holder
 * as a ToolCategory, while variant 1 writes false to it.
 */
package app.ui.studio;

import androidx.compose.runtime.MutableState;

import app.studio.jobs.StudioUiState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class EditorModeEffect extends SuspendLambda implements Function2<Object, Object, Object> {
   public final byte filter;
   public final StudioUiState uiState;
   public final MutableState studio;

   public EditorModeEffect(StudioUiState uiState, MutableState studio, Continuation continuation, byte filter) {
      super(2, continuation);
      this.filter = filter;
      this.uiState = uiState;
      this.studio = studio;
   }

   /**
    * The value argument is ignored and only the continuation is new, so each run starts from a
    * copy carrying the same variant and captured state.
    */
   @Override
   public final Continuation create(Object value, Continuation continuation) {
      switch (this.filter) {
         case 0: {
            MutableState studio = this.studio;
            return new EditorModeEffect(this.uiState, studio, continuation, (byte) 0);
         }
         default: {
            MutableState studio = this.studio;
            return new EditorModeEffect(this.uiState, studio, continuation, (byte) 1);
         }
      }
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      byte filter = this.filter;
      Unit unit = Unit.INSTANCE;
      CoroutineScope coroutineScope = (CoroutineScope) scope;
      Continuation completion = (Continuation) continuation;
      switch (filter) {
         case 0: {
            ((EditorModeEffect) this.create(coroutineScope, completion)).invokeSuspend(unit);
            return unit;
         }
         default: {
            ((EditorModeEffect) this.create(coroutineScope, completion)).invokeSuspend(unit);
            return unit;
         }
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      byte filter = this.filter;
      Unit unit = Unit.INSTANCE;
      MutableState studio = this.studio;
      StudioUiState uiState = this.uiState;
      switch (filter) {
         case 0:
            // Rethrows if the resumed result carries a failure, before any state is touched.
            ResultKt.throwOnFailure(result);
            // While the era filter is locked, the Preset and Ai tabs are switched to Filter. Any
            // other tab, or an unlocked filter, leaves the tab unchanged.
            if (uiState.lockedEraFilter && ((ToolCategory) studio.getValue() == ToolCategory.Preset || (ToolCategory) studio.getValue() == ToolCategory.Ai)) {
               studio.setValue(ToolCategory.Filter);
            }
            return unit;
         default:
            ResultKt.throwOnFailure(result);
            // A non-null eraQuotaExhausted is enough to clear the flag; its contents are not
            // inspected.
            if (uiState.eraQuotaExhausted != null) {
               studio.setValue(false);
            }
            return unit;
      }
   }
}

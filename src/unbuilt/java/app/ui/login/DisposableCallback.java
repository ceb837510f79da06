/*
 * Runs cleanup when a Compose disposable effect leaves the composition, with the byte kind
 * choosing one of three actions. Kinds 0 and 1 restore two optional flags on a TextNodeRegistry.
 * Any other kind removes a lifecycle observer and pauses a project repository whose UI phase is
 * "planning" or "rendering". Fields are typed Object so one class can hold all three shapes.
 */
package app.ui.login;

import app.ixvorio.IxvoRioUi;
import app.collections.ArrayFormatter;
import app.ui.ixvorio.LifecycleStateObserver;
import app.textnode.TextNodeRegistry;

import com.pelvavan.app.data.ProjectRepository;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.Lifecycle;

import java.util.Set;

public final class DisposableCallback implements DisposableEffectResult {
   public final byte kind;
   public final Object first;
   public final Object target;
   public final Object second;

   /**
    * This constructor always builds kind 0, which needs a non-null registry.
    */
   public DisposableCallback(Boolean first, TextNodeRegistry target, Boolean second) {
      this.kind = 0;
      this.first = first;
      this.target = target;
      this.second = second;
   }

   @Override
   public void dispose() {
      Object target = this.target;
      Object second = this.second;
      Object first = this.first;
      switch (this.kind) {
         // A null flag means there is nothing to restore, so the registry keeps its current value
         // for that flag.
         case 0: {
            TextNodeRegistry registry = (TextNodeRegistry) target;
            Boolean firstFlag = (Boolean) first;
            if (firstFlag != null) {
               registry.setPrimary(firstFlag);
            }

            Boolean secondFlag = (Boolean) second;
            if (secondFlag != null) {
               registry.setSecondary(secondFlag);
            }

            return;
         }
         // Unlike kind 0, this kind accepts a null registry and then skips both writes.
         case 1: {
            TextNodeRegistry registry = (TextNodeRegistry) target;
            Boolean firstFlag = (Boolean) first;
            if (firstFlag != null) {
               boolean value = firstFlag;
               if (registry != null) {
                  registry.setPrimary(value);
               }
            }

            Boolean secondFlag = (Boolean) second;
            if (secondFlag != null) {
               boolean value = secondFlag;
               if (registry != null) {
                  registry.setSecondary(value);
               }
            }

            return;
         }
         // Here first must be a Lifecycle, second a LifecycleStateObserver and target a
         // ProjectRepository; any other phase leaves the repository running.
         default: {
            ((Lifecycle) first).removeObserver((LifecycleStateObserver) second);
            Set phases = ArrayFormatter.setOf(new String[]{"planning", "rendering"});
            ProjectRepository repository = (ProjectRepository) target;
            if (phases.contains(((IxvoRioUi) repository.getUi().getValue()).getPhase())) {
               repository.pause();
            }

            return;
         }
      }
   }

   /**
    * Its parameters run first, second, target, while the other constructor takes first, target,
    * second.
    */
   public DisposableCallback(Object first, Object second, Object target, byte kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.target = target;
   }
}

/*
 * A zero-argument action that writes the captured project into the captured mutable Compose state
 * when invoked, so any composable reading that state sees the new project, and returns a.ic.af.a.
 */
package app.ui.ixvorio;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.data.IxvoRioProject;

import kotlin.jvm.functions.Function0;

public final class ProjectStateSetter implements Function0 {
   public final IxvoRioProject $project;
   public final MutableState $projectState$delegate;

   public ProjectStateSetter(IxvoRioProject project, MutableState projectState) {
      this.$project = project;
      this.$projectState$delegate = projectState;
   }

   @Override
   public Object invoke() {
      int zero = IxvoRioHostKt.Zero;
      this.$projectState$delegate.setValue(this.$project);
      return a.ic.af.a;
   }
}

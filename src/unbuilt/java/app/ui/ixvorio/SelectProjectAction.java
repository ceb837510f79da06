/*
 * A zero-argument action that selects the captured project: it writes the project into one mutable
 * state and its name into another, then returns a.ic.af.a.
 */
package app.ui.ixvorio;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.data.IxvoRioProject;

import kotlin.jvm.functions.Function0;

public final class SelectProjectAction implements Function0 {
   public final IxvoRioProject $project;
   public final MutableState $projectState$delegate;
   public final MutableState $projectNameState$delegate;

   public SelectProjectAction(IxvoRioProject project, MutableState projectState, MutableState projectNameState) {
      this.$project = project;
      this.$projectState$delegate = projectState;
      this.$projectNameState$delegate = projectNameState;
   }

   @Override
   public Object invoke() {
      int zero = IxvoRioHostKt.Zero;
      MutableState projectState = this.$projectState$delegate;
      IxvoRioProject project = this.$project;
      // The project state is written before the name, so if the project were null, getName would
      // throw only after the project state had already changed.
      projectState.setValue(project);
      this.$projectNameState$delegate.setValue(project.getName());
      return a.ic.af.a;
   }
}

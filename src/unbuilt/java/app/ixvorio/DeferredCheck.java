/*
 * Captures a repository, a project id, a session name and a session id so that a session check can
 * run later with no arguments. The selector picks which of two job-runner checks runs, and the
 * boolean result is boxed for the Function0 return.
 */
package app.ixvorio;

import com.pelvavan.app.data.ProjectRepository;
import com.pelvavan.app.data.IxvoRioJobRunner;

import kotlin.jvm.functions.Function0;

// Session check whose body is selected by caseIndex.
public final class DeferredCheck implements Function0 {
   public final byte caseIndex;
   public final ProjectRepository repository;
   public final long projectId;
   public final String sessionName;
   public final long sessionId;

   public DeferredCheck(ProjectRepository repository, long projectId, String sessionName, long sessionId, byte selectedCase) {
      this.caseIndex = selectedCase;
      this.repository = repository;
      this.projectId = projectId;
      this.sessionName = sessionName;
      this.sessionId = sessionId;
   }

   @Override
   public final Object invoke() {
      boolean result;
      switch (this.caseIndex) {
         case 0:
            result = IxvoRioJobRunner.isActiveSessionCheck(this.repository, this.projectId, this.sessionName, this.sessionId);
            break;
         // Every selector other than 0 runs this check.
         default:
            result = IxvoRioJobRunner.isActiveSession(this.repository, this.projectId, this.sessionName, this.sessionId);
      }

      return Boolean.valueOf(result);
   }
}

package app.ixvorio

import com.pelvavan.app.data.PelvaVanApi
import com.pelvavan.app.data.IxvoRioEntitlement
import com.pelvavan.app.data.IxvoRioJob
import com.pelvavan.app.data.IxvoRioProject

/**
 * Resume an existing AI job before re-checking credits. Without a server job ID,
 * the entitlement is checked and the project is handed to [admit].
 */
suspend fun resumeOrAdmitIxvoRioJob(
  api: PelvaVanApi,
  project: IxvoRioProject,
  onEntitlement: (IxvoRioEntitlement) -> Unit = {},
  admit: suspend (IxvoRioProject) -> IxvoRioJob?,
): IxvoRioJob? {
  // A saved job ID returns that job without checking entitlement or credits.
  project.jobID?.let { return api.ixvoRioJob(it) }
  val entitlement = api.ixvoRioEntitlement()
  // Callers receive the entitlement even when the checks below throw.
  onEntitlement(entitlement)
  if (!entitlement.available) {
    error("服务端 AI 引擎尚未开放。照片已保留，可稍后重试。")
  }
  // A project not yet admitted whose render contract is unsupported falls back to contract 3.
  val admissionProject =
    if (
      project.admissionStarted ||
      entitlement.supportedRenderContracts.orEmpty().contains(project.renderContractVersion)
    ) {
      // Already-admitted projects keep their render contract even if it is now unsupported.
      project
    } else if (
      entitlement.supportedRenderContracts.orEmpty().contains(3)
    ) {
      project.copy(renderContractVersion = 3)
    } else {
      error("新版调色服务正在准备，原片已保留。本次未创建任务或使用额度。")
    }
  // totalRemaining takes precedence over freeRemaining when present.
  val totalRemaining = entitlement.totalRemaining
  // Already-admitted projects pass with zero credits; a null totalRemaining uses freeRemaining, so
  // null and 2 admits.
  if (
    admissionProject.admissionStarted ||
      entitlement.unlimited == true ||
      (totalRemaining ?: entitlement.freeRemaining) > 0
  ) {
    return admit(admissionProject)
  }
  error("调色次数已用完，请补充次数后再试。照片已保留。")
}

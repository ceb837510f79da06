package app.ui.ixvorio

import app.pipeline.y0
import com.pelvavan.app.data.ProjectRepository
import com.pelvavan.app.data.PurchaseManager
import java.util.concurrent.CancellationException

private suspend fun refreshAndPrepare(
    purchaseManager: PurchaseManager,
    repository: ProjectRepository,
) {
    // Refresh runs to completion before prepare starts, so a failure in refresh means prepare is
    // never reached.
    purchaseManager.refresh()
    repository.prepare()
}

// Runs a first session request and waits for it, then applies the default metering
// regions. A cancelled request falls back to y0.l.
private suspend fun resetMeteringRegions(control: y0): a.md.ag {
    val sessionSource = control.c
    a.ga.ah.c(3, "CXCP")
    val firstResult = try {
        sessionSource.a().h().use { session -> a.ag.c.s(session, 0L, 56) }
    } catch (error: CancellationException) {
        a.ga.ah.c(3, "CXCP")
        y0.l
    }
    // Runs on the session result or on the y0.l fallback alike.
    firstResult.s()
    return try {
        // The second request opens its own session rather than reusing the first.
        sessionSource.a().h().use { session ->
            val regions = a.ac.p.a
            a.ac.l.e(session, null, null, null, a.jc.r.b(regions), regions.asList(), regions.asList(), 7)
        }
    } catch (error: CancellationException) {
        a.ga.ah.c(3, "CXCP")
        y0.l
    }
}

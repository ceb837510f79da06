/*
 * Keeps a StudioViewModel in step with one repository flow, where the byte variant picks the
 * repository. Every variant collects into a MembershipCollector given the same model and a
 * matching index.
 */
package app.studio.jobs

import com.pelvavan.app.studio.StudioViewModel
import kotlinx.coroutines.CoroutineScope

/** Collects one of the app's flows into [model]; [variant] selects the flow. */
class StudioStateObserver(private val model: StudioViewModel, private val variant: Byte) : suspend (CoroutineScope) -> Unit {

    /**
     * collect suspends the caller while the flow emits, so invoke stays active for as long as
     * collection runs in the scope.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = model
        when (variant.toInt()) {
            0 -> {
                val repository = viewModel.app.membershipRepository()
                // Only variant 0 reads state; the others read revision.
                repository.state.collect(MembershipCollector(viewModel, 0))
            }
            1 -> {
                val repository = viewModel.app.profileRepository()
                repository.revision.collect(MembershipCollector(viewModel, 1))
            }
            2 -> {
                val repository = viewModel.app.presetRepository()
                repository.revision.collect(MembershipCollector(viewModel, 2))
            }
            else -> {
                val repository = viewModel.app.recipeRepository()
                repository.revision.collect(MembershipCollector(viewModel, 3))
            }
        }
    }
}

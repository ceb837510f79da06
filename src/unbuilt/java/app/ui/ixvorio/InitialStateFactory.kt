/*
 * Produces initial values for remembered screen state, chosen by a variant byte fixed at
 * construction, plus a few direct calls into IxvoRioNativeRenderer. Callers build an instance
 * with a known code and invoke it once, usually inside a remember block, casting the result to the
 * type they expect.
 */
package app.ui.ixvorio

// Each variant yields the initial value of a different remembered state or a no-op result.
internal class InitialStateFactory(private val variant: Byte) : Function0<Any?> {
    /**
     * Each call builds a fresh state object, so two invocations never share one; for example
     * variant 3 yields a float state at 0.5, and variant 16 a string state holding "JPEG". Codes
     * 21 to 24 query the renderer at call time, and any unlisted byte falls through to a "wave"
     * string state.
     */
    override operator fun invoke() = when (variant.toInt()) { 0 -> Unit; 1 -> Unit; 2 -> androidx.compose.runtime.mutableStateOf(""); 3 -> androidx.compose.runtime.mutableFloatStateOf(0.5f); 4 -> "ultra_hue_single"; 5 -> androidx.compose.runtime.mutableStateOf(false); 6 -> androidx.compose.runtime.mutableStateOf(false); 7 -> Unit; 8 -> androidx.compose.runtime.mutableStateOf(false); 9 -> androidx.compose.runtime.mutableStateOf(false); 10 -> androidx.compose.runtime.mutableStateOf(false); 11 -> androidx.compose.runtime.mutableStateOf(null); 12 -> androidx.compose.runtime.mutableStateOf(null); 13 -> androidx.compose.runtime.mutableStateOf(false); 14 -> androidx.compose.runtime.mutableStateOf(false); 15 -> androidx.compose.runtime.mutableStateOf(false); 16 -> androidx.compose.runtime.mutableStateOf("JPEG"); 17 -> androidx.compose.runtime.mutableStateOf(null); 18 -> androidx.compose.runtime.mutableStateOf(null); 19 -> Unit; 20 -> androidx.compose.runtime.mutableStateOf(null); 21 -> com.pelvavan.app.ui.ixvorio.IxvoRioNativeRenderer.isExportCancelled(); 22 -> com.pelvavan.app.ui.ixvorio.IxvoRioNativeRenderer.noopResult(); 23 -> com.pelvavan.app.ui.ixvorio.IxvoRioNativeRenderer.isLibraryLoaded(); 24 -> com.pelvavan.app.ui.ixvorio.IxvoRioNativeRenderer.isCancelled(); else -> androidx.compose.runtime.mutableStateOf("wave") }
}

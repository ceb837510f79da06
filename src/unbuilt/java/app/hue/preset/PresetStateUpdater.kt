/*
 * Reads an int from the config's matcher, applies preset id with it through the host's current
 * applier, and completes the target continuation with whatever applyPreset returns.
 */
package app.hue.preset

import app.result.ResultContinuation
import app.session.PresetApplier
import app.session.PresetHost

class PresetStateUpdater internal constructor(private val target: ResultContinuation, private val source: PresetHost, private val id: Int, private val config: AlertDialogStrings) {
    suspend fun run() {
        val matcher = config.matcher
        val intValue = matcher.match()
        val applied =
            (source.applier.value as PresetApplier).applyPreset(id, intValue)
        target.complete(applied)
    }
}

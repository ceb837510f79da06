/*
 * Starts up to five remote-config refreshes at once on the caller's scope, one for each need flag
 * that is set, and only afterwards awaits them. Each async yields a Boolean for success, and the
 * awaits copy it into the matching Ref holder. A holder whose flag is false is never written, so
 * it keeps whatever value the caller put there. Network failures in the announcement, lens and
 * hot-preset slices become false, while cancellation is rethrown.
 */
package com.pelvavan.app.data

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/** Runs the per-slice work-to-do computed up front, if any. */
private class SyncAllJob(
    private val needAnnouncements: Boolean,
    private val needLenses: Boolean,
    private val needClassic: Boolean,
    private val needCreative: Boolean,
    private val needHotPresets: Boolean,
    private val sync: SyncTokens?,
    private val store: RemoteConfigStore,
    private val announcementsOk: Ref.ObjectRef<Boolean?>,
    private val lensesOk: Ref.ObjectRef<Boolean?>,
    private val classicOk: Ref.ObjectRef<Boolean?>,
    private val creativeOk: Ref.ObjectRef<Boolean?>,
    private val hotPresetsOk: Ref.ObjectRef<Boolean?>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val mAnnouncements = if (needAnnouncements) {
            scope.async {
                // A null sync object still fetches; only tokens that exist but carry no
                // announcement version skip the request.
                if (sync != null && sync.announcementsVersion == null) {
                    // announcementsVersion missing → publish null.
                    store._announcement.value = null
                    true
                } else {
                    try {
                        val serverBuild = store.buildNumber().toInt()
                        val fetched = store.api.announcement(serverBuild)
                        store._announcement.value = fetched
                        true
                    } catch (e: kotlinx.coroutines.CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        false
                    }
                }
            }
        } else {
            null
        }
        val wLens = if (needLenses) {
            scope.async {
                // No lens version in the sync tokens → clear the cached lenses
                // instead of fetching.
                if (sync != null && sync.lensesVersion == null) {
                    store.clearLensCacheAndPublish()
                    true
                } else {
                    val currentVersion = store.currentLensVersion()
                    // A failed lens request becomes a null envelope, which reports false and
                    // leaves the current lenses and cache untouched.
                    val envelope = try {
                        store.api.lensEntries(currentVersion)
                    } catch (e: kotlinx.coroutines.CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        null
                    }
                    if (envelope != null) {
                        store.applyLensItems(envelope.items, envelope.activeIds, envelope.version)
                        // Saving only after applying means the persisted cache matches what was
                        // just published.
                        store.saveLensCache()
                        true
                    } else {
                        false
                    }
                }
            }
        } else {
            null
        }
        val mClassic = if (needClassic) {
            // The classic and creative slices catch nothing here, so any exception they throw
            // surfaces at its await below and skips recording for the slices after it.
            scope.async { store.applyClassicProfile() }
        } else {
            null
        }
        val mCreative = if (needCreative) {
            scope.async {
                // Remember that the creative catalog synced this launch.
                val ok = store.creativeStore.refresh(true)
                if (ok) store.didSyncCreativeThisLaunch = true
                ok
            }
        } else {
            null
        }
        val mHotPresets = if (needHotPresets) {
            scope.async {
                val ok = try {
                    store.onHotPresetsChanged()
                } catch (e: kotlinx.coroutines.CancellationException) {
                    throw e
                } catch (e: Exception) {
                    false
                }
                // Landed → remember it for this launch.
                if (ok) store.didSyncHotPresetsThisLaunch = true
                ok
            }
        } else {
            null
        }
        // Await each slice in launch order and record its outcome.
        mAnnouncements?.apply { announcementsOk.element = this.await() }
        wLens?.apply { lensesOk.element = this.await() }
        mClassic?.apply { classicOk.element = this.await() }
        mCreative?.apply { creativeOk.element = this.await() }
        mHotPresets?.apply { hotPresetsOk.element = this.await() }
    }
}

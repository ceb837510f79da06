/*
 * Drives one camera's open and close lifecycle. openCamera queues an open request through
 * retryPolicy and creates a CameraSession. closeCamera detaches both sessions and hands them to a
 * closing coroutine. setInternalState passes availability changes to scheduleTransition, which may
 * launch a delayed restart. These methods share mutable state fields, and the init block starts
 * two coroutines as soon as the controller is constructed.
 */
package app.async

import android.os.Build
import android.os.SystemClock
import app.availability.CameraAccessPrioritiesChanged
import app.async.CameraAvailability
import app.availability.CameraAvailable
import app.availability.CameraUnavailable
import app.camera.CameraConfig
import app.camera.CameraContext
import app.camera.CameraControllerId
import app.camera.CameraError
import app.camera.CameraErrorEvent
import app.camera.CameraSettings
import app.camera.ControllerState
import app.core.CameraClock
import app.core.DeviceInfo
import app.core.DurationNs
import app.core.TimestampNs
import app.events.CameraThreads
import app.events.EventListener
import app.events.SessionHandler
import app.state.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

public class Camera2CameraController(
    val scope: CoroutineScope,
    val deviceInfo: DeviceInfo,
    val settings: CameraSettings,
    val config: CameraConfig,
    val eventListener: EventListener,
    val sessionHandler: SessionHandler,
    val cameraFacade: CameraFacade,
    val surfaceProvider: SurfaceManager,
    val stateMachine: StateMachine,
    val retryPolicy: CameraOpener,
    val cameraContext: CameraContext,
    val cameraCallbacks: CameraCallbacks,
    val clock: CameraClock,
    val cameraId: CameraControllerId,
    val options: CameraComponent,
    val dispatcher: CameraThreads,
    meteringLock: MeteringLock,
) {
    /**
     * Monitor for the cameraState checks in checkCameraReady and for all of setInternalState,
     * including the scheduleTransition it calls.
     */
    val lock = Any()

    var ready: Boolean = true
    var cameraState: State = ControllerState.INITIALIZED
    var internalState: CameraAvailability =
        CameraUnavailable(config.cameraId)
    val completer = Job()
    /**
     * Set only when access priorities change; scheduleTransition treats a value less than 200 ms
     * old as a recent change.
     */
    var lastTimestamp: TimestampNs? = null
    var errorInfo: CameraError? = null
    lateinit var initJob: Job
    lateinit var monitorJob: Job
    /**
     * At most one restart is pending, because scheduleTransition cancels this job before it
     * launches a new one.
     */
    var pendingDelayJob: Job? = null
    var stateJob: Job? = null

    var sessionOptions: Map<*, *>? = null

    var pendingSession: VirtualCamera? = null
    var activeSession: CameraSession? = null

    init {
        initJob = scope.launch(block = ControllerLaunchBlock(this, 0))
        monitorJob =
            scope.launch(block = ControllerLaunchBlock(this, 1))
    }

    /**
     * Returns true at once when CLOSED and false for any state other than CLOSING. While CLOSING
     * it suspends until completer finishes; the join sits outside the synchronized block because
     * Kotlin rejects a suspension point inside a critical section.
     */
    public suspend fun checkCameraReady(): Boolean {
        synchronized(lock) {
            if (cameraState == ControllerState.CLOSED) {
                return true
            }
            if (cameraState != ControllerState.CLOSING) {
                return false
            }
        }
        // Still closing: wait until the close has completed
        completer.join()
        return true
    }

    fun launchSession(
        sessionInfo: CameraSession?,
        cameraConfig: VirtualCamera?,
    ) {
        val job: Job = scope.launch(block = SessionCloseBlock(sessionInfo, cameraConfig, 2))
        // The close always launches, but the completion callback is attached only if cameraState
        // is CLOSING at this moment.
        if (cameraState == ControllerState.CLOSING) {
            job.invokeOnCompletion(ControllerCallback(this, 0))
        }
    }

    fun isCameraActive(): Boolean {
        return cameraState == ControllerState.CLOSING || cameraState == ControllerState.CLOSED
    }

    public fun setInternalState(newState: CameraAvailability) {
        synchronized(lock) {
            // Availability changes are ignored once the controller is closing or closed.
            if (isCameraActive()) {
                return
            }
            if (newState is CameraAvailable) {
                internalState = newState
            } else
            if (newState is CameraUnavailable) {
                internalState = newState
            } else
            if (newState is CameraAccessPrioritiesChanged) {
                // A priorities change leaves internalState as it was and only stamps the current
                // time, which scheduleTransition reads as a recent change.
                lastTimestamp = TimestampNs(SystemClock.elapsedRealtimeNanos())
            }
            // Runs for every accepted change while lock is still held, so a new availability can
            // launch a restart at once.
            scheduleTransition()
        }
    }

    fun openCamera() {
        synchronized(lock) {
        if (isCameraActive()) {
            return
        }
        if (cameraState == ControllerState.STARTED) {
            return
        }
        // Drops the previous error so an earlier error code can't block the reopen decision for
        // this open.
        errorInfo = null
        val deviceConfig = config
        val cameraId = deviceConfig.cameraId
        // Adding cameraId to a set that already holds it leaves one element, so the list holds
        // just cameraId.
        val cameraIds = (setOf(cameraId) + cameraId).toList()
        val callback = ControllerCallback(this, 1)
        val camera = VirtualCamera(cameraId, eventListener, retryPolicy.scope)
        val request = OpenCameraRequest(camera, cameraIds, eventListener, callback)
        var sessionContext: VirtualCamera? = camera
        // The open request could not be queued
        if (retryPolicy.processor.requests.trySend(request).isFailure) {
            // Reports error event code 12 and leaves sessionContext null, so the method returns
            // before it touches any session state.
            eventListener.onEvent(CameraErrorEvent(12, false))
            sessionContext = null
        }
        if (sessionContext == null) {
            return
        }
        // Precondition: any previous open must have been undone by closeCamera, which nulls both
        // fields; otherwise check throws IllegalStateException.
        check(pendingSession == null)
        check(activeSession == null)
        pendingSession = sessionContext
        val session = CameraSession(
            eventListener,
            surfaceProvider,
            stateMachine,
            cameraContext,
            clock,
            deviceConfig.flags,
            null,
            dispatcher,
            settings,
            deviceInfo,
            scope,
        )
        activeSession = session
        val currentOptions = sessionOptions
        if (currentOptions != null) {
            session.setOptions(currentOptions)
        }
        cameraState = ControllerState.STARTED
        stateJob?.cancel(null)
        stateJob =
            scope.launch(block = ControllerLaunchBlock(this, 2))
        }
    }

    fun closeCamera() {
        synchronized(lock) {
        if (isCameraActive()) {
            return
        }
        if (cameraState == ControllerState.STOPPED || cameraState == ControllerState.INITIALIZED) {
            return
        }
        val newSession = pendingSession
        val oldSession = activeSession

        // Both fields are cleared before the close launches, so the next openCamera passes its
        // null checks.
        pendingSession = null
        activeSession = null

        cameraState = ControllerState.STOPPED
        // Passes activeSession first and pendingSession second, matching the sessionInfo and
        // cameraConfig parameters of launchSession.
        launchSession(oldSession, newSession)
        }
    }

    fun scheduleTransition() {
        val currentTime = SystemClock.elapsedRealtimeNanos()
        val state = cameraState
        val error = errorInfo
        val lastChange = lastTimestamp
        val currentInternalState = internalState

        // A reopen needs the camera to be available and no error with code 3.
        val canReopen = currentInternalState is CameraAvailable &&
                (error == null || error.code != 3)

        // Access priorities changed within the last 200 ms
        val isRecentChange = lastChange != null &&
                DurationNs(currentTime - lastChange.value) <= DurationNs(200000000L)

        when (state) {
            ControllerState.DISCONNECTED -> {
                // A disconnect restarts when a reopen is allowed, priorities changed recently, or
                // the SDK level is 29 to 32, even while the camera is unavailable.
                if (canReopen || isRecentChange ||
                    (Build.VERSION.SDK_INT in 29..32)
                ) {
                    val delay = if (config.flags.delayReopen) {
                        700L
                    } else {
                        0L
                    }

                    pendingDelayJob?.cancel(null)

                    pendingDelayJob = scope.launch(block = RestartBlock(delay, this))
                    return
                }
            }
            ControllerState.ERROR -> {
                if (canReopen) {
                    // An error restarts only if a reopen is allowed and the code is neither 8 nor
                    // 9; a null error also passes.
                    if (error == null || !(error.code == 9 || error.code == 8)) {
                        val delay = if (config.flags.delayReopen) {
                            700L
                        } else {
                            0L
                        }

                        pendingDelayJob?.cancel(null)

                        pendingDelayJob = scope.launch(block = RestartBlock(delay, this))
                        return
                    }
                }
            }
        }
    }

    override fun toString(): String {
        return "Camera2CameraController(${cameraId})"
    }

    public companion object
}

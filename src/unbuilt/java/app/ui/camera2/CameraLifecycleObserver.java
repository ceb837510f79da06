/*
 * Resets screen state when the host lifecycle changes, in one of two modes chosen by variant. Mode
 * 0 serves the camera screen. On ON_STOP it cancels the active job, every queued job and the
 * pending job, then clears the recording and pending flags, zeroes the zoom and drops the selected
 * value. On ON_RESUME it re-reads the camera permission. Mode 1 serves the voice sheet and hands
 * all its captured state to CameraVoiceSheetKt.resetVoiceSession on ON_STOP. The fields are shared
 * slots whose meaning depends on the mode.
 */
package app.ui.camera2;

import app.studio.chain.Deferred;
import androidx.lifecycle.LifecycleOwner;
import app.media.AudioController;
import app.media.ShareSink;
import app.camera.PermissionChecker;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import java.util.List;

public final class CameraLifecycleObserver implements LifecycleEventObserver {
	public final MutableState selectedValue;
	public final MutableState recordingFlag;
	public final MutableState zoomLevel;
	public final MutableState pendingFlag;
	public final MutableState activeJob;
	public final MutableState cameraPermission;
	public final Object target;
	public final Object $context;
	public final MutableState pendingJob;
	public final byte variant;

	/**
	 * The int state passed as selectedValue is stored in the zoomLevel field, and the zoomLevel
	 * argument is stored in selectedValue. onStateChanged relies on this crossing: it casts
	 * zoomLevel to MutableIntState.
	 */
	public CameraLifecycleObserver(SnapshotStateList activeJobs, Context context, MutableState activeJob, MutableState pendingJob, MutableState recordingFlag, MutableState pendingFlag, MutableIntState selectedValue, MutableState zoomLevel, MutableState cameraPermission) {
		this.variant = 0;
		super();
		this.target = activeJobs;
		this.$context = context;
		this.activeJob = activeJob;
		this.pendingJob = pendingJob;
		this.recordingFlag = recordingFlag;
		this.pendingFlag = pendingFlag;
		this.zoomLevel = selectedValue;
		this.selectedValue = zoomLevel;
		this.cameraPermission = cameraPermission;
	}

	/**
	 * Voice mode reuses the slots. activeJob holds the recording state, pendingJob the elapsed
	 * time, recordingFlag the status text and pendingFlag the result file.
	 */
	public CameraLifecycleObserver(AudioController recorder, ShareSink playback, MutableState recordingState, MutableState elapsedMs, MutableState statusText, MutableState resultFile, MutableState selectedValue, MutableState cameraPermission, MutableState zoomLevel) {
		this.variant = 1;
		super();
		this.target = recorder;
		this.$context = playback;
		this.activeJob = recordingState;
		this.pendingJob = elapsedMs;
		this.recordingFlag = statusText;
		this.pendingFlag = resultFile;
		this.selectedValue = selectedValue;
		this.cameraPermission = cameraPermission;
		this.zoomLevel = zoomLevel;
	}

	@Override
	public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
		switch (this.variant) {
			case 0: {
				SnapshotStateList jobs = (SnapshotStateList) this.target;
				Context context = (Context) this.$context;
				MutableIntState zoom = (MutableIntState) this.zoomLevel;
				// Calling getClass acts as a null check: a null source or event throws
				// NullPointerException before any state is touched.
				source.getClass();
				event.getClass();
				if (event == Lifecycle.Event.ON_STOP) {
					Deferred job = (Deferred) this.activeJob.getValue();
					if (job != null) {
						job.cancel(null);
					}

					// Cancels every queued job. The jobs list itself is not cleared here.
					for (Deferred queued : (List<Deferred>) jobs.toList()) {
						queued.cancel(null);
					}

					job = (Deferred) this.pendingJob.getValue();
					if (job != null) {
						job.cancel(null);
					}

					// State is reset only after all jobs are cancelled, leaving zoom at 0 and no
					// selected value.
					this.recordingFlag.setValue(false);
					this.pendingFlag.setValue(Boolean.FALSE);
					zoom.setIntValue(0);
					this.selectedValue.setValue(null);
				}

				if (event == Lifecycle.Event.ON_RESUME) {
					// A result of 0 means the permission is granted. Reading it again on every
					// resume picks up a permission granted or revoked while the screen was
					// stopped.
					this.cameraPermission.setValue(PermissionChecker.checkPermission(context, "android.permission.CAMERA") == 0);
				}
				return;
			}
			default: {
				AudioController controller = (AudioController) this.target;
				ShareSink playback = (ShareSink) this.$context;
				source.getClass();
				event.getClass();
				if (event == Lifecycle.Event.ON_STOP) {
					// Passes the slots in the same order the voice constructor filled them.
					CameraVoiceSheetKt.resetVoiceSession(controller, playback, this.activeJob, this.pendingJob, this.recordingFlag, this.pendingFlag, this.selectedValue, this.cameraPermission, this.zoomLevel);
				}
				return;
			}
		}
	}
}

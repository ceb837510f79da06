/*
 * Stand-in for CameraX's ProcessCameraProvider (androidx.camera, not served here). Its cameras are
 * the ones CameraManager lists, each a StandInCamera (see there); binding use cases to a lifecycle
 * starts that camera's frames and captures.
 */
package androidx.camera.lifecycle;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.StandInCamera;
import androidx.camera.core.UseCase;
import androidx.camera.core.UseCaseGroup;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ProcessCameraProvider {
    private static ProcessCameraProvider instance;

    private final CameraManager cameraManager;
    private final Map<String, StandInCamera> cameras = new LinkedHashMap<>();

    private ProcessCameraProvider(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public static synchronized ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        CameraManager manager = (CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
        if (instance == null || instance.cameraManager != manager) {
            if (instance != null) instance.unbindAll();
            instance = new ProcessCameraProvider(manager);
        }
        // The future here is already complete, unlike CameraX, whose future completes only once
        // camera initialization has finished.
        return Futures.immediateFuture(instance);
    }

    /** The cameras CameraManager lists now, the same StandInCamera for the same id. */
    public synchronized List<CameraInfo> getAvailableCameraInfos() {
        List<CameraInfo> result = new ArrayList<>();
        try {
            for (String id : cameraManager.getCameraIdList()) {
                StandInCamera camera = cameras.get(id);
                if (camera == null) {
                    camera = new StandInCamera(id, cameraManager.getCameraCharacteristics(id));
                    cameras.put(id, camera);
                }
                result.add(camera);
            }
        } catch (CameraAccessException error) {
            return result;
        }
        return result;
    }

    public boolean hasCamera(CameraSelector selector) {
        return !selector.filter(getAvailableCameraInfos()).isEmpty();
    }

    /**
     * There is no main-thread check here, unlike CameraX, which throws IllegalStateException when
     * this is called off the main thread.
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        List<CameraInfo> matching = selector.filter(getAvailableCameraInfos());
        if (matching.isEmpty()) throw new IllegalArgumentException("No available camera can be found");
        StandInCamera camera = (StandInCamera) matching.get(0);
        camera.bind(owner, Arrays.asList(useCases));
        return camera;
    }

    /**
     * Only the group's use cases are bound; its viewport and effects are ignored, unlike CameraX,
     * which applies them.
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCaseGroup group) {
        return bindToLifecycle(owner, selector, group.getUseCases().toArray(new UseCase[0]));
    }

    public boolean isBound(UseCase useCase) {
        for (StandInCamera camera : cameras.values()) {
            if (camera.isBound(useCase)) return true;
        }
        return false;
    }

    public void unbind(UseCase... useCases) {
        for (StandInCamera camera : cameras.values()) camera.unbind(Arrays.asList(useCases));
    }

    public void unbindAll() {
        for (StandInCamera camera : cameras.values()) {
            List<UseCase> all = new ArrayList<>();
            for (UseCase useCase : camera.boundUseCases()) all.add(useCase);
            camera.unbind(all);
        }
    }
}

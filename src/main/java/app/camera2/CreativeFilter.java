/*
 * Narrows a list of CameraX camera infos to those whose Camera2 camera id equals the id given at
 * construction, keeping input order.
 */
package app.camera2;

import androidx.camera.camera2.interop.Camera2CameraInfo;
import androidx.camera.core.CameraFilter;
import androidx.camera.core.CameraInfo;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class CreativeFilter implements CameraFilter {
    public final String cameraId;

    public CreativeFilter(String cameraId) {
        this.cameraId = cameraId;
    }

    @Override
    public final ArrayList filter(List list) {
        // getClass() only forces a NullPointerException on a null list; each element gets the same
        // check below.
        list.getClass();
        ArrayList arrayList = new ArrayList();
        for (Object obj : (Iterable) list) {
            CameraInfo cameraInfo = (CameraInfo) obj;
            cameraInfo.getClass();
            // Keep only the cameras whose id matches the requested one.
            if (Intrinsics.areEqual(Camera2CameraInfo.from(cameraInfo).getCameraId(), this.cameraId)) {
                arrayList.add(obj);
            }
        }
        // A fresh list, which is empty when no id matches.
        return arrayList;
    }
}

package app.camera2;

import app.cameraid.CameraIdResolver;
import app.cameraid.CameraIdResolverCompanion;
import app.camerainfo.CameraFilter;
import app.camerainfo.CameraInfo;
import app.util.Objects2;

import java.util.ArrayList;
import java.util.List;

/**
 * Camera filter that keeps only cameras whose resolved id equals the given id.
 */
public final class CreativeFilter implements CameraFilter {
    public final String cameraId;

    public CreativeFilter(String cameraId) {
        this.cameraId = cameraId;
    }

    @Override // app.camerainfo.CameraFilter
    public final ArrayList filter(List list) {
        // Throws NullPointerException on a null list.
        list.getClass();
        // Returns a new list in input order and leaves the input unchanged. Empty input or no
        // match gives an empty list, and duplicate matches are all kept.
        ArrayList arrayList = new ArrayList();
        for (Object obj : (Iterable) list) {
            CameraInfo cameraInfo = (CameraInfo) obj;
            CameraIdResolverCompanion companion = CameraIdResolver.Companion;
            cameraInfo.getClass();
            companion.getClass();
            // Keep only the cameras whose id matches the requested one.
            if (Objects2.areEqual(CameraIdResolverCompanion.from(cameraInfo).cameraId, this.cameraId)) {
                arrayList.add(obj);
            }
        }
        return arrayList;
    }
}

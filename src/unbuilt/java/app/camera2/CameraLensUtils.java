/*
 * Derives zoom ratios for the physical lenses behind a logical camera and uses them to choose
 * among cameras of one facing. buildZoomProfile reads the logical camera's characteristics and
 * then those of each physical camera ID. It turns each set into a ratio through focalLengthRatio,
 * divides the physical ratio by the logical one, and wraps the kept lenses in a CameraZoomProfile.
 * selectCamera calls buildZoomProfile on each candidate to count lenses and returns a filter
 * narrowed to the winner's ID. All three methods are static and share no state.
 */
package app.camera2;

import app.util.id;
import app.data.queue.SortComparator;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.util.SizeF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

public final class CameraLensUtils {

    /**
     * Throws CameraAccessException only when the logical camera's own characteristics cannot be
     * read. A failure for any single physical ID is caught inside the loop and drops only that
     * lens.
     */
    public static CameraZoomProfile buildZoomProfile(a.aj.u cameraInfo, CameraManager cameraManager) throws CameraAccessException {
        cameraManager.getClass();
        a.ab.d.Companion.getClass();
        String str = a.ab.c.a(cameraInfo).b;
        CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(str);
        cameraCharacteristics.getClass();
        float focalLengthRatio = focalLengthRatio(cameraCharacteristics);
        CameraPhysicalLens cameraPhysicalLens = null;
        // getPhysicalCameraIds exists from API 28. On older releases, or if it yields null, the
        // loop iterates a.jc.ac.a_5 instead.
        Iterable physicalCameraIds = Build.VERSION.SDK_INT >= 28 ? cameraCharacteristics.getPhysicalCameraIds() : null;
        if (physicalCameraIds == null) {
            physicalCameraIds = a.jc.ac.a_5;
        }
        Iterable<String> iterable = (Iterable) physicalCameraIds;
        ArrayList arrayList = new ArrayList();
        for (String str2 : iterable) {
            Object result;
            CameraLensUtils companion = CameraZoomProfile.Companion;
            Object obj = cameraPhysicalLens;
            try {
                CameraCharacteristics cameraCharacteristics2 = cameraManager.getCameraCharacteristics(str2);
                cameraCharacteristics2.getClass();
                companion.getClass();
                float focalLengthRatio2 = focalLengthRatio(cameraCharacteristics2);
                // A lens is kept only when both ratios are positive, which also rules out dividing
                // by zero. Example: a logical shortest focal length of 4.0 mm over a 5.0 mm width
                // gives 0.8, and a physical 2.0 mm over 4.0 mm gives 0.5, so the lens gets 0.5 /
                // 0.8 = 0.625.
                if (focalLengthRatio > 0.0f && focalLengthRatio2 > 0.0f) {
                    str2.getClass();
                    obj = new CameraPhysicalLens(str2, focalLengthRatio2 / focalLengthRatio);
                }
                result = obj;
            } catch (Throwable th) {
                result = new a.ic.l(th);
            }
            // A caught throwable is wrapped in a.ic.l and then turned into null here, so the lens
            // is skipped rather than aborting the whole profile.
            if (result instanceof a.ic.l) {
                result = null;
            }
            CameraPhysicalLens cameraPhysicalLens2 = (CameraPhysicalLens) result;
            if (cameraPhysicalLens2 != null) {
                arrayList.add(cameraPhysicalLens2);
            }
            cameraPhysicalLens = null;
        }
        // The kept lenses are ordered through a.jc.t.bc with SortComparator mode 4 before the
        // profile is built.
        return new CameraZoomProfile(str, a.jc.t.bc(arrayList, new SortComparator((byte) 4)));
    }

    // Among the cameras with the given lens facing, prefers the one exposing the most physical lenses.
    public static a.aj.v selectCamera(ArrayList arrayList, int i, CameraManager cameraManager) {
        String str;
        cameraManager.getClass();
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        id.e("The specified lens facing is invalid.", i != -1);
        linkedHashSet.add(new a.ap.bv(i));
        // The candidates are the input list filtered by an a.aj.v built from the facing entry.
        // With exactly one candidate, that camera is taken as is and buildZoomProfile is never
        // called.
        Iterator it = new a.aj.v(linkedHashSet).a(arrayList).iterator();
        Object cameraInfo = null;
        if (it.hasNext()) {
            cameraInfo = it.next();
            if (it.hasNext()) {
                a.aj.u next = (a.aj.u) cameraInfo;
                CameraLensUtils companion = CameraZoomProfile.Companion;
                Object result;
                try {
                    next.getClass();
                    companion.getClass();
                    result = Integer.valueOf(buildZoomProfile(next, cameraManager).physicalLenses.size());
                } catch (Throwable th) {
                    result = new a.ic.l(th);
                }
                if (result instanceof a.ic.l) {
                    // A candidate whose profile cannot be built counts as having zero lenses
                    // instead of failing the whole selection.
                    result = 0;
                }
                int intValue = ((Number) result).intValue();
                Object obj = cameraInfo;
                do {
                    a.aj.u next2 = (a.aj.u) it.next();
                    CameraLensUtils companion2 = CameraZoomProfile.Companion;
                    Object result2;
                    try {
                        next2.getClass();
                        companion2.getClass();
                        result2 = Integer.valueOf(buildZoomProfile(next2, cameraManager).physicalLenses.size());
                    } catch (Throwable th2) {
                        result2 = new a.ic.l(th2);
                    }
                    if (result2 instanceof a.ic.l) {
                        result2 = 0;
                    }
                    int intValue2 = ((Number) result2).intValue();
                    // Only a strictly larger count replaces the current pick, so among equal
                    // counts the earliest candidate wins. For example, counts 0, 2, 2 select the
                    // second camera.
                    if (intValue < intValue2) {
                        cameraInfo = next2;
                        intValue = intValue2;
                        obj = cameraInfo;
                    }
                } while (it.hasNext());
                cameraInfo = obj;
            }
        }
        if (cameraInfo != null) {
            a.ab.d.Companion.getClass();
            str = a.ab.c.a((a.aj.u) cameraInfo).b;
        } else {
            str = null;
        }
        // With no candidate, the returned filter carries only the facing entry. Otherwise it also
        // pins the chosen camera through CameraIdFilter.
        if (str == null) {
            LinkedHashSet linkedHashSet2 = new LinkedHashSet();
            id.e("The specified lens facing is invalid.", i != -1);
            linkedHashSet2.add(new a.ap.bv(i));
            return new a.aj.v(linkedHashSet2);
        }
        LinkedHashSet linkedHashSet3 = new LinkedHashSet();
        id.e("The specified lens facing is invalid.", i != -1);
        linkedHashSet3.add(new a.ap.bv(i));
        linkedHashSet3.add(new CameraIdFilter(str));
        return new a.aj.v(linkedHashSet3);
    }

    public static float focalLengthRatio(CameraCharacteristics cameraCharacteristics) {
        // Returns the shortest listed focal length divided by the sensor's physical width. It
        // returns 0 when the focal lengths are absent or empty, when the size is absent, or when
        // the width is not above zero (NaN included).
        float[] fArr = (float[]) cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
        Float f = null;
        if (fArr == null) {
            return 0.0f;
        }
        if (fArr.length != 0) {
            float f2 = fArr[0];
            int lastIndex = fArr.length - 1;
            int i = 1;
            if (1 <= lastIndex) {
                while (true) {
                    f2 = Math.min(f2, fArr[i]);
                    if (i == lastIndex) {
                        break;
                    }
                    i++;
                }
            }
            f = Float.valueOf(f2);
        }
        if (f == null) {
            return 0.0f;
        }
        float floatValue = f.floatValue();
        SizeF sizeF = (SizeF) cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
        if (sizeF == null || !(sizeF.getWidth() > 0.0f)) {
            return 0.0f;
        }
        // Example: focal lengths {6.0, 4.2} with a 6.4 mm width. The loop keeps 4.2, giving about
        // 0.656.
        return floatValue / sizeF.getWidth();
    }
}

/*
 * Holds a camera ID with its physical lenses and turns them into a list of ZoomStop values limited
 * to a zoom range. The lenses carry zoomRatio values relative to the logical camera, as produced
 * by buildZoomProfile. zoomStops classifies them against 1.0 as ultra-wide or telephoto, adds a
 * 1.0 wide stop and possibly a 2.0 crop stop, then filters by range, sorts and de-duplicates.
 * Equality and hashing use both fields.
 */
package app.camera2;

import app.util.t9;
import app.data.queue.SortComparator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class CameraZoomProfile {
    /**
     * CameraLensUtils only null-checks this instance before calling its own static helpers.
     */
    public static final CameraLensUtils Companion = new CameraLensUtils();
    public final String cameraId;
    public final List physicalLenses;

    public CameraZoomProfile(String str, List list) {
        // getClass() throws NullPointerException for a null ID before any field is set.
        str.getClass();
        this.cameraId = str;
        this.physicalLenses = list;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof CameraZoomProfile) {
            CameraZoomProfile cameraZoomProfile = (CameraZoomProfile) obj;
            if (a.yc.u.c(this.cameraId, cameraZoomProfile.cameraId) && this.physicalLenses.equals(cameraZoomProfile.physicalLenses)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // Combines cameraId's hash times 31 with the lens list's hash, from the same two fields
        // that equals compares.
        return this.physicalLenses.hashCode() + (this.cameraId.hashCode() * 31);
    }

    public final String toString() {
        return "CameraZoomProfile(cameraId=" + this.cameraId + ", physicalLenses=" + this.physicalLenses + ")";
    }

    public final List zoomStops(float minZoom, float maxZoom) {
        // The abs test is false for NaN and infinities, so a non-finite minZoom becomes 1.0. A
        // non-finite maxZoom, or one below minZoom, collapses to minZoom.
        if (!(Math.abs(minZoom) <= Float.MAX_VALUE)) {
            minZoom = 1.0f;
        }
        if (!(Math.abs(maxZoom) <= Float.MAX_VALUE) || !(maxZoom >= minZoom)) {
            maxZoom = minZoom;
        }
        a.kc.d stops = t9.d();
        Iterable lenses = (Iterable) this.physicalLenses;
        // Lenses wider than the main camera become ultra-wide stops.
        ArrayList ultraWide = new ArrayList();
        for (Object lens : lenses) {
            if (((CameraPhysicalLens) lens).zoomRatio < 0.95f) {
                ultraWide.add(lens);
            }
        }
        for (int i = 0; i < ultraWide.size(); i++) {
            CameraPhysicalLens lens = (CameraPhysicalLens) ultraWide.get(i);
            stops.add(new ZoomStop(lens.zoomRatio, LensType.UltraWide));
        }
        // Lenses from 0.95 to 1.05 inclusive get no stop of their own; the main camera is
        // represented only by this fixed 1.0 wide stop.
        LensType wide = LensType.Wide;
        stops.add(new ZoomStop(1.0f, wide));
        // A 2x crop stop is only offered when no physical lens already sits near 2x.
        if (maxZoom >= 2.0f) {
            boolean hasTwoTimesLens = false;
            if (!(lenses instanceof Collection) || !((Collection) lenses).isEmpty()) {
                Iterator iterator = lenses.iterator();
                while (iterator.hasNext()) {
                    // The 0.05 window means a 1.96 lens counts as a 2x lens, but a 2.06 lens does
                    // not.
                    if (Math.abs(((CameraPhysicalLens) iterator.next()).zoomRatio - 2.0f) < 0.05f) {
                        hasTwoTimesLens = true;
                        break;
                    }
                }
            }
            if (!hasTwoTimesLens) {
                stops.add(new ZoomStop(2.0f, LensType.Crop));
            }
        }
        ArrayList telephoto = new ArrayList();
        for (Object lens : lenses) {
            if (((CameraPhysicalLens) lens).zoomRatio > 1.05f) {
                telephoto.add(lens);
            }
        }
        for (int i = 0; i < telephoto.size(); i++) {
            CameraPhysicalLens lens = (CameraPhysicalLens) telephoto.get(i);
            stops.add(new ZoomStop(lens.zoomRatio, LensType.Telephoto));
        }
        a.kc.d builtStops = t9.c(stops);
        ArrayList inRange = new ArrayList();
        a.kc.a_2 stopIterator = (a.kc.a_2) builtStops.listIterator(0);
        while (stopIterator.hasNext()) {
            Object stop = stopIterator.next();
            float zoomRatio = ((ZoomStop) stop).zoomRatio;
            // The 0.01 tolerance keeps stops just outside the range. For example, with maxZoom 5.0
            // a 5.005 lens stays.
            if (zoomRatio >= minZoom - 0.01f && zoomRatio <= 0.01f + maxZoom) {
                inRange.add(stop);
            }
        }
        Iterable sorted = (Iterable) a.jc.t.bc(inRange, new SortComparator((byte) 5));
        // Stops that match to the hundredth are kept once.
        HashSet seen = new HashSet();
        ArrayList result = new ArrayList();
        for (Object stop : sorted) {
            // The key truncates to hundredths, so 2.004 and 2.009 both map to 200 and only the
            // first in sorted order survives.
            if (seen.add((int) (((ZoomStop) stop).zoomRatio * 100.0f))) {
                result.add(stop);
            }
        }
        // If the range excludes every stop, a single wide stop at minZoom is returned. Example:
        // lenses 0.6, 2.0 and 5.0 with a range of 1.0 to 10.0 keep 1.0 wide, 2.0 telephoto and 5.0
        // telephoto. The 0.6 stop is filtered out, and no crop stop is added because a lens sits
        // at 2.0.
        return (List) (result.isEmpty() ? t9.g(new ZoomStop(minZoom, wide)) : result);
    }
}

/*
 * Picks the camera to open for a lens facing and describes its physical lenses as zoom factors.
 * selectCameraSelector walks the cameras returned for a selector built from the facing filter. It
 * ranks them by how many lenses resolveCameraOption reports for each, then returns a selector that
 * adds the winner's id, or the facing filter alone when none came back. resolveCameraOption reads
 * characteristics through the CameraManager and computes a focal ratio for each physical camera
 * with computeFocalRatio. It then rescales those ratios so the lens nearest the expected main lens
 * becomes 1. A failure while probing one physical camera only drops that lens.
 */
package app.ui.camera2;

import androidx.camera.camera2.interop.Camera2CameraInfo;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ZoomState;

import app.camera2.CreativeFilter;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.util.Range;
import android.util.SizeF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class CameraChooser {
    /** Focal length divided by the sensor width, or 0 when either is unknown. */
    public static float computeFocalRatio(CameraCharacteristics characteristics) {
        // LENS_INFO_AVAILABLE_FOCAL_LENGTHS can be null. Each missing piece falls through to 0,
        // which callers treat as unknown because they only accept ratios above 0.
        float[] focalLengths = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
        if (focalLengths != null) {
            Float firstFocalLength = ArraysKt.firstOrNull(focalLengths);
            if (firstFocalLength != null) {
                float focalLength = firstFocalLength;
                SizeF sensorSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
                // A zero width is excluded so the division cannot yield infinity or NaN.
                if (sensorSize != null && sensorSize.getWidth() > 0.0f) {
                    // Both values are in millimetres, so the ratio has no unit. For example, 4.4
                    // mm over a 6.4 mm wide sensor gives 0.6875, and a longer lens on the same
                    // sensor gives a larger ratio.
                    return focalLength / sensorSize.getWidth();
                }
            }
        }
        return 0.0f;
    }

    public static CameraSelector selectCameraSelector(List<CameraInfo> cameraInfos, int lensFacing, CameraManager cameraManager) {
        // getClass() serves only as a null check here: a null CameraManager throws
        // NullPointerException before any ranking work.
        cameraManager.getClass();
        Iterator iterator = new CameraSelector.Builder().requireLensFacing(lensFacing).build().filter(cameraInfos).iterator();
        // Prefer the matching camera that exposes the most physical lenses
        Object best;
        if (!iterator.hasNext()) {
            best = null;
        } else {
            best = iterator.next();
            // With a single camera there is nothing to compare, so resolveCameraOption is never
            // called for it.
            if (iterator.hasNext()) {
                int bestCount;
                try {
                    bestCount = resolveCameraOption((CameraInfo) best, cameraManager).physicalLenses.size();
                } catch (Throwable e) {
                    bestCount = 0;
                }
                do {
                    Object candidate = iterator.next();
                    int candidateCount;
                    try {
                        candidateCount = resolveCameraOption((CameraInfo) candidate, cameraManager).physicalLenses.size();
                    } catch (Throwable e) {
                        candidateCount = 0;
                    }
                    // The strict comparison keeps the earlier camera on ties. For example, lens
                    // counts 2, 3, 3 pick the second camera.
                    if (bestCount < candidateCount) {
                        best = candidate;
                        bestCount = candidateCount;
                    }
                } while (iterator.hasNext());
            }
        }
        CameraInfo cameraInfo = (CameraInfo) best;
        // When no camera came back, the result carries the same facing-only filter that was used
        // for the search.
        if (cameraInfo == null) {
            return new CameraSelector.Builder().requireLensFacing(lensFacing).build();
        }
        // The id is the camera's camera2 id. resolveCameraOption reads the id the same way, so both
        // refer to the same camera.
        String cameraId = Camera2CameraInfo.from(cameraInfo).getCameraId();
        // The id filter is added next to the facing filter, so the selector names the ranked
        // winner and not just any camera with that facing.
        return new CameraSelector.Builder().requireLensFacing(lensFacing).addCameraFilter(new CreativeFilter(cameraId)).build();
    }

    /**
     * Builds the zoom profile for one logical camera. CameraAccessException can only come from
     * reading the logical camera's characteristics, because failures on physical cameras are
     * caught lens by lens.
     */
    public static CameraZoomProfile resolveCameraOption(CameraInfo cameraInfo, CameraManager cameraManager) throws CameraAccessException {
        cameraManager.getClass();
        String cameraId = Camera2CameraInfo.from(cameraInfo).getCameraId();
        CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
        characteristics.getClass();
        final float focalRatio = computeFocalRatio(characteristics);
        ZoomState zoomState = cameraInfo.getZoomState().getValue();
        // Minimum zoom ratio: from the zoom state, else from the characteristics range, else 1
        Float minZoomRatio = null;
        if (zoomState != null) {
            float stateMin = zoomState.getMinZoomRatio();
            // Math.abs(x) <= Float.MAX_VALUE is false for NaN and both infinities, so this test
            // accepts only finite positive values. The same test recurs throughout the method.
            if (Math.abs(stateMin) <= Float.MAX_VALUE && stateMin > 0.0f) {
                minZoomRatio = stateMin;
            }
        }
        // CONTROL_ZOOM_RATIO_RANGE exists from API 30, so on older devices the minimum falls to
        // the default of 1 when the zoom state gives none.
        if (minZoomRatio == null && Build.VERSION.SDK_INT >= 30) {
            Range<Float> range = characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
            if (range != null) {
                Float lower = range.getLower();
                if (lower != null) {
                    float lowerValue = lower;
                    if (Math.abs(lowerValue) <= Float.MAX_VALUE && lowerValue > 0.0f) {
                        minZoomRatio = lower;
                    }
                }
            }
        }
        float minZoom = minZoomRatio != null ? minZoomRatio : 1.0f;
        Set physicalCameraIds;
        // getPhysicalCameraIds exists from API 28. Below that, an empty set is iterated
        // instead.
        if (Build.VERSION.SDK_INT >= 28) {
            physicalCameraIds = characteristics.getPhysicalCameraIds();
            physicalCameraIds.getClass();
        } else {
            physicalCameraIds = Collections.emptySet();
        }
        // Pairs of (physical camera id, focal ratio)
        ArrayList<Pair> physicalLenses = new ArrayList<>();
        for (String physicalId : (Iterable<String>) physicalCameraIds) {
            Pair lens;
            try {
                CameraCharacteristics physicalCharacteristics = cameraManager.getCameraCharacteristics(physicalId);
                physicalCharacteristics.getClass();
                float physicalRatio = computeFocalRatio(physicalCharacteristics);
                // A physical camera with an unknown ratio of 0 is skipped, the same as one whose
                // characteristics lookup throws.
                if (physicalRatio > 0.0f) {
                    Float ratio = physicalRatio;
                    lens = new Pair(physicalId, ratio);
                } else {
                    lens = null;
                }
            } catch (Throwable e) {
                lens = null;
            }
            if (lens != null) {
                physicalLenses.add(lens);
            }
        }
        ArrayList<Pair> validLenses = new ArrayList<>();
        for (Pair lens : physicalLenses) {
            float ratio = ((Number) lens.getSecond()).floatValue();
            // Infinity passed the earlier > 0 test, so this second filter is what drops infinite
            // ratios.
            if (Math.abs(ratio) <= Float.MAX_VALUE && ratio > 0.0f) {
                validLenses.add(lens);
            }
        }
        List lenses = Collections.emptyList();
        if (!validLenses.isEmpty()) {
            // primaryRatio is the minimum zoom found above, or 1 when that value is not finite and
            // positive.
            float primaryRatio = 1.0f;
            if (Math.abs(minZoom) <= Float.MAX_VALUE && minZoom > 0.0f) {
                primaryRatio = minZoom;
            }
            Iterator<Pair> ratioIterator = validLenses.iterator();
            if (!ratioIterator.hasNext()) {
                throw new NoSuchElementException();
            }
            float minPhysical = ((Number) ratioIterator.next().getSecond()).floatValue();
            while (ratioIterator.hasNext()) {
                minPhysical = Math.min(minPhysical, ((Number) ratioIterator.next().getSecond()).floatValue());
            }
            // If the minimum zoom is 0.6 and the widest lens ratio is 0.3, the expected main lens
            // ratio is 0.3 / 0.6 = 0.5. With a minimum zoom of 0.95 or more, the target is simply
            // the widest ratio.
            float targetRatio = primaryRatio < 0.95f ? minPhysical / primaryRatio : minPhysical;
            // With an ultra-wide primary zoom, look for the lens narrower than the widest one
            ArrayList<Pair> narrowerCandidates;
            if (primaryRatio < 0.95f) {
                narrowerCandidates = new ArrayList<>();
                for (Pair lens : validLenses) {
                    // Lenses within 10% of the widest ratio are left out, so the widest lens
                    // itself cannot become the base. If every lens is that close, all of them stay
                    // candidates.
                    if (((Number) lens.getSecond()).floatValue() > 1.1f * minPhysical) {
                        narrowerCandidates.add(lens);
                    }
                }
                if (narrowerCandidates.isEmpty()) {
                    narrowerCandidates = validLenses;
                }
            } else {
                narrowerCandidates = validLenses;
            }
            Iterator<Pair> candidateIterator = narrowerCandidates.iterator();
            Pair dominant;
            if (!candidateIterator.hasNext()) {
                dominant = null;
            } else {
                dominant = candidateIterator.next();
                if (candidateIterator.hasNext()) {
                    // The candidate whose ratio is nearest targetRatio wins. The > 0 compare
                    // replaces only on a strictly smaller distance, so the first of two equally
                    // near lenses is kept.
                    float bestDistance = Math.abs(((Number) dominant.getSecond()).floatValue() - targetRatio);
                    do {
                        Pair candidate = candidateIterator.next();
                        float distance = Math.abs(((Number) candidate.getSecond()).floatValue() - targetRatio);
                        if (Float.compare(bestDistance, distance) > 0) {
                            dominant = candidate;
                            bestDistance = distance;
                        }
                    } while (candidateIterator.hasNext());
                }
            }
            Float zoomBase = null;
            if (dominant != null) {
                zoomBase = ((Number) dominant.getSecond()).floatValue();
            } else if (Math.abs(focalRatio) <= Float.MAX_VALUE && focalRatio > 0.0f) {
                zoomBase = focalRatio;
            }
            if (zoomBase != null) {
                float baseRatio = zoomBase;
                ArrayList physicalLensList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(validLenses, 10));
                for (Pair lens : validLenses) {
                    String physicalId = (String) lens.getFirst();
                    float ratio = ((Number) lens.getSecond()).floatValue();
                    // Dividing by the base makes the chosen lens exactly 1. With ratios 0.3, 0.6
                    // and 1.8 and a minimum zoom of 0.6, the target is 0.5 and the candidates are
                    // 0.6 and 1.8, so the base is 0.6 and the factors are 0.5, 1.0 and 3.0.
                    physicalLensList.add(new CameraPhysicalLens(physicalId, ratio / baseRatio));
                }
                // The scaled list, sorted by multiplier, replaces the
                // default list. When no base exists, the empty list assigned earlier is
                // returned.
                lenses = CollectionsKt.sortedWith(physicalLensList, (first, second) -> Float.compare(((CameraPhysicalLens) first).multiplier, ((CameraPhysicalLens) second).multiplier));
            }
        }
        return new CameraZoomProfile(cameraId, lenses);
    }
}

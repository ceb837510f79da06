/*
 * Stand-in for CameraX (androidx.camera, not served here): the selector of a lens facing, narrowed by
 * camera filters, as the app builds it.
 */
package androidx.camera.core;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class CameraSelector {
    public static final int LENS_FACING_UNKNOWN = -1;
    public static final int LENS_FACING_FRONT = 0;
    public static final int LENS_FACING_BACK = 1;
    public static final CameraSelector DEFAULT_FRONT_CAMERA = new Builder().requireLensFacing(LENS_FACING_FRONT).build();
    public static final CameraSelector DEFAULT_BACK_CAMERA = new Builder().requireLensFacing(LENS_FACING_BACK).build();

    private final Integer lensFacing;
    private final Set<CameraFilter> filters;

    CameraSelector(Integer lensFacing, Set<CameraFilter> filters) {
        this.lensFacing = lensFacing;
        this.filters = filters;
    }

    public Integer getLensFacing() {
        return lensFacing;
    }

    /** The cameras of the list that have the selector's facing and pass every filter, in order. */
    public List<CameraInfo> filter(List<CameraInfo> cameraInfos) {
        List<CameraInfo> result = new ArrayList<>();
        for (CameraInfo info : cameraInfos) {
            if (lensFacing == null || info.getLensFacing() == lensFacing) result.add(info);
        }
        for (CameraFilter filter : filters) result = new ArrayList<>(filter.filter(result));
        return result;
    }

    public static final class Builder {
        private Integer lensFacing;
        private final Set<CameraFilter> filters = new LinkedHashSet<>();

        public Builder requireLensFacing(int facing) {
            if (facing == LENS_FACING_UNKNOWN) throw new IllegalArgumentException("The specified lens facing is invalid.");
            // A later call replaces the facing here, whereas in CameraX each call adds its own
            // lens filter, so conflicting facings match no camera.
            lensFacing = facing;
            return this;
        }

        public Builder addCameraFilter(CameraFilter filter) {
            filters.add(filter);
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector(lensFacing, new LinkedHashSet<>(filters));
        }
    }
}

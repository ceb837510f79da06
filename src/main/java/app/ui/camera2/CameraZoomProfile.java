/*
 * Turns a camera's physical lenses into the zoom stops a UI can offer, and maps a lens hint to one
 * zoom ratio. zoomStops sorts each lens by its multiplier into ultra-wide or telephoto. It always
 * adds a 1.0x wide stop, and adds a 2x crop stop when the range reaches 2x and no lens sits near
 * 2x. It then keeps only stops inside the zoom range, sorts them and drops duplicates.
 * resolveMultiplier calls zoomStops and picks from its result, and it cleans up the bounds with
 * the same rules, so both methods work on the same range.
 */
package app.ui.camera2;

import app.camera2.LensType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CameraZoomProfile {
        public final String cameraId;
    public final List<CameraPhysicalLens> physicalLenses;

    public CameraZoomProfile(String cameraId, List<CameraPhysicalLens> physicalLenses) {
        this.cameraId = cameraId;
        this.physicalLenses = physicalLenses;
    }

    /**
     * 构建逻辑“光学变焦档位”：倍率 < 0.95 的物理镜头作为超广角档位，主摄固定为 1.0x，
     * 没有 2.0x 左右的物理镜头时加入 2x 裁切档，倍率 > 1.05 的物理镜头作为长焦档位；
     * 结果限定在当前变焦范围内，按倍率排序并去重。
     */
    public final List<CameraZoomStop> zoomStops(float minZoom, float maxZoom) {
        // A NaN or infinite minimum falls back to 1x. A maximum that is not finite, or lies below
        // the minimum, collapses to the minimum, so (0.6, NaN) gives the range 0.6..0.6.
        float safeMin = Float.isFinite(minZoom) ? minZoom : 1f;
        float safeMax = Float.isFinite(maxZoom) && maxZoom >= safeMin ? maxZoom : safeMin;
        List<CameraZoomStop> stops = CollectionsKt.createListBuilder();

        // ① 真正的超广角：只取倍率 < 0.95 的物理镜头（例如 0.6x、0.8x 等）
        for (CameraPhysicalLens lens : physicalLenses.stream()
                .filter(l -> l.multiplier < 0.95f)
                .collect(java.util.stream.Collectors.toList())) {
            stops.add(new CameraZoomStop(lens.multiplier, LensType.UltraWide));
        }

        // ② 主摄档位一直保留为 1.0x
        stops.add(new CameraZoomStop(1f, LensType.Wide));

        // ③ 2x 裁切档：没有 2.0x 左右的物理镜头时，用主摄裁切作为 2x 档
        if (safeMax >= 2f && physicalLenses.stream()
                .noneMatch(lens -> Math.abs(lens.multiplier - 2f) < 0.05f)) {
            stops.add(new CameraZoomStop(2f, LensType.Crop));
        }

        // ④ 长焦档位：倍率 > 1.05x 的只视为长焦，例如 3x/5x/6x 等
        for (CameraPhysicalLens lens : physicalLenses.stream()
                .filter(l -> l.multiplier > 1.05f)
                .collect(java.util.stream.Collectors.toList())) {
            stops.add(new CameraZoomStop(lens.multiplier, LensType.Telephoto));
        }

        // 排序 + 过滤在当前 zoom 范围内的档位
        List<CameraZoomStop> sortedStops = CollectionsKt.build(stops);
        List<CameraZoomStop> filtered = new ArrayList<>();
        for (CameraZoomStop stop : sortedStops) {
            // The 0.01 slack keeps stops that sit on a bound despite float error. With lenses 0.6
            // and 3 and range 1..10, the 0.6 stop is dropped because it is below 0.99, leaving 1.0
            // wide, 2.0 crop and 3.0 telephoto.
            if (stop.multiplier >= safeMin - 0.01f && stop.multiplier <= safeMax + 0.01f) {
                filtered.add(stop);
            }
        }

        List<CameraZoomStop> sorted = CollectionsKt.sortedWith(filtered, (first, second) -> Float.compare(first.multiplier, second.multiplier));

        // 去重：按 0.01x 一个桶
        Set<Integer> seen = new HashSet<>();
        List<CameraZoomStop> deduped = new ArrayList<>();
        for (CameraZoomStop stop : sorted) {
            // Truncating multiplier*100 to an int puts stops less than 0.01 apart in one bucket.
            // If two lenses are both at 3.0, only the first in sorted order survives.
            int bucket = (int) (stop.multiplier * 100);
            if (seen.add(bucket)) {
                deduped.add(stop);
            }
        }

        // The result can be empty only when every stop, 1.0x included, lies outside the range, for
        // example range 2.5..2.5 with no 2.5x lens. The caller then still gets one wide stop at
        // the minimum.
        return deduped.isEmpty() ? CollectionsKt.listOf(new CameraZoomStop(safeMin, LensType.Wide)) : deduped;
    }


    /**
     * ultraWide and telephoto take the first stop of that kind in the sorted list, or 1.0 if none
     * lies in range. zoom2x always asks for 2.0, whether or not a 2x stop exists. A null or
     * unknown hint asks for 1.0.
     */
    public final float resolveMultiplier(String lensHint, float minZoom, float maxZoom) {
        List<CameraZoomStop> stops = zoomStops(minZoom, maxZoom);
        float preferred = 1.0f;
        if (lensHint != null) {
            switch (lensHint) {
                case "ultraWide": {
                    CameraZoomStop match = null;
                    for (CameraZoomStop stop : stops) {
                        if (stop.kind == LensType.UltraWide) {
                            match = stop;
                            break;
                        }
                    }
                    preferred = match != null ? match.multiplier : 1.0f;
                    break;
                }
                case "zoom2x":
                    // zoom2x 表示 2.0x
                    preferred = 2.0f;
                    break;
                case "telephoto": {
                    CameraZoomStop match = null;
                    for (CameraZoomStop stop : stops) {
                        if (stop.kind == LensType.Telephoto) {
                            match = stop;
                            break;
                        }
                    }
                    preferred = match != null ? match.multiplier : 1.0f;
                    break;
                }
                default:
                    preferred = 1.0f;
                    break;
            }
        }
        // These repeat the cleanup in zoomStops, so a.ga.g8.d receives the same bounds the stops
        // were filtered against.
        float safeMin = Float.isFinite(minZoom) ? minZoom : 1f;
        float safeMax = Float.isFinite(maxZoom) && maxZoom >= safeMin ? maxZoom : safeMin;
        if (!Float.isFinite(preferred)) preferred = 1f;
        return kotlin.ranges.RangesKt.coerceIn(preferred, safeMin, safeMax);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CameraZoomProfile)) return false;
        CameraZoomProfile other = (CameraZoomProfile) o;
        // cameraId is compared in a way that accepts null; the lens lists are compared element by
        // element through List.equals.
        return Intrinsics.areEqual(cameraId, other.cameraId) && physicalLenses.equals(other.physicalLenses);
    }

    @Override
    public int hashCode() {
        return cameraId.hashCode() * 31 + physicalLenses.hashCode();
    }

    @Override
    public String toString() {
        return "CameraZoomProfile(cameraId=" + cameraId + ", physicalLenses=" + physicalLenses + ")";
    }
}

/*
 * Paints or restores a motion-erase mask from a brush stroke, or, in its second role, forwards
 * four arguments to AppViewModel.submit. The stroke path checks StudioViewModel.uiState, maps
 * normalized points and radii into the image's transformed space, and stamps a soft ellipse along
 * each segment into a copy of the session's MotionEraseMask. The result goes to
 * EditHistory.setEraseMask only when no import, export or unfinished Export-mode record blocks it.
 * Every exit after the early guards ends in refreshState, and a recorded change also resets
 * lastStateKey and pendingAction and requests a render.
 */
package app.ui;

import app.camera.g8;
import app.camera.g9;

import app.compose.adapters.DispatchingFunction;
import app.export.BatchSelectionState;
import app.export.ExportMode;
import app.export.ExportRecord;
import app.filter2.FilterMath;
import app.studio.jobs.EditHistory;
import app.studio.jobs.PointKeySelector;
import app.studio.jobs.StudioUiState;

import com.pelvavan.app.AppViewModel;
import com.pelvavan.app.studio.MotionEraseMask;
import com.pelvavan.app.studio.StudioViewModel;
import com.pelvavan.filtercore.ImageTransform;
import com.pelvavan.filtercore.PhotoAdjustments;
import com.pelvavan.filtercore.SeedPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PaintMotionEraseFunction extends a.zc.r implements a.yc.f {
    /**
     * Selects what invoke does: 0, set by the StudioViewModel constructor, paints the mask; 1, set
     * by the general constructor, calls AppViewModel.submit.
     */
    public final byte kind;

    public PaintMotionEraseFunction(StudioViewModel model) {
        super(4, model, StudioViewModel.class, "paintMotionErase", "paintMotionErase(Ljava/util/List;FFZ)V", 0);
        kind = 0;
    }

    /**
     * The receiver passed here must be an AppViewModel, because kind 1 casts it to one.
     */
    public PaintMotionEraseFunction(int arity, Object boundReceiver, Class owner, String name, String signature, int flags) {
        super(arity, boundReceiver, owner, name, signature, flags);
        kind = 1;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        switch (kind) {
            case 0:
                {
                    invoke((List<SeedPoint>) p1, ((Number) p2).floatValue(), ((Number) p3).floatValue(), ((Boolean) p4).booleanValue());
                    return a.jc.af.a;
                }
            default:
                {
                    Object result = ((AppViewModel) this.receiver).submit((String) p1, (String) p2, (String) p3, (a.nc.c) p4);
                    // A suspended submit returns the COROUTINE_SUSPENDED marker, which is passed
                    // back unchanged so the caller suspends too; any finished result is replaced
                    // by a.jc.af.a.
                    return result == a.oc.a_2.COROUTINE_SUSPENDED ? result : a.jc.af.a;
                }
        }
    }

    private void invoke(List<SeedPoint> normalizedPoints, float normalizedRadiusX, float normalizedRadiusY, boolean erase) {
        StudioViewModel studioViewModel = (StudioViewModel) this.receiver;
        a.qd.ba uiStateFlow = studioViewModel.uiState;
        StudioUiState uiState = (StudioUiState) uiStateFlow.getValue();
        // A stroke is dropped outright, with no refreshState, in four cases: a composition is
        // open, portrait work is busy, adjustments are missing, or neither motion texture strength
        // is above zero.
        if (uiState.composition != null) {
            return;
        }
        if (uiState.portraitBusy) {
            return;
        }
        PhotoAdjustments adjustments = uiState.adjustments;
        if (adjustments == null) {
            return;
        }
        if (adjustments.getTexture().getMotionSubject() <= 0.0f && adjustments.getTexture().getMotionBackground() <= 0.0f) {
            return;
        }
        EditHistory editHistory = studioViewModel.session;
        // When there is no session or no stored mask, a blank 128 by 128 mask of 16384 zero bytes
        // is used as the base.
        MotionEraseMask baseMask = editHistory != null ? editHistory.eraseMask : null;
        ImageTransform normalized = adjustments.getTransform().normalize();
        float localRadiusX = normalizedRadiusX * normalized.crop.cropWidth;
        float localRadiusY = normalizedRadiusY * normalized.crop.cropHeight;
        // An odd number of quarter turns swaps the image axes, so the crop-scaled radii are
        // swapped below to stay aligned with the mask's width and height.
        boolean swapAxes = normalized.quarterTurns % 2 != 0;
        if (baseMask == null) {
            baseMask = new MotionEraseMask(new byte[16384], 128, 128);
        }
        // At most 2048 input points are used. A point with a NaN or infinite coordinate fails the
        // Float.MAX_VALUE test and is dropped before transformSeedPoint.
        Iterable limited = (Iterable) a.kc.t.bc((Iterable) normalizedPoints, 2048);
        ArrayList finitePoints = new ArrayList();
        for (Object element : limited) {
            SeedPoint point = (SeedPoint) element;
            if (Math.abs(point.x) <= Float.MAX_VALUE && Math.abs(point.y) <= Float.MAX_VALUE) {
                finitePoints.add(element);
            }
        }
        ArrayList localPoints = new ArrayList(a.kc.u.o(finitePoints, 10));
        for (Object element : finitePoints) {
            SeedPoint point = (SeedPoint) element;
            localPoints.add(FilterMath.transformSeedPoint(normalized, point.x, point.y));
        }
        float maskRadiusX = swapAxes ? localRadiusY : localRadiusX;
        float maskRadiusY = swapAxes ? localRadiusX : localRadiusY;
        byte[] original = baseMask.data;
        int height = baseMask.height;
        int width = baseMask.width;
        // A non-finite, zero or negative radius skips stamping but still reaches the save path
        // with the unchanged mask.
        if (Math.abs(maskRadiusX) <= Float.MAX_VALUE && Math.abs(maskRadiusY) <= Float.MAX_VALUE && maskRadiusX > 0.0f && maskRadiusY > 0.0f) {
            // g8.d is given bounds of 0.001 and 1 for each radius, which keeps the divisions below
            // away from zero.
            float clampedRadiusX = g8.d(maskRadiusX, 0.001f, 1.0f);
            float clampedRadiusY = g8.d(maskRadiusY, 0.001f, 1.0f);
            a.id.j limitedSequence = a.id.m.d(new a.id.n(localPoints, (byte) 3), 2048);
            DispatchingFunction predicate = new DispatchingFunction((byte) 29);
            a.id.i filtered = new a.id.i(limitedSequence, true, predicate);
            PointKeySelector keySelector = new PointKeySelector((byte) 0);
            List strokePoints = a.id.m.e(new a.id.c(filtered, keySelector));
            if (!strokePoints.isEmpty()) {
                // Stamping writes into a copy so the base mask's bytes stay untouched and can be
                // compared afterwards.
                byte[] next = Arrays.copyOf(original, original.length);
                int index = 0;
                // Stamp a soft elliptical brush along each segment between consecutive points.
                for (Object item : strokePoints) {
                    int nextIndex = index + 1;
                    if (index < 0) {
                        g9.n();
                    }
                    SeedPoint point = (SeedPoint) item;
                    // The first point is paired with itself and stamps a plain ellipse; each later
                    // point draws a capsule from its predecessor.
                    SeedPoint previous = index == 0 ? point : (SeedPoint) strokePoints.get(index - 1);
                    float startX = previous.x;
                    float startY = previous.y;
                    float endX = point.x;
                    float endY = point.y;
                    float left = Math.min(startX, endX) - clampedRadiusX;
                    float pixelWidth = width;
                    // The box covers pixel centres at (i + 0.5) / width. With width 128 and a left
                    // edge of 0.1 this gives floor(12.8 - 0.5) = 12, and g8.e keeps the result
                    // within 0 to width - 1.
                    float leftEdge = (float) Math.floor((left * pixelWidth) - 0.5f);
                    int minX = g8.e((int) leftEdge, 0, width - 1);
                    float right = Math.max(startX, endX);
                    float rightEdge = (float) Math.ceil(((right + clampedRadiusX) * pixelWidth) - 0.5f);
                    int maxX = g8.e((int) rightEdge, 0, width - 1);
                    float top = Math.min(startY, endY) - clampedRadiusY;
                    float pixelHeight = height;
                    float topEdge = (float) Math.floor((top * pixelHeight) - 0.5f);
                    int minY = g8.e((int) topEdge, 0, height - 1);
                    float bottom = Math.max(startY, endY);
                    float bottomEdge = (float) Math.ceil(((bottom + clampedRadiusY) * pixelHeight) - 0.5f);
                    int maxY = g8.e((int) bottomEdge, 0, height - 1);
                    // Dividing by the radii turns the ellipse into a unit circle, so the distances
                    // below are in brush-radius units.
                    float originX = startX / clampedRadiusX;
                    float originY = startY / clampedRadiusY;
                    float deltaX = (endX - startX) / clampedRadiusX;
                    float deltaY = (endY - startY) / clampedRadiusY;
                    float deltaLengthSquared = (deltaY * deltaY) + (deltaX * deltaX);
                    int y = minY;
                    if (y <= maxY) {
                        while (true) {
                            int x = minX;
                            if (x <= maxX) {
                                while (true) {
                                    float ux = (((x + 0.5f) / pixelWidth) / clampedRadiusX) - originX;
                                    float uy = (((y + 0.5f) / pixelHeight) / clampedRadiusY) - originY;
                                    // Projection onto the segment, in brush-radius units.
                                    float t = deltaLengthSquared > 0.0f ? g8.d(((uy * deltaY) + (ux * deltaX)) / deltaLengthSquared, 0.0f, 1.0f) : 0.0f;
                                    float dx = ux - (deltaX * t);
                                    float dy = uy - (t * deltaY);
                                    float localDistance = (float) Math.sqrt((dy * dy) + (dx * dx));
                                    // Strength rises linearly inward from the brush edge. A
                                    // distance of 0.8 gives (1 - 0.8) * 3 = 0.6, a distance of 1
                                    // or more gives nothing, and distances up to two thirds reach
                                    // the bound of 1.
                                    float falloff = g8.d((1.0f - localDistance) * 3.0f, 0.0f, 1.0f);
                                    if (!(falloff <= 0.0f)) {
                                        int pixel = (y * width) + x;
                                        int currentValue = next[pixel] & 0xff;
                                        // Erasing only raises a byte and restoring only lowers it,
                                        // so overlapping stamps never undo each other. At strength
                                        // 0.6 an erase sets at least a.dd.b.b(153), and a restore
                                        // caps the byte at a.dd.b.b(102).
                                        next[pixel] = (byte) (erase ? Math.max(currentValue, a.dd.b.b(falloff * 255.0f)) : Math.min(currentValue, a.dd.b.b((1.0f - falloff) * 255.0f)));
                                    }
                                    if (x == maxX) {
                                        break;
                                    }
                                    x++;
                                }
                            }
                            if (y == maxY) {
                                break;
                            }
                            y++;
                        }
                    }
                    index = nextIndex;
                }
                // If the stroke changed no byte, the old mask object is kept.
                if (!Arrays.equals(next, original)) {
                    baseMask = new MotionEraseMask(next, width, height);
                }
            }
        }
        // While importing or exporting, the new mask is discarded and only refreshState runs.
        if (((StudioUiState) uiStateFlow.getValue()).importing || ((StudioUiState) uiStateFlow.getValue()).exporting) {
            studioViewModel.refreshState();
            return;
        }
        ExportRecord currentRecord = ((BatchSelectionState) studioViewModel.exportQueue.state.getValue()).current;
        if (currentRecord != null && !currentRecord.done && currentRecord.mode == ExportMode.Export) {
            studioViewModel.refreshState();
            return;
        }
        EditHistory editHistory2 = studioViewModel.session;
        // If setEraseMask returns false, no change was recorded, so only refreshState runs.
        if (editHistory2 == null || !editHistory2.setEraseMask(baseMask)) {
            studioViewModel.refreshState();
            return;
        }
        // After a recorded change, lastStateKey and pendingAction are reset and zone selection is
        // resynced before requestRender, and refreshState comes last.
        studioViewModel.lastStateKey = null;
        studioViewModel.pendingAction = null;
        studioViewModel.syncZoneSelection();
        studioViewModel.requestRender();
        studioViewModel.refreshState();
    }
}

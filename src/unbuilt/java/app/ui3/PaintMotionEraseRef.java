/*
 * Dispatches on kind. Kind 0 paints a brush stroke into a 128 by 128 byte mask held by the
 * StudioViewModel's edit session. Input points are kept only if finite, then mapped through the
 * normalized image transform. The brush radii are scaled by the crop size and swapped for odd
 * quarter turns. Each point and the one before it stamp a soft capsule into a copy of the mask,
 * and the result is handed back through the edit session. Kind 1 forwards four arguments to
 * AppViewModel.submit as a suspend call.
 */
package app.ui3;

import app.batch.BatchTask;
import app.batch.StudioBatchState;
import app.batch.TaskKind;
import app.collections.CollectionUtils;
import app.collections.IterableUtils;
import app.flow2.MutableStateFlow2;
import app.lambdas.PointLambda;
import app.math.FloatRounder;
import app.camera.pipeline.EditSession;
import app.sequences.FilteredSequence;
import app.sequences.IterableSequence;
import app.sequences.LazySequence;
import app.sequences.SelectorSequence;
import app.sequences.SequenceOps;
import app.studio.StudioUiState;
import app.util.CropTransformUtil;
import app.util.ListUtils;
import app.util.MathUtils;

import com.pelvavan.app.AppViewModel;
import com.pelvavan.app.studio.MotionEraseMask;
import com.pelvavan.app.studio.StudioViewModel;
import com.pelvavan.filtercore.ImageTransform;
import com.pelvavan.filtercore.NormalizedCrop;
import com.pelvavan.filtercore.PhotoAdjustments;
import com.pelvavan.filtercore.SeedPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class PaintMotionEraseRef extends FunctionReferenceImpl implements Function4 {
    /**
     * Set only by the constructors: 0 for the paint reference, 1 for the generic one.
     */
    public final byte kind;

    /**
     * Binds a four-argument reference to paintMotionErase on the given model.
     */
    public PaintMotionEraseRef(StudioViewModel model) {
        super(4, model, StudioViewModel.class, "paintMotionErase", "paintMotionErase(Ljava/util/List;FFZ)V", 0);
        kind = 0;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3, Object arg4) {
        Object unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                List points = (List) arg1;
                float radiusX = ((Number) arg2).floatValue();
                float radiusY = ((Number) arg3).floatValue();
                // True adds coverage to the mask; false erases it.
                boolean adding = (Boolean) arg4;
                StudioViewModel model = (StudioViewModel) this.receiver;
                MutableStateFlow2 uiState = model.uiState;
                StudioUiState state = (StudioUiState) uiState.getValue();
                // While a task is pending or processing, the call does nothing, not even
                // refreshState.
                if (state.pendingTask == null && !state.processing) {
                    PhotoAdjustments adjustments = state.adjustments;
                    // Painting needs adjustments and at least one motion strength above zero. A
                    // NaN strength also passes, because it fails the <= 0 test.
                    if (adjustments != null && (!(adjustments.getTexture().getMotionSubject() <= 0.0F)
                            || !(adjustments.getTexture().getMotionBackground() <= 0.0F))) {
                        EditSession session = model.editSession;
                        MotionEraseMask mask;
                        if (session != null) {
                            // The current mask is the session's value, or null when there is no
                            // session.
                            mask = (MotionEraseMask) session.value;
                        } else {
                            mask = null;
                        }
                        ImageTransform transform = adjustments.getTransform();
                        ImageTransform normalized = transform.normalized();
                        NormalizedCrop crop = normalized.crop;
                        // Radii are scaled by the crop size: radiusX 0.05 with a crop width of 0.5
                        // gives 0.025.
                        float scaledX = radiusX * crop.width;
                        float scaledY = radiusY * crop.height;
                        // Any odd quarterTurns, including negative ones such as -1, counts as
                        // rotated.
                        boolean rotated = normalized.quarterTurns % 2 != 0;
                        if (mask == null) {
                            // Without a mask, painting starts from an all-zero mask of 128 by 128
                            // bytes (16384).
                            mask = new MotionEraseMask(new byte[16384], 128, 128);
                        }
                        // At most 2048 points, only those with finite coordinates
                        Iterable limited = (Iterable) IterableUtils.take((Iterable) points, 2048);
                        ArrayList finitePoints = new ArrayList<>();
                        for (Object item : limited) {
                            SeedPoint point = (SeedPoint) item;
                            // Math.abs(v) <= Float.MAX_VALUE is false for NaN and both infinities,
                            // so such points are dropped.
                            if (Math.abs(point.x) <= Float.MAX_VALUE && Math.abs(point.y) <= Float.MAX_VALUE) {
                                finitePoints.add(item);
                            }
                        }
                        ArrayList mapped = new ArrayList<>(CollectionUtils.sizeOrDefault(finitePoints, 10));
                        int size = finitePoints.size();
                        int index = 0;
                        while (index < size) {
                            Object item = finitePoints.get(index);
                            index++;
                            SeedPoint point = (SeedPoint) item;
                            // The stamping loop below treats the mapped coordinates as fractions
                            // of the mask width and height.
                            mapped.add(CropTransformUtil.mapPoint(normalized, point.x, point.y));
                        }
                        // A rotated image swaps the brush axes
                        float brushWidth;
                        if (rotated) {
                            brushWidth = scaledY;
                        } else {
                            brushWidth = scaledX;
                        }
                        float brushHeight = scaledX;
                        if (!rotated) {
                            brushHeight = scaledY;
                        }
                        byte[] data = mask.data;
                        int height = mask.height;
                        int width = mask.width;
                        // Non-finite, zero or negative radii skip stamping. The unchanged mask is
                        // still passed to the session below.
                        if (Math.abs(brushWidth) <= Float.MAX_VALUE && Math.abs(brushHeight) <= Float.MAX_VALUE
                                && !(brushWidth <= 0.0F) && !(brushHeight <= 0.0F)) {
                            // Radii are limited to the range 0.001 to 1, which keeps the later
                            // divisions by them finite.
                            float radiusU = MathUtils.clamp(brushWidth, 0.001F, 1.0F);
                            float radiusV = MathUtils.clamp(brushHeight, 0.001F, 1.0F);
                            LazySequence sequence = SequenceOps.take(new IterableSequence(mapped, (byte) 3), 2048);
                            PointLambda filter = new PointLambda((byte) 23);
                            FilteredSequence filtered = new FilteredSequence(sequence, true, filter);
                            PointLambda selector = new PointLambda((byte) 24);
                            // A second cap of 2048 points applies, then the filter and selector
                            // lambdas build the final stroke list.
                            List stroke = SequenceOps.toList(new SelectorSequence(filtered, selector));
                            if (!stroke.isEmpty()) {
                                // Stamping works on a copy, so the original bytes stay intact for
                                // the comparison after the loop.
                                byte[] updated = Arrays.copyOf(data, data.length);
                                int segment = 0;
                                // Stamp a soft capsule between each point and the one before it
                                for (Object item : stroke) {
                                    int next = segment + 1;
                                    // Guards against the running index overflowing int before it
                                    // is used as a list index.
                                    if (segment < 0) {
                                        ListUtils.throwIndexOverflow();
                                        throw null;
                                    }
                                    SeedPoint point = (SeedPoint) item;
                                    SeedPoint previous;
                                    // The first point pairs with itself, giving a zero-length
                                    // segment and a round dot.
                                    if (segment == 0) {
                                        previous = point;
                                    } else {
                                        // Steps back one to fetch the previous point. The running
                                        // index is restored from next at the end of the iteration.
                                        segment--;
                                        previous = (SeedPoint) stroke.get(segment);
                                    }
                                    float startX = previous.x;
                                    float startY = previous.y;
                                    float endX = point.x;
                                    float endY = point.y;
                                    float left = Math.min(startX, endX) - radiusU;
                                    float widthF = width;
                                    // Pixel centres sit at (c + 0.5) / width, so this is the first
                                    // column whose centre can be reached. For example, left 0.1 on
                                    // 128 columns gives floor(12.3) = 12, clamped to 0..127.
                                    int firstColumn = (int) (float) Math.floor(left * widthF - 0.5F);
                                    int lastColumn = width - 1;
                                    int minColumn = MathUtils.clampInt(firstColumn, 0, lastColumn);
                                    int maxColumn = MathUtils.clampInt(
                                            (int) (float) Math.ceil((Math.max(startX, endX) + radiusU) * widthF - 0.5F),
                                            0, lastColumn);
                                    float top = Math.min(startY, endY) - radiusV;
                                    float heightF = height;
                                    int firstRow = (int) (float) Math.floor(top * heightF - 0.5F);
                                    int lastRow = height - 1;
                                    int row = MathUtils.clampInt(firstRow, 0, lastRow);
                                    int maxRow = MathUtils.clampInt(
                                            (int) (float) Math.ceil((Math.max(startY, endY) + radiusV) * heightF - 0.5F),
                                            0, lastRow);
                                    // Dividing by the radii turns the elliptical brush into a unit
                                    // circle, so a distance of 1 marks its edge.
                                    float originU = startX / radiusU;
                                    float originV = startY / radiusV;
                                    float deltaU = (endX - startX) / radiusU;
                                    float deltaV = (endY - startY) / radiusV;
                                    float lengthSquared = deltaV * deltaV + deltaU * deltaU;
                                    // Rows and columns run inclusively from the clamped minimum to
                                    // the clamped maximum, breaking on equality.
                                    if (row <= maxRow) {
                                        while (true) {
                                            if (minColumn <= maxColumn) {
                                                int column = minColumn;
                                                while (true) {
                                                    // The pixel centre in brush units, relative to the
                                                    // segment start.
                                                    float offsetU = (column + 0.5F) / widthF / radiusU - originU;
                                                    float offsetV = (row + 0.5F) / heightF / radiusV - originV;
                                                    float t;
                                                    // t is the pixel's projection onto the segment,
                                                    // clamped to the segment, which gives the nearest
                                                    // point on it. A zero-length segment uses its start.
                                                    if (lengthSquared > 0.0F) {
                                                        t = MathUtils.clamp(
                                                                (offsetV * deltaV + offsetU * deltaU) / lengthSquared,
                                                                0.0F, 1.0F);
                                                    } else {
                                                        t = 0.0F;
                                                    }
                                                    float distU = offsetU - deltaU * t;
                                                    float distV = offsetV - t * deltaV;
                                                    // Coverage is full within distance 2/3 and fades to
                                                    // 0 at distance 1. For example, a distance of 0.8
                                                    // gives 0.6, or 153 of 255.
                                                    float coverage = MathUtils.clamp((1.0F
                                                            - (float) Math.sqrt(distV * distV + distU * distU)) * 3.0F,
                                                            0.0F, 1.0F);
                                                    if (!(coverage <= 0.0F)) {
                                                        int pixel = row * width + column;
                                                        int current = updated[pixel] & 0xff;
                                                        // Adding takes the maximum with coverage times 255;
                                                        // erasing takes the minimum with (1 - coverage)
                                                        // times 255. Overlapping stamps therefore never
                                                        // stack, and a coverage of 0.6 while erasing caps
                                                        // the pixel at 102.
                                                        updated[pixel] = (byte) (adding
                                                                ? Math.max(current, FloatRounder.round(coverage * 255.0F))
                                                                : Math.min(current,
                                                                        FloatRounder.round((1.0F - coverage) * 255.0F)));
                                                    }
                                                    if (column == maxColumn) {
                                                        break;
                                                    }
                                                    column++;
                                                }
                                            }
                                            if (row == maxRow) {
                                                break;
                                            }
                                            row++;
                                        }
                                    }
                                    // Restores the running index after the decrement used to read
                                    // the previous point.
                                    segment = next;
                                }
                                // A new mask object is made only when some byte changed; otherwise
                                // the earlier mask, possibly the fresh blank one, is kept.
                                if (!Arrays.equals(updated, data)) {
                                    mask = new MotionEraseMask(updated, width, height);
                                }
                            }
                        }
                        // This guard is the same as the one used when clearing: no loading or
                        // saving, and no unfinished Export task.
                        if (!((StudioUiState) uiState.getValue()).loading
                                && !((StudioUiState) uiState.getValue()).saving) {
                            BatchTask task = ((StudioBatchState) model.batchQueue.state.getValue()).current;
                            if (task == null || task.done || task.kind != TaskKind.Export) {
                                EditSession target = model.editSession;
                                // Only a reported change records the edit and schedules a preview.
                                if (target != null && target.update(mask)) {
                                    model.recordEdit();
                                    model.schedulePreview();
                                }
                            }
                        }
                        // Runs whenever the adjustments check passed, whether or not the mask
                        // changed.
                        model.refreshState();
                    }
                }
                return unit;
            }
            default: {
                String first = (String) arg1;
                String second = (String) arg2;
                String third = (String) arg3;
                Continuation continuation = (Continuation) arg4;
                // Three strings and a continuation are passed to submit. A suspension marker is
                // passed through, and any other result is replaced by Unit.
                Object outcome = ((AppViewModel) this.receiver).submit(first, second, third, continuation);
                return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : unit;
            }
        }
    }

    /**
     * The caller supplies the reference metadata; kind 1 routes invoke to the submit branch.
     */
    public PaintMotionEraseRef(int arity, Object bound, Class owner, String name, String signature, int flags) {
        super(arity, bound, owner, name, signature, flags);
        kind = 1;
    }
}

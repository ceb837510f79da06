/*
 * Merges the zones checked in the UI state into one new zone, as a zero-argument function bound to
 * a StudioViewModel. The checked zones' masks are combined on one square grid, and filter settings
 * are copied from a source zone picked with a comparator. When no import, export or unfinished
 * Export task is under way, the session's zones lose the checked ones and gain the merged one. The
 * UI state then records the merged zone's id. With fewer than two checked zones, a prompt string
 * is set instead.
 */
package app.ui3;

import app.batch.BatchTask;
import app.batch.StudioBatchState;
import app.batch.TaskKind;
import app.camera.pipeline.EditSession;
import app.capture2.ComparatorWrapper;
import app.filter2.SortComparator;
import app.studio.StudioUiState;

import com.pelvavan.app.studio.StudioViewModel;
import com.pelvavan.filtercore.FilterZone;
import com.pelvavan.filtercore.PhotoAdjustments;
import com.pelvavan.filtercore.SoftMask;
import com.pelvavan.filtercore.ZoneSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import kotlin.jvm.functions.Function0;

public final class MergeCheckedZonesAction extends a.yc.r implements Function0 {
    public MergeCheckedZonesAction(StudioViewModel viewModel) {
        super(0, viewModel, StudioViewModel.class, "mergeCheckedZones", "mergeCheckedZones()V", 0);
    }

    @Override
    public Object invoke() {
        StudioViewModel viewModel = (StudioViewModel) this.receiver;
        a.pd.ba uiState = viewModel.uiState;

        StudioUiState state = (StudioUiState) uiState.getValue();
        PhotoAdjustments adjustments = state.adjustments;
        if (adjustments == null) {
            return a.ic.af.a;
        }

        List zones = adjustments.getZones();
        if (zones == null) {
            return a.ic.af.a;
        }

        Iterable asIterable = (Iterable) zones;
        ArrayList checkedZones = new ArrayList();
        for (Object element : asIterable) {
            FilterZone zone = (FilterZone) element;
            // Zones are picked by id membership in zoneMergeChecked, keeping their order in the
            // zone list.
            if (state.zoneMergeChecked.contains(zone.getId())) {
                checkedZones.add(element);
            }
        }

        FilterZone mergedZone;
        // Fewer than two checked zones leaves mergedZone null, which takes the prompt path below.
        if (checkedZones.size() < 2) {
            mergedZone = null;
        } else {
            Iterator zoneIterator = checkedZones.iterator();
            if (!zoneIterator.hasNext()) {
                a.fe.d.n();
                return null;
            } else {
                FilterZone first = (FilterZone) zoneIterator.next();
                // Largest side over all checked masks: masks of 100x80 and 300x200 give 300.
                int maxMaskSize = Math.max(first.getMask().getWidth(), first.getMask().getHeight());
                while (zoneIterator.hasNext()) {
                    FilterZone zone = (FilterZone) zoneIterator.next();
                    maxMaskSize = Math.max(maxMaskSize, Math.max(zone.getMask().getWidth(), zone.getMask().getHeight()));
                }

                // Resample every checked mask onto one square grid and keep the strongest value per cell.
                int mergedMaskSize = a.ga.f8.d(maxMaskSize, 8, 512);
                float[] mergedMaskValues = new float[mergedMaskSize * mergedMaskSize];
                // Dividing by side minus one maps x from 0..side-1 onto 0..1, e.g. on a 300 grid
                // x=150 samples at 150/299, about 0.50.
                float denominator = mergedMaskSize - 1;
                for (Object element : checkedZones) {
                    FilterZone zone = (FilterZone) element;
                    for (int y = 0; y < mergedMaskSize; y++) {
                        for (int x = 0; x < mergedMaskSize; x++) {
                            int index = y * mergedMaskSize + x;
                            // Masks already at the grid size are read directly by the row-major
                            // index; others are sampled at normalized coordinates.
                            float sample = zone.getMask().getWidth() == mergedMaskSize && zone.getMask().getHeight() == mergedMaskSize
                                    ? zone.getMask().getValues()[index]
                                    : zone.getMask().sample(x / denominator, y / denominator);
                            // Cells start at 0, so each cell ends as the largest sample over the
                            // zones: 0.4 and 0.7 give 0.7.
                            mergedMaskValues[index] = Math.max(mergedMaskValues[index], sample);
                        }
                    }
                }

                // The source zone is taken from the checked zones ordered by this comparator; its
                // filter id, strength, basic override and follows-base flag go into the merged
                // zone.
                ComparatorWrapper descendingStrength = new ComparatorWrapper(
                        new SortComparator((byte) 3), (byte) 3);
                List sortedZones = a.jc.t.bc(checkedZones, descendingStrength);
                FilterZone source = (FilterZone) a.jc.t.aj(sortedZones);

                ArrayList nameCandidates = new ArrayList(a.jc.u.p(checkedZones, 10));
                for (Object element : checkedZones) {
                    FilterZone zone = (FilterZone) element;
                    nameCandidates.add(zone.getName());
                }
                ArrayList uniqueNames = new ArrayList();
                for (Object element : nameCandidates) {
                    String name = (String) element;
                    // Empty names are dropped; repeated names stay.
                    if (name.length() > 0) {
                        uniqueNames.add(element);
                    }
                }

                Iterator featherIterator = checkedZones.iterator();
                if (!featherIterator.hasNext()) {
                    a.fe.d.n();
                    return null;
                }
                // The widest feather among checked zones is used, raised to at least 0.30: 0.2
                // becomes 0.30, 0.5 stays 0.5.
                float feather = ((FilterZone) featherIterator.next()).getFeather();
                while (featherIterator.hasNext()) {
                    feather = Math.max(feather, ((FilterZone) featherIterator.next()).getFeather());
                }

                // With no names left, the fixed default name is used; otherwise the names are
                // passed with "+" to a.jc.t.ar.
                String mergedName = uniqueNames.isEmpty() ? "合并区" : a.jc.t.ar(uniqueNames, "+", null, null, null, 62);
                // A fresh random UUID is used as the merged zone's id.
                String id = UUID.randomUUID().toString();
                mergedZone = new FilterZone(id, ZoneSource.aiDraft,
                        new SoftMask(mergedMaskSize, mergedMaskSize, mergedMaskValues),
                        source.getFilterID(), source.getStrength(), source.getBasicOverride(),
                        Math.max(feather, 0.30f),
                        true, mergedName, null, null, source.getFollowsBase(), 1536, null);
            }
        }

        // The prompt path writes the fixed message string into the UI state and returns without
        // touching the session.
        if (mergedZone == null) {
            StudioUiState currentState;
            do {
                currentState = (StudioUiState) uiState.getValue();
            } while (!uiState.j(currentState, StudioUiState.copy(currentState, null, null, null, false, false, false, false, null, false, null, null, null, 0, false, null, null, null, false, "请至少勾选两块再合并", null, false, null, null, false, null, false, false, 0, null, null, false, null, null, -8388609, 4095)));
            return a.ic.af.a;
        }

        List checkedIds = new ArrayList(a.jc.u.p(checkedZones, 10));
        for (Object element : checkedZones) {
            checkedIds.add(((FilterZone) element).getId());
        }
        // The checked ids decide which zones leave the session's list.
        Set checkedIdSet = a.jc.t.bp(checkedIds);

        // The session is changed only outside import and export, and only when the batch store
        // holds no unfinished Export task.
        if (!((StudioUiState) uiState.getValue()).importing && !((StudioUiState) uiState.getValue()).exporting) {
            StudioBatchState batchState = (StudioBatchState) viewModel.jobTracker.state.getValue();
            BatchTask task = batchState.task;
            boolean exportRunning = task != null && !task.finished && task.kind == TaskKind.Export;
            if (!exportRunning) {
                EditSession session = viewModel.session;
                if (session != null) {
                    // Zones are filtered from the session's own adjustments, not the UI state's,
                    // keeping their order; the retained list and mergedZone go through a.jc.t.aw
                    // to applyZones.
                    Iterable existingZones = (Iterable) ((PhotoAdjustments) session.adjustments).getZones();
                    List retainedZones = new ArrayList();
                    for (Object element : existingZones) {
                        if (!checkedIdSet.contains(((FilterZone) element).getId())) {
                            retainedZones.add(element);
                        }
                    }
                    // Zone selection is refreshed and a preview scheduled only when applyZones
                    // returns true.
                    if (session.applyZones(a.jc.t.aw(retainedZones, mergedZone))) {
                        viewModel.refreshZoneSelection();
                        viewModel.schedulePreview();
                    }
                }
            }
        }

        // Runs whether or not the session was changed, recording mergedZone's id in the copy
        // together with a.jc.ac.a_5.
        StudioUiState currentState;
        do {
            currentState = (StudioUiState) uiState.getValue();
        } while (!uiState.j(currentState, StudioUiState.copy(currentState, null, null, null, false, false, false, false, null, false, null, null, null, 0, false, null, null, mergedZone.getId(), false, null, a.jc.ac.a_5, false, null, null, false, null, false, false, 0, null, null, false, null, null, -27262977, 4095)));
        return a.ic.af.a;
    }
}

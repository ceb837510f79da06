/*
 * Merges the zones ticked for merging into one new zone whose soft mask is the cell-by-cell
 * maximum of theirs. The new zone replaces its sources in the session and is recorded in the UI
 * state. With fewer than two ticked zones, only a message is written to the UI state. The ticked
 * zones are read from uiState's adjustments, but the replacement edits the session's adjustments.
 */
package app.ui;

import app.camera.g8;

import app.batch.BatchSelectionState;
import app.batch.ExportMode;
import app.batch.ExportRecord;
import app.compare.ComparatorLambda;
import app.sorting.SortKeyLambda;
import app.studio.jobs.EditHistory;
import app.studio.jobs.StudioUiState;

import com.pelvavan.app.studio.StudioViewModel;
import com.pelvavan.filtercore.BasicAdjustments;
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

public final class MergeZonesAction extends a.zc.r implements Function0 {
  public MergeZonesAction(StudioViewModel vm) {
    super(0, vm, StudioViewModel.class, "mergeCheckedZones", "mergeCheckedZones()V", 0);
  }

  @Override
  public Object invoke() {
    StudioViewModel vm = (StudioViewModel) this.receiver;
    a.qd.ba ui = vm.uiState;
    StudioUiState st = (StudioUiState) ui.getValue();
    PhotoAdjustments source = st.adjustments;
    if (source != null) {
      List<FilterZone> zones = source.getZones();
      if (zones != null) {
        Iterable checked = zones;
        java.util.ArrayList<FilterZone> tmp = new java.util.ArrayList<>();
        java.util.Iterator iterator = checked.iterator();

        Object element;
        while (iterator.hasNext()) {
          element = iterator.next();
          FilterZone it = (FilterZone) element;
          // Keeps, in their original order, the zones whose id is in zoneMergeChecked; checked ids
          // with no matching zone are ignored.
          if (st.zoneMergeChecked.contains(it.getId())) {
            tmp.add((FilterZone) element);
          }
        }
        List<FilterZone> zonesToMerge = tmp;
        FilterZone merged;
        if (zonesToMerge.size() < 2) {
          merged = null;
        } else {
          // The merged mask is square, sized by the largest input side clamped to 8..512.
          Iterator<FilterZone> sideIterator = zonesToMerge.iterator();
          if (!sideIterator.hasNext()) {
            a.j0.w.d();
            return null;
          }
          FilterZone first = sideIterator.next();
          // Example: masks of 300x200 and 100x600 give maxSide 600, which is clamped to 512, so
          // values holds 512*512 = 262144 cells.
          int maxSide = Math.max(first.getMask().getWidth(), first.getMask().getHeight());
          while (sideIterator.hasNext()) {
            FilterZone zone = sideIterator.next();
            int side = Math.max(zone.getMask().getWidth(), zone.getMask().getHeight());
            if (maxSide < side) {
              maxSide = side;
            }
          }
          int maskSize = g8.e(maxSide, 8, 512);
          float[] values = new float[maskSize * maskSize];
          // lastIndex maps cell indices to sampling coordinates from 0 to 1: with maskSize 512, x
          // = 0 samples at 0 and x = 511 samples at 1.0.
          float lastIndex = maskSize - 1;
          // Each cell keeps the strongest value among the merged masks.
          for (FilterZone zone : zonesToMerge) {
            for (int y = 0; y < maskSize; y++) {
              for (int x = 0; x < maskSize; x++) {
                int index = y * maskSize + x;
                // Masks already at maskSize are read directly by index. Any other size is
                // resampled through sample, so masks of mixed sizes line up cell for cell.
                float value = zone.getMask().getWidth() == maskSize && zone.getMask().getHeight() == maskSize
                    ? zone.getMask().getValues()[index]
                    : zone.getMask().sample(x / lastIndex, y / lastIndex);
                // values starts at zero, so a cell where two masks hold 0.2 and 0.7 ends at 0.7.
                values[index] = Math.max(values[index], value);
              }
            }
          }
          SortKeyLambda sortKey = new SortKeyLambda((byte) 3);
          // The merged zone inherits filter id, strength, basic override and followsBase from this
          // base zone. The base is picked from the zones ordered by a ComparatorLambda over
          // SortKeyLambda kind 3.
          FilterZone base =
              (FilterZone) a.kc.t.ai(a.kc.t.bb(zonesToMerge, new ComparatorLambda(sortKey, (byte) 3)));
          ArrayList names = new ArrayList<>(a.kc.u.o(zonesToMerge, 10));
          for (FilterZone zone : zonesToMerge) {
            names.add(zone.getName());
          }
          // Empty names are dropped so the join below does not produce stray separators.
          ArrayList nonEmptyNames = new ArrayList<>();
          for (Object name : names) {
            if (((String) name).length() > 0) {
              nonEmptyNames.add(name);
            }
          }
          String id = UUID.randomUUID().toString();
          ZoneSource aiDraft = ZoneSource.aiDraft;
          SoftMask mask = new SoftMask(maskSize, maskSize, values);
          String filterID = base.getFilterID();
          float strength = base.getStrength();
          BasicAdjustments basicOverride = base.getBasicOverride();
          Iterator<FilterZone> featherIterator = zonesToMerge.iterator();
          if (!featherIterator.hasNext()) {
            a.j0.w.d();
            return null;
          }
          // Feather is the largest among the inputs, raised to at least 0.3: feathers 0.1 and 0.25
          // give 0.3, while 0.5 stays 0.5.
          float feather = featherIterator.next().getFeather();
          while (featherIterator.hasNext()) {
            feather = Math.max(feather, featherIterator.next().getFeather());
          }
          float mergedFeather = Math.max(feather, 0.3F);
          String mergedName =
              nonEmptyNames.isEmpty() ? "\u5408\u5e76\u533a" : a.kc.t.aq(nonEmptyNames, "+", null, null, null, 62);
          boolean followsBase = base.getFollowsBase();
          // The merged zone gets a fresh random UUID as its id and ZoneSource.aiDraft as its
          // source, so it never reuses a source zone's id.
          merged = new FilterZone(id, aiDraft, mask, filterID, strength, basicOverride, mergedFeather, true,
              mergedName, null, null, followsBase, 1536, null);
        }
        if (merged == null) {
          // Loops until ui.j returns true for the value read on that pass and its copy carrying
          // the fixed message. Each retry starts from a fresh read.
          while (true) {
            Object old = ui.getValue();
            if (ui.j(
                old,
                StudioUiState.copy(
                    (StudioUiState) old, null, null, null, false, false, false, false, null, false,
                    null, null, null, 0, false, null, null, null, null, null, false, null, false,
                    "\u8bf7\u81f3\u5c11\u52fe\u9009\u4e24\u5757\u518d\u5408\u5e76",
                    null, false, null, null, false, null, false, false, 0, null, null, null, null,
                    false, null, null, -268435457, 524287))) {
              break;
            }
          }
        } else {
          FilterZone finalMerged = merged;
          ArrayList idsList = new ArrayList<>(a.kc.u.o(zonesToMerge, 10));
          Iterator idIterator = zonesToMerge.iterator();
          while (idIterator.hasNext()) {
            FilterZone it = (FilterZone) idIterator.next();
            idsList.add(it.getId());
          }
          // The source ids are gathered into a Set for the filter below.
          Set zoneIds = a.kc.t.bo(idsList);
          // The session changes only when no import or export is flagged and no unfinished
          // Export-mode record exists; otherwise its zones stay as they are.
          if (!((StudioUiState) ui.getValue()).importing && !((StudioUiState) ui.getValue()).exporting) {
            ExportRecord rec =
                ((BatchSelectionState) vm.exportQueue.stateFlow.getValue()).exportRecord;
            boolean exportingNow = rec != null && !rec.done && rec.mode == ExportMode.Export;
            if (!exportingNow) {
              EditHistory s = vm.session;
              if (s != null) {
                // Filters the session's current zones, not the UI-state list, and drops every
                // source zone by id.
                Iterable currentZones = (Iterable) s.adjustments.getZones();
                java.util.ArrayList remainingZones = new java.util.ArrayList();
                Iterator zoneIterator = currentZones.iterator();

                Object item;
                while (zoneIterator.hasNext()) {
                  item = zoneIterator.next();
                  FilterZone it = (FilterZone) item;
                  if (!zoneIds.contains(it.getId())) {
                    remainingZones.add(item);
                  }
                }

                // The remaining zones and the merged zone are combined through a.kc.t.av and
                // passed to applyZones. The follow-up refreshes run only when applyZones returns
                // true.
                if (s.applyZones(a.kc.t.av(remainingZones, finalMerged))) {
                  vm.lastStateKey = null;
                  vm.pendingAction = null;
                  vm.syncZoneSelection();
                  vm.requestRender();
                }
              }
            }
          }

          // The UI state gets the merged zone's id and a.kc.ac.a_5 even when the guards above
          // skipped the session change.
          while (true) {
            Object old = ui.getValue();
            if (ui.j(
                old,
                StudioUiState.copy(
                    (StudioUiState) old, null, null, null, false, false, false, false, null, false,
                    null, null, null, 0, false, null, null, null, null, null, false,
                    finalMerged.getId(), false, null, a.kc.ac.a_5, false, null, null, false,
                    null, false, false, 0, null, null, null, null, false, null, null, -872415233,
                    524287))) {
              break;
            }
          }
        }
      }
    }
    return a.jc.af.a;
  }
}

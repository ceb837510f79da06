/*
 * Sets the batch selection to every item's id by swapping in a copy of the selection state. It
 * returns at once if isAllSelected already reports true.
 */
package app.ui;

import app.batch.BatchItem;
import app.batch.BatchSelectionState;
import app.batch.BatchSelectionViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import kotlin.jvm.functions.Function0;

public final class SelectAllAction extends a.zc.r implements Function0 {
  public SelectAllAction(BatchSelectionViewModel vm) {
    super(0, vm, BatchSelectionViewModel.class, "selectAll", "selectAll()V", 0);
  }

  @Override
  public Object invoke() {
    a.qd.ba ui = ((BatchSelectionViewModel) this.receiver).stateFlow;
    if (((BatchSelectionState) ui.getValue()).isAllSelected()) {
      return a.jc.af.a;
    }

    while (true) {
      Object old = ui.getValue();
      BatchSelectionState st = (BatchSelectionState) old;

      Set newIds;
      // If the selection size equals the item count, a.kc.ac.a_5 is used instead. Otherwise, with
      // 3 items and 1 selected, the ids of all 3 items are collected.
      if (st.selectedIds.size() == st.items.size()) {
        newIds = a.kc.ac.a_5;
      } else {
        Iterable items = (Iterable) st.items;
        ArrayList ids = new ArrayList(a.kc.u.o(items, 10));
        Iterator iterator = items.iterator();

        while (iterator.hasNext()) {
          BatchItem it = (BatchItem) iterator.next();
          ids.add(it.id);
        }

        newIds = a.kc.t.bo(ids);
      }

      // Retries from a fresh read until ui.j returns true, so newIds is recomputed against the
      // latest items and selection.
      if (ui.j(old, BatchSelectionState.copy(st, null, null, newIds, null, 11))) {
        break;
      }
    }

    return a.jc.af.a;
  }
}

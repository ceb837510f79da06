/*
 * Orders IxvoRioDIEvent objects by ascending sequence number, which DiEventQueue.ingest relies on
 * before filtering each batch.
 */
package app.filter;

import com.pelvavan.app.data.IxvoRioDIEvent;

import java.util.Comparator;

public final class SequenceComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return Integer.valueOf(((IxvoRioDIEvent) obj).getSequence()).compareTo(Integer.valueOf(((IxvoRioDIEvent) obj2).getSequence()));
    }
}

/*
 * Turns a SegmentIndex into SegmentChunk objects for a consumer. emitSegment sends one segment
 * that spans from its start time to the next segment's start. emitRange walks forward from a seek
 * position and may first send a partial chunk up to the next whole segment. When emitPrior is set,
 * it then sends the earlier segments, ending at the seek point.
 */
package app.util;

import app.consumer.SegmentConsumer;
import app.errors.ArgumentErrors;
import app.media.SeekRequest;
import app.media.SegmentChunk;
import app.media.SegmentIndex;
import java.util.List;

public abstract class SegmentEmitter {

    public static void emitSegment(SegmentIndex index, int segmentIndex, SegmentConsumer consumer) {
        long segTime = index.getStartTime(segmentIndex);
        List samples = index.getSamples(segTime);
        if (samples.isEmpty()) {
            return;
        }
        // The empty check comes first, so a last segment with no samples returns without calling
        // fail. The last segment has no following start to measure a duration from.
        if (segmentIndex == index.size() - 1) {
            ArgumentErrors.fail();
            return;
        }
        long duration = index.getStartTime(segmentIndex + 1) - index.getStartTime(segmentIndex);
        if (duration <= 0) {
            return;
        }
        consumer.accept(new SegmentChunk(segTime, duration, samples));
    }

    public static void emitRange(SegmentIndex index, SeekRequest request, SegmentConsumer consumer) {
        long seekPos = request.positionUs;
        // The special position -9223372036854775807 starts at index 0. A findIndex result of -1
        // maps to size(), so the forward loop sends nothing.
        int searchIdx = seekPos == -9223372036854775807L ? 0 : index.findIndex(seekPos);
        int startIdx;
        if (searchIdx != -1) {
            startIdx = searchIdx;
        } else {
            startIdx = index.size();
        }
        // A segment that starts exactly at seekPos is sent whole instead of being split.
        if (startIdx > 0 && index.getStartTime(startIdx - 1) == seekPos) {
            startIdx--;
        }
        boolean emittedTail = false;
        if (seekPos != -9223372036854775807L && startIdx < index.size()) {
            List tailSamples = index.getSamples(seekPos);
            long segStart = index.getStartTime(startIdx);
            // With starts 1000, 2000 and 3000 and startIdx 1 for seekPos 1500, this sends a chunk
            // at 1500 lasting 500, before segments 1 and 2.
            if (!tailSamples.isEmpty() && request.positionUs < segStart) {
                consumer.accept(new SegmentChunk(request.positionUs, segStart - request.positionUs, tailSamples));
                emittedTail = true;
            }
        }
        for (int i = startIdx; i < index.size(); i++) {
            emitSegment(index, i, consumer);
        }
        if (request.emitPrior) {
            // Continuing that example, startIdx drops to 0, no earlier segment is sent, and a last
            // chunk at 1000 lasting 500 ends at seekPos.
            emittedTail = emittedTail && startIdx > 0;
            if (emittedTail) {
                startIdx--;
            }
            for (int i = 0; i < startIdx; i++) {
                emitSegment(index, i, consumer);
            }
            if (emittedTail) {
                List priorSamples = index.getSamples(seekPos);
                long priorStart = index.getStartTime(startIdx);
                long priorDuration = seekPos - index.getStartTime(startIdx);
                consumer.accept(new SegmentChunk(priorStart, priorDuration, priorSamples));
            }
        }
    }
}

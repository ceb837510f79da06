/*
 * Picks the next recording format while cycling through a list, either among formats with the
 * current width or by moving to the next distinct width. Both methods return null when there is
 * nothing to cycle to, and both wrap from the last candidate back to the first. The width step
 * then picks one format at the new width, keeping the current frame rate when it can.
 */
package com.pelvavan.app.video;

import app.video.export.SortComparator;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class VideoFormatCycler {
    /**
     * Keeps the same-width formats in list order and returns the one after currentFormat. indexOf
     * matches by equals, so a currentFormat missing from the list gives index -1 and the first
     * same-width entry is returned.
     */
    public static VideoRecordingFormat nextFormatSameWidth(VideoRecordingFormat currentFormat, List formats) {
        Iterable candidates = formats;
        ArrayList sameWidth = new ArrayList();
        for (Object format : candidates) {
            if (((VideoRecordingFormat) format).width == currentFormat.width) {
                sameWidth.add(format);
            }
        }
        if (sameWidth.size() < 2) {
            return null;
        }
        int count = sameWidth.size();
        // Example: three same-width entries with currentFormat at index 2 give (2 + 1) % 3 = 0,
        // the first entry.
        int next = (sameWidth.indexOf(currentFormat) + 1) % count;
        // Floor modulo, so the index wraps around to the first entry
        return (VideoRecordingFormat) sameWidth.get(next + (count & ((next ^ count) & (-next | next)) >> 31));
    }

    /**
     * Steps to the next larger distinct width, wrapping from the largest back to the smallest. A
     * list holding a single distinct width gives null.
     */
    public static VideoRecordingFormat nextFormatNextWidth(VideoRecordingFormat currentFormat, List formats) {
        Iterable candidates = formats;
        ArrayList widths = new ArrayList(CollectionsKt.collectionSizeOrDefault(candidates, 10));
        Iterator it = candidates.iterator();
        while (it.hasNext()) {
            widths.add(Integer.valueOf(((VideoRecordingFormat) it.next()).width));
        }
        List distinctWidths = CollectionsKt.sorted((Iterable) CollectionsKt.toList(CollectionsKt.toMutableSet(widths)));
        if (distinctWidths.size() < 2) {
            return null;
        }
        int count = distinctWidths.size();
        // With distinct widths [1920, 3840] and a current width of 3840, (1 + 1) % 2 = 0 selects
        // 1920. A width not in the list gives -1 + 1 = 0, the smallest width.
        int next = (distinctWidths.indexOf(currentFormat.width) + 1) % count;
        // Floor modulo, so the index wraps around to the first entry
        int nextWidth = ((Number) distinctWidths.get(next + (count & ((next ^ count) & (-next | next)) >> 31))).intValue();

        ArrayList nextWidthFormats = new ArrayList();
        for (Object format : candidates) {
            if (((VideoRecordingFormat) format).width == nextWidth) {
                nextWidthFormats.add(format);
            }
        }
        List<VideoRecordingFormat> sortedFormats = CollectionsKt.sortedWith(nextWidthFormats, new SortComparator((byte) 1));

        // Prefer the current frame rate, then 30 fps, then the first (lowest frame rate) format
        Iterator<VideoRecordingFormat> iterator = sortedFormats.iterator();
        VideoRecordingFormat match = null;
        while (iterator.hasNext()) {
            VideoRecordingFormat nextFormat = iterator.next();
            if (nextFormat.framesPerSecond == currentFormat.framesPerSecond) {
                match = nextFormat;
                break;
            }
        }
        // nextWidth was taken from one of the formats, so sortedFormats is never empty and
        // firstOrNull below returns a format.
        if (match == null) {
            iterator = sortedFormats.iterator();
            VideoRecordingFormat next30 = null;
            while (iterator.hasNext()) {
                VideoRecordingFormat nextFormat = iterator.next();
                if (nextFormat.framesPerSecond == 30) {
                    next30 = nextFormat;
                    break;
                }
            }
            match = next30;
            if (match == null) {
                return (VideoRecordingFormat) CollectionsKt.firstOrNull(sortedFormats);
            }
        }
        return match;
    }
}

package com.pelvavan.app.media;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaExtractor;

/**
 * MediaExtractor for the host: a file path that no test registered is read as an MP4 file
 * (Mp4Media); registered data keeps Robolectric's behaviour.
 */
@Implements(MediaExtractor.class)
public class Mp4MediaExtractor extends ShadowMediaExtractor {
    private Mp4Media media;

    @Implementation
    @Override
    protected void setDataSource(String path) {
        super.setDataSource(path);
        media = super.getTrackCount() == 0 ? Mp4Media.read(path) : null;
    }

    @Implementation
    @Override
    protected int getTrackCount() {
        return media != null ? media.tracks.size() : super.getTrackCount();
    }

    @Implementation
    @Override
    protected MediaFormat getTrackFormat(int index) {
        return media != null ? media.tracks.get(index) : super.getTrackFormat(index);
    }
}

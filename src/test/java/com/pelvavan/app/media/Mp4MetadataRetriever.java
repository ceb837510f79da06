/*
 * Answers metadata queries from what a test registered and otherwise parses the file at the stored
 * path as MP4. setDataSource must run before extractMetadata, since the path it stores is what
 * gets parsed. The file is parsed again on every query.
 */
package com.pelvavan.app.media;

import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * MediaMetadataRetriever for the host: a file path that no test registered metadata for is read
 * as an MP4 file (Mp4Media) for its duration, size and tracks.
 */
@Implements(MediaMetadataRetriever.class)
public class Mp4MetadataRetriever extends ShadowMediaMetadataRetriever {
    /**
     * Kept only so extractMetadata can parse the file later.
     */
    private String path;

    @Implementation
    @Override
    protected void setDataSource(String path) {
        this.path = path;
        super.setDataSource(path);
    }

    @Implementation
    @Override
    protected String extractMetadata(int keyCode) {
        String registered = super.extractMetadata(keyCode);
        // A registered value wins for every key except bitrate, which falls through to the file.
        if (registered != null && keyCode != MediaMetadataRetriever.METADATA_KEY_BITRATE) return registered;
        Mp4Media media = Mp4Media.read(path);
        // Not a readable MP4: whatever was registered, possibly null, is the answer.
        if (media == null) return registered;
        switch (keyCode) {
            case MediaMetadataRetriever.METADATA_KEY_DURATION:
                return String.valueOf(media.durationMs);
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH:
                // A width of 0 means no video track, so the key reads as absent.
                return media.width > 0 ? String.valueOf(media.width) : null;
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT:
                return media.height > 0 ? String.valueOf(media.height) : null;
            case MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO:
                return media.width > 0 ? "yes" : null;
            default:
                return registered;
        }
    }
}

// Stand-in for androidx.media3.exoplayer.ExoPlayer (media3 isn't served): a plain player that holds
// the item it is given, its duration once prepared (read from the file), and whether it plays when
// ready; nothing is decoded or shown. A released player takes no more calls.
package androidx.media3.exoplayer;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import androidx.media3.common.MediaItem;

public final class ExoPlayer {
    private MediaItem mediaItem;
    private long durationMs = -1L;
    private boolean playWhenReady;
    private boolean released;

    private ExoPlayer() {
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public ExoPlayer build() {
            return new ExoPlayer();
        }
    }

    public void setMediaItem(MediaItem item) {
        checkNotReleased();
        mediaItem = item;
        durationMs = -1L;
    }

    public MediaItem getCurrentMediaItem() {
        return mediaItem;
    }

    public void prepare() {
        checkNotReleased();
        if (mediaItem == null || mediaItem.uri.getPath() == null) return;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mediaItem.uri.getPath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            durationMs = duration != null ? Long.parseLong(duration) : -1L;
        } catch (RuntimeException unreadable) {
            durationMs = -1L;
        } finally {
            try {
                retriever.release();
            } catch (java.io.IOException ignored) {
            }
        }
    }

    /** The prepared item's duration, or -1 before it is known. */
    public long getDuration() {
        return durationMs;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        checkNotReleased();
        this.playWhenReady = playWhenReady;
    }

    public void pause() {
        setPlayWhenReady(false);
    }

    public void release() {
        released = true;
        mediaItem = null;
    }

    private void checkNotReleased() {
        if (released) throw new IllegalStateException("Player is released");
    }
}

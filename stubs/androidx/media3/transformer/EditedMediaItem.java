// Stand-in for androidx.media3.transformer.EditedMediaItem (media3 isn't served): a media item with
// the effects to apply to it.
package androidx.media3.transformer;

import androidx.media3.common.MediaItem;

import java.util.Collections;

/**
 * Holds only the item and effects, without media3's options such as removing audio or video.
 */
public final class EditedMediaItem {
    public final MediaItem mediaItem;
    public final Effects effects;

    private EditedMediaItem(MediaItem mediaItem, Effects effects) {
        this.mediaItem = mediaItem;
        this.effects = effects;
    }

    public static final class Builder {
        private final MediaItem mediaItem;
        private Effects effects = new Effects(Collections.emptyList(), Collections.emptyList());

        public Builder(MediaItem mediaItem) {
            this.mediaItem = mediaItem;
        }

        public Builder setEffects(Effects effects) {
            this.effects = effects;
            return this;
        }

        public EditedMediaItem build() {
            return new EditedMediaItem(mediaItem, effects);
        }
    }
}

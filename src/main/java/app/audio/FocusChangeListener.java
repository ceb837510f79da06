package app.audio;

import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * One listener serves two owners, picked by kind: 0 treats target as an AudioPlayer, any other
 * value belongs to the media player library's focus handling.
 */
public final class FocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
    public final byte kind;
    public final Object target;

    public FocusChangeListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        switch (this.kind) {
            case 0:
                AudioPlayer player = (AudioPlayer) this.target;
                // -1 is AUDIOFOCUS_LOSS and -2 AUDIOFOCUS_LOSS_TRANSIENT; both pause, while -3
                // (may duck) and gains leave the player alone. The flag is set before stop(), so
                // it stays set even when stop() throws.
                if (focusChange == -2 || focusChange == -1) {
                    player.paused.set(true);
                    try {
                        AudioTrack aTrack = player.track;
                        if (aTrack != null) {
                            aTrack.stop();
                        }
                    } catch (Throwable th) {
                        // the track may already be released
                    }
                }
                return;
            default:
                // The other owner is the media player's own focus handling, which lives in the
                // player library rather than in the app.
                return;
        }
    }
}

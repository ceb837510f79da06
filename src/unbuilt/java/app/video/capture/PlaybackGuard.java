/*
 * Playback error listener implementing a.s4.at that chooses between a fallback and an error from
 * three Boolean states. If any guard is true, a fixed error message is written. Only when all
 * three are false is fallbackRequested set to true.
 */
package app.video.capture;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

public final
class PlaybackGuard implements a.s4.at {
    public final
    State primaryGuard;
    public final
    State secondaryGuard;
    public final
    State tertiaryGuard;
    public final
    MutableState fallbackRequested;
    public final
    MutableState errorMessage;

    public
    PlaybackGuard(State state, State state2, State state3, MutableState mutableState, MutableState mutableState2) {
        this.primaryGuard = state;
        this.secondaryGuard = state2;
        this.tertiaryGuard = state3;
        this.fallbackRequested = mutableState;
        this.errorMessage = mutableState2;
    }

    /**
     * The playbackEvent argument is never read; only the three guard states decide the outcome.
     */
    @Override
    public final
    void p(a.s4.ap playbackEvent) {
        // Falls back once when no guard is set; otherwise reports the failure.
        if ((((Boolean) this.primaryGuard.getValue()).booleanValue() || ((Boolean) this.secondaryGuard.getValue()).booleanValue() || ((Boolean) this.tertiaryGuard.getValue()).booleanValue())) {
            this.errorMessage.setValue("视频暂时无法播放，原片已保留。");
        } else {
            this.fallbackRequested.setValue(Boolean.TRUE);
        }
    }
}

/*
 * Error callback that, on any a.s4.ap error, replaces the captured message state with one fixed
 * user-facing message and ignores the error's details.
 */
package app.video.capture;

import androidx.compose.runtime.MutableState;

public final class PlaybackUnavailableCallback implements a.s4.at {
   public final MutableState messageState;

   public PlaybackUnavailableCallback(MutableState messageState) {
      this.messageState = messageState;
   }

   @Override
   public final void p(a.s4.ap error) {
      this.messageState.setValue("视频暂时无法播放，原片已保留。");
   }
}

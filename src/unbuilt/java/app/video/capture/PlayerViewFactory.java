/*
 * A pair of callbacks for hosting a player view, with kind choosing the role. Kind 0 builds an
 * a.a7.ah from a Context, keeps its content across player resets, attaches the player and enables
 * the controller. Any other kind receives an existing view and attaches the player only if the
 * view holds a different one.
 */
package app.video.capture;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

public final class PlayerViewFactory implements a.yc.b {
   public final byte kind;
   public final ExoPlayer player;

   public PlayerViewFactory(ExoPlayer player, byte kind) {
      this.kind = kind;
      this.player = player;
   }

   @Override
   public final Object invoke(Object argument) {
      byte kind = this.kind;
      ExoPlayer player = this.player;
      switch (kind) {
         case 0: {
            Context context = (Context) argument;
            a.a7.ah playerView = new a.a7.ah(context);
            playerView.setKeepContentOnPlayerReset(true);
            playerView.setPlayer(player);
            playerView.setUseController(true);
            return playerView;
         }
         default: {
            a.a7.ah playerView = (a.a7.ah) argument;
            // The identity check stops setPlayer from being called again on each update when the
            // view already holds this player.
            if (playerView.getPlayer() != player) {
               playerView.setPlayer(player);
            }

            return a.jc.af.a;
         }
      }
   }
}

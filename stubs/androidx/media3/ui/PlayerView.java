// Stand-in for androidx.media3.ui.PlayerView (media3 isn't served): a black View that holds the
// player it shows and its controller settings; the stand-in player shows no frames.
package androidx.media3.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

public class PlayerView extends View {
    private ExoPlayer player;
    private boolean useController = true;
    private int controllerShowTimeoutMs = 5000;

    public PlayerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    public void setPlayer(ExoPlayer player) {
        this.player = player;
    }

    public boolean getUseController() {
        return useController;
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
    }

    public int getControllerShowTimeoutMs() {
        return controllerShowTimeoutMs;
    }

    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        this.controllerShowTimeoutMs = controllerShowTimeoutMs;
    }
}

package app.audio;

import app.camera.av;
import a.v4.ad;
import a.v4.ae;

import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * One listener serves two owners, picked by kind: 0 treats target as an AudioPlayer, any other
 * value treats it as an a.t4.b controller.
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
                a.t4.b controller = (a.t4.b) this.target;
                controller.getClass();
                // Mapping: 1 (gain) gives state 2, -1 (loss) gives state 1, -2 (transient loss)
                // gives state 3 and -3 (duck) gives state 4. Any other value is reported as
                // unknown.
                if (focusChange != -3 && focusChange != -2) {
                    if (focusChange != -1) {
                        if (focusChange != 1) {
                            a.m1.a_2.u(focusChange, "Unknown focus change type: ");
                        } else {
                            controller.b(2);
                            av playerControl = controller.c;
                            if (playerControl != null) {
                                ae handlerWrapper = playerControl.h_2;
                                handlerWrapper.getClass();
                                ad message = ae.b();
                                // Message 33 carries arg1 1 on gain, -1 on loss and 0 on transient
                                // loss; ducking sends none.
                                message.a_5 = handlerWrapper.a_5.obtainMessage(33, 1, 0);
                                message.b();
                            }
                        }
                    } else {
                        // On a full loss the message goes out before a() and the state change to
                        // 1.
                        av playerControl = controller.c;
                        if (playerControl != null) {
                            ae handlerWrapper = playerControl.h_2;
                            handlerWrapper.getClass();
                            ad message = ae.b();
                            message.a_5 = handlerWrapper.a_5.obtainMessage(33, -1, 0);
                            message.b();
                        }
                        controller.a();
                        controller.b(1);
                    }
                } else if (focusChange != -2) {
                    controller.b(4);
                } else {
                    av playerControl = controller.c;
                    if (playerControl != null) {
                        ae handlerWrapper = playerControl.h_2;
                        handlerWrapper.getClass();
                        ad message = ae.b();
                        message.a_5 = handlerWrapper.a_5.obtainMessage(33, 0, 0);
                        message.b();
                    }
                    controller.b(3);
                }
                return;
        }
    }
}

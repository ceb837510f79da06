/*
 * Bridges AudioTrack stream callbacks to the owner's PlaybackOutput dispatcher. Each callback
 * casts owner.receiver to PlaybackOutput and sends a ListenerCall through sendEvent, with -1 as
 * the first argument. onDataRequest and onTearDown both send code 19, while onPresentationEnded
 * sends 20. The track and frame count passed in are not read.
 */
package app.media2;

import app.events.ListenerCall;
import app.player.StreamCallbackHost;

import android.media.AudioTrack;

public final class StreamEventListener extends AudioTrack.StreamEventCallback
{
    public final StreamCallbackHost owner;
    
    public StreamEventListener(final StreamCallbackHost owner) {
        super();
        this.owner = owner;
    }
    
    public final void onDataRequest(final AudioTrack audioTrack, final int sizeInFrames) {
        ((PlaybackOutput) this.owner.receiver).dispatcher.sendEvent(-1, new ListenerCall((byte) 19));
    }
    
    public final void onPresentationEnded(final AudioTrack audioTrack) {
        ((PlaybackOutput) this.owner.receiver).dispatcher.sendEvent(-1, new ListenerCall((byte) 20));
    }
    
    public final void onTearDown(final AudioTrack audioTrack) {
        ((PlaybackOutput) this.owner.receiver).dispatcher.sendEvent(-1, new ListenerCall((byte) 19));
    }
}

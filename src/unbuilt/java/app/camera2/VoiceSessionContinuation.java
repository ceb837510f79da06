/*
 * Resumption object for CameraOriginalRepository.syncLibrary. invokeSuspend keeps the incoming
 * result, sets the sign bit of label, and re-enters syncLibrary with null for its first two
 * arguments and itself as the last one, returning whatever that call returns.
 */
package app.camera2;

import android.content.Context;

import app.channels.ChannelHolder;

import com.pelvavan.app.data.CameraTrialManager;

import java.util.Iterator;

public final class VoiceSessionContinuation extends a.oc.c {
    public Context context;
    public CameraTrialManager trialManager;
    public ChannelHolder channelHolder;
    public OriginalIndex index;
    public Iterator iterator;
    public OriginalEntry entry;
    public Object result;
    public int label;
    public final CameraOriginalRepository repository;

    public VoiceSessionContinuation(CameraOriginalRepository repository, a.oc.c completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return repository.syncLibrary(null, null, this);
    }
}

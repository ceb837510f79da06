/*
 * Runs one of three studio tasks, chosen by kind. Kind 0 saves project image bytes to the project
 * store, kind 1 reads a picked URI and stores its bytes as a named extra, and kind 2 forwards an
 * Intent to a MediaAuthorizationCheck. $source and $data hold different types for each kind.
 * create rebuilds a copy with the same kind and a new continuation, which invoke then runs through
 * invokeSuspend.
 */
package app.studio.jobs;

import android.content.Intent;
import android.net.Uri;

import app.image.BitmapUtils;
import app.video.export.MediaAuthorizationCheck;

import com.pelvavan.app.data.StudioProject;
import com.pelvavan.app.studio.StudioViewModel;

import java.io.Serializable;
import java.time.format.DateTimeFormatter;

public final class SaveImageJob extends a.pc.i implements a.yc.d {
    public final byte kind;
    public final long $sessionId;
    public final StudioViewModel this$0;
    public final Object $source;
    public final Object $data;

    /**
     * Used for kinds 0 and 1; the caller's kind byte decides how create and invokeSuspend cast
     * $source and $data.
     */
    public SaveImageJob(StudioViewModel studioViewModel, Object source, Serializable data, long sessionId, a.nc.c continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.this$0 = studioViewModel;
        this.$source = source;
        this.$data = data;
        this.$sessionId = sessionId;
    }

    /**
     * Kind 2 only: $source is the callback and $data the Intent it will receive.
     */
    public SaveImageJob(long sessionId, StudioViewModel studioViewModel, MediaAuthorizationCheck onComplete, Intent resultData, a.nc.c continuation) {
        super(2, continuation);
        this.kind = 2;
        this.$sessionId = sessionId;
        this.this$0 = studioViewModel;
        this.$source = onComplete;
        this.$data = resultData;
    }

    @Override
    public final a.nc.c create(Object obj, a.nc.c continuation) {
        switch (this.kind) {
            case 0:
                StudioProject project = (StudioProject) this.$source;
                byte[] bytes = (byte[]) this.$data;
                long sessionId = this.$sessionId;
                return new SaveImageJob(this.this$0, project, bytes, sessionId, continuation, (byte) 0);
            case 1:
                Uri uri = (Uri) this.$source;
                String name = (String) this.$data;
                long sessionId2 = this.$sessionId;
                return new SaveImageJob(this.this$0, uri, name, sessionId2, continuation, (byte) 1);
            default:
                MediaAuthorizationCheck onComplete = (MediaAuthorizationCheck) this.$source;
                Intent resultData = (Intent) this.$data;
                return new SaveImageJob(this.$sessionId, this.this$0, onComplete, resultData, continuation);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            // Kinds 0 and 1 return whatever invokeSuspend produced, so a saved result or null
            // reaches the caller; kind 2 discards its result and always returns a.jc.af.a.
            case 0:
                return ((SaveImageJob) create((a.nd.ab) obj, (a.nc.c) obj2)).invokeSuspend(a.jc.af.a);
            case 1:
                return ((SaveImageJob) create((a.nd.ab) obj, (a.nc.c) obj2)).invokeSuspend(a.jc.af.a);
            default:
                SaveImageJob saveImageJob = (SaveImageJob) create((a.nd.ab) obj, (a.nc.c) obj2);
                a.jc.af unit = a.jc.af.a;
                saveImageJob.invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                a.jc.a_2.e(obj);
                // The second argument is passed as null and the session id is boxed into a Long
                // for the fourth; the store's result is returned unchanged.
                return this.this$0.app.projectStore().save((StudioProject) this.$source, null, (byte[]) this.$data, new Long(this.$sessionId));
            case 1:
                a.jc.a_2.e(obj);
                Uri uri = (Uri) this.$source;
                DateTimeFormatter formatter = StudioViewModel.DATE_TIME_FORMATTER;
                byte[] uriBytes = this.this$0.readUriBytes(uri);
                // A null read ends the job with a message and a null result before anything is
                // decoded or stored.
                if (uriBytes != null) {
                    BitmapUtils.INSTANCE.loadRawFromBytes(uriBytes, new Integer(64));
                    String saved = this.this$0.app.projectStore().saveExtra((String) this.$data, uriBytes, this.$sessionId);
                    // A non-null string from saveExtra is the job's result; null yields a message
                    // and a null result.
                    if (saved != null) {
                        return saved;
                    }
                    a.j0.w.t("照片未保存");
                    return null;
                }
                a.j0.w.t("照片无法读取");
                return null;
            default:
                a.jc.a_2.e(obj);
                // The captured session id must still equal the view model's current sessionId; a
                // result arriving after the session changed is dropped with a message instead of
                // reaching the callback.
                if (this.$sessionId != this.this$0.sessionId) {
                    a.j0.w.t("照片会话已关闭");
                    return null;
                }
                ((MediaAuthorizationCheck) this.$source).invoke((Intent) this.$data);
                return a.jc.af.a;
        }
    }
}

/*
 * Writes a project with its preview and image bytes to the project store under a timestamp,
 * returning a.jc.af.a when the store reports success.
 */
package app.studio.jobs;

import com.pelvavan.app.data.StudioProject;
import com.pelvavan.app.studio.StudioViewModel;

public final class SaveProjectJob extends a.pc.i implements a.yc.d {
    public final byte[] $bytes;
    public final byte[] $preview;
    public final StudioProject $project;
    public final long $timestamp;
    public final StudioViewModel this$0;

    /**
     * preview and bytes are passed to ProjectStore.save in that order, and timestamp is boxed as
     * its fourth argument.
     */
    public SaveProjectJob(StudioViewModel studioViewModel, StudioProject studioProject, byte[] preview, byte[] bytes, long timestamp, a.nc.c continuation) {
        super(2, continuation);
        this.this$0 = studioViewModel;
        this.$project = studioProject;
        this.$preview = preview;
        this.$bytes = bytes;
        this.$timestamp = timestamp;
    }

    @Override
    public final a.nc.c create(Object obj, a.nc.c continuation) {
        return new SaveProjectJob(this.this$0, this.$project, this.$preview, this.$bytes, this.$timestamp, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaveProjectJob saveProjectJob = (SaveProjectJob) create((a.nd.ab) obj, (a.nc.c) obj2);
        a.jc.af unit = a.jc.af.a;
        saveProjectJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a.jc.a_2.e(obj);
        // A false result from save is not passed on as false: a.j0.w.t is called with a message
        // and the job yields null.
        if (this.this$0.app.projectStore().save(this.$project, this.$preview, this.$bytes, new Long(this.$timestamp))) {
            return a.jc.af.a;
        }
        a.j0.w.t("Check failed.");
        return null;
    }
}

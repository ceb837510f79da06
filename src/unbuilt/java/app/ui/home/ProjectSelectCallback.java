/*
 * Binds one StudioProject to a one-argument handler so it can be used where a no-argument callback
 * is expected; invoke passes the stored project to onSelect and ignores the handler's result.
 */
package app.ui.home;

import com.pelvavan.app.data.StudioProject;

import kotlin.jvm.functions.Function0;

public final class ProjectSelectCallback implements Function0 {
    public final a.yc.b $onSelect;
    public final StudioProject $project;

    public ProjectSelectCallback(a.yc.b onSelect, StudioProject project) {
        this.$onSelect = onSelect;
        this.$project = project;
    }

    @Override
    public Object invoke() {
        this.$onSelect.invoke(this.$project);
        return a.jc.af.a;
    }
}

/*
 * Captures a repository, two longs and a key string at construction. On invoke it hands all four
 * to PlanRenderCoroutine.isCurrent for case 0, or to isStillCurrent for any other $id, and returns
 * the answer boxed as a Boolean.
 */
package app.filter;

import com.pelvavan.app.data.PlanRenderCoroutine;
import com.pelvavan.app.data.ProjectRepository;

import kotlin.jvm.functions.Function0;

public final class DeferredBooleanCall implements Function0 {
    public final byte $id;
    public final String $key;
    /**
     * Passed through unchanged together with $version; nothing here checks their range.
     */
    public final long $projectId;
    public final ProjectRepository $repository;
    public final long $version;

    public DeferredBooleanCall(ProjectRepository projectRepository, long j, String str, long j2, byte b) {
        this.$id = b;
        this.$repository = projectRepository;
        this.$projectId = j;
        this.$key = str;
        this.$version = j2;
    }

    @Override
    public final Object invoke() {
        boolean current;
        switch (this.$id) {
            case 0:
                current = PlanRenderCoroutine.isCurrent(this.$repository, this.$projectId, this.$key, this.$version);
                break;
            default:
                current = PlanRenderCoroutine.isStillCurrent(this.$repository, this.$projectId, this.$key, this.$version);
                break;
        }
        return Boolean.valueOf(current);
    }
}

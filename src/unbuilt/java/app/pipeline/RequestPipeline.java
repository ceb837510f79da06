/*
 * Declares the operations of a request pipeline. Each of the nine submit methods returns an
 * a.md.ag handle instead of a finished result. awaitResult takes a continuation, collectRange
 * works on a list with start, end and step values, and close ends use of the pipeline.
 */
package app.pipeline;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public interface RequestPipeline {
    List collectRange(ArrayList items, int start, int end, int step);
    a.md.ag submitEmpty();
    a.md.ag submitDefault();
    a.md.ag submitById(int id);
    a.md.ag submitBatch(List first, List second, List third);
    a.md.ag submitList(List items);
    a.md.ag submitWithTimeout(List captures, List params, List coroutines, a.ac.bj settings, a.ac.b config, long timeoutMs);
    a.md.ag submitWithParams(Map params, a.ap.bb hooks);
    a.md.ag submitWithListeners(LinkedHashSet cameras, boolean preferX2);
    a.md.ag submitWithTemplate(Map previewConfig, CameraSessionListener listener, a.ap.bb hooks);
    a.md.ag submitWithTags(RequestConfig config, Map emptyMap);
    Object awaitResult(a.oc.i continuation);
    void close();
}

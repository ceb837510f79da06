/*
 * Holds two sources, a scope and a config, and wraps two ResolverFactory instances in EventChannel
 * objects: mode 0 for the camera graph and mode 1 for a map from Disposable keys to request
 * results. getRegistry reads the first channel and resolveAll reads the second. The mapping step
 * in ResolverFactory calls back into getRegistry on this same object.
 */
package app.registry;

import app.cache.RequestResult;
import app.camera.pipeline.Disposable;
import app.capture2.CameraGraph;
import app.flow3.ConfigHolder;
import app.flow3.ScopeHandle;
import app.events.EventChannel;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;

public final class ComponentRegistry {
    public final EventChannel componentLazy;
    public final ConfigHolder config;
    public final EventChannel mappingLazy;
    public final ResourceSource mappingSource;
    public final ResourceSource primarySource;
    public final ScopeHandle scope;

    public ComponentRegistry(ResourceSource resourceSource, ScopeHandle scopeHandle, ConfigHolder configHolder, ResourceSource resourceSource2) {
        this.primarySource = resourceSource;
        this.scope = scopeHandle;
        this.config = configHolder;
        this.mappingSource = resourceSource2;
        // Handing out this before the constructor returns works because ResolverFactory only
        // stores the reference. It reads primarySource and mappingSource later, in invoke, after
        // both are assigned above.
        ResolverFactory resolverFactory = new ResolverFactory(this, (byte) 0);
        this.componentLazy = new EventChannel(resolverFactory);
        ResolverFactory resolverFactory2 = new ResolverFactory(this, (byte) 1);
        this.mappingLazy = new EventChannel(resolverFactory2);
    }

    public final CameraGraph getRegistry() {
        Object value = this.componentLazy.getValue();
        return (CameraGraph) value;
    }

    /**
     * Looks each element up in the mapping channel's map and keeps only the hits, so unmatched
     * elements are dropped. For example, three inputs where one misses and two map to equal
     * results give a set of one, in first-seen order.
     */
    public final LinkedHashSet resolveAll(Collection collection) {
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            RequestResult requestResult = (RequestResult) ((Map) this.mappingLazy.getValue()).get((Disposable) it.next());
            if (requestResult != null) {
                linkedHashSet.add(requestResult);
            }
        }
        return linkedHashSet;
    }
}

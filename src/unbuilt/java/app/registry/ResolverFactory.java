/*
 * Produces the values behind ComponentRegistry's two channels, choosing one by the byte mode given
 * at construction. Mode 0 returns the primary source's value as a CameraGraph. Any other mode
 * joins the mapping source with the registry's resource table to build a map from each Disposable
 * to a RequestResult.
 */
package app.registry;

import app.cache.CacheKey;
import app.cache.CacheValue;
import app.cache.RequestResult;
import app.capture2.CameraGraph;
import app.capture2.ResourceTable;
import app.camera.pipeline.Disposable;
import app.collections.MapUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class ResolverFactory implements Function0 {
    public final byte mode;
    public final ComponentRegistry owner;

    // Mode 0 supplies the camera graph; any other mode maps each source value to its request result.
    @Override
    public final Object invoke() {
        ComponentRegistry owner = this.owner;
        switch (this.mode) {
            case 0:
                return (CameraGraph) owner.primarySource.get();
            default:
                Map resultMap = new LinkedHashMap();
                for (Map.Entry<CacheKey, Disposable> entry : ((Map<CacheKey, Disposable>) owner.mappingSource.get()).entrySet()) {
                    CacheKey key = entry.getKey();
                    Disposable value = entry.getValue();
                    // getRegistry is read again for every entry, so the table always comes from
                    // the component channel. Keys missing from the table are skipped, and if two
                    // keys name the same Disposable, only the later entry's result is kept.
                    ResourceTable resourceTable = owner.getRegistry().resourceTable;
                    CacheValue cacheValue = (CacheValue) resourceTable.entries.get(key);
                    if (cacheValue != null) {
                        resultMap.put(value, new RequestResult(cacheValue.value));
                    }
                }
                return MapUtils.toOptimizedMap(resultMap);
        }
    }

    public ResolverFactory(ComponentRegistry componentRegistry, byte b) {
        this.mode = b;
        this.owner = componentRegistry;
    }
}

/*
 * Exposes one static, read-only list holding six preset name strings, in a fixed order.
 */
package app.camera2;

import kotlin.collections.CollectionsKt;

import java.util.List;

public abstract class PresetNames {
    public static final List presetNames = CollectionsKt.listOf(new String[]{"silver-cyan", "vintage-98-auburn-reel", "metro-cool", "seaside-memory", "warm-fade-200", "soft-fade-400"});
}

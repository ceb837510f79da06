/*
 * ResultLauncher bound to a registry, the string key it was registered under and the
 * RestorableSource used as its contract; all three are fixed at construction.
 */
package app.activity;

import app.camera.ResultLauncher;
import app.camera.RestorableSource;

public final class LauncherRequest extends ResultLauncher {
    public final ResultRegistry registry;

    public final String key;
    public final RestorableSource contract;

    public LauncherRequest(ResultRegistry androidxActivityResultRegistry, String newKey, RestorableSource restorableSource) {
        this.registry = androidxActivityResultRegistry;
        this.key = newKey;
        this.contract = restorableSource;
    }
}

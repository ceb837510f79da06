/*
 * Routes incoming results back to registered requests by key. Request codes map to string keys,
 * and each key may hold a listener-and-contract ResultPair in keyToCallback and may be listed in
 * pendingKeys. Subclasses supply launch.
 */
package app.activity;

import app.camera.RestorableSource;
import app.hue.preset.ListenerWrapper;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public abstract class ResultRegistry {

    private static final ResultRegistryCompanion Companion = new ResultRegistryCompanion();

    public final ArrayList pendingKeys;

    public final Bundle pendingResultBundle;
    public final LinkedHashMap pendingResults;
    public final LinkedHashMap keyToContract;

    public final transient LinkedHashMap keyToCallback;
    public final LinkedHashMap keyToRequestCode;

    public final LinkedHashMap requestCodeToKey;


    public abstract void launch(int requestCode, RestorableSource contract, Object input);

    public ResultRegistry() {
        this.requestCodeToKey = new LinkedHashMap<>();
        this.keyToRequestCode = new LinkedHashMap<>();
        this.keyToContract = new LinkedHashMap<>();
        this.pendingKeys = new ArrayList<>();
        this.keyToCallback = new LinkedHashMap<>();
        this.pendingResults = new LinkedHashMap<>();
        this.pendingResultBundle = new Bundle();
    }

    /**
     * Returns false only when the request code was never mapped to a key; otherwise the result is
     * consumed one way or the other and true is returned.
     */
    public final boolean dispatchResult(int requestCode, int resultCode, Intent intent) {
        final LinkedHashMap requestCodeToKey = this.requestCodeToKey;
        final String keyI = (String) requestCodeToKey.get(requestCode);
        if (keyI == null) {
            return false;
        }
        final LinkedHashMap cbMap = this.keyToCallback;
        final String keyF = keyI;
        final ResultPair resultPair = (ResultPair) cbMap.get(keyF);
        ListenerWrapper wrapper = resultPair != null ? resultPair.first : null;
        // Direct delivery needs both a registered listener and the key still pending; a listener
        // alone is not enough.
        if (wrapper != null && this.pendingKeys.contains(keyF)) {
            final RestorableSource contract = resultPair.second;
            final Object output = contract.parseResult(intent, resultCode);
            wrapper.onResult(output);
            // Removed only after onResult returns, so a listener that throws leaves the key
            // pending.
            this.pendingKeys.remove(keyF);
            return true;
        }
        this.pendingResults.remove(keyF);
        final ResultData activityResultStubResult = new ResultData(intent, resultCode);
        // The latest intent and result code replace any bundle entry under the same key, and any
        // pendingResults entry for the key is dropped first.
        this.pendingResultBundle.putParcelable(keyF, activityResultStubResult);
        return true;
    }
}

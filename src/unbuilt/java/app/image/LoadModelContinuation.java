/*
 * Holds the state of a suspended SceneDetector.detectScene call: the context, catalog entry and
 * byte array fields survive the suspension. invokeSuspend stores the result, sets label's sign bit
 * and re-enters detectScene with itself.
 */
package app.image;

import app.catalog.CatalogEntry;

import android.content.Context;

public final class LoadModelContinuation extends app.coroutines.Continuation {
    public final SceneDetector owner;
    public Object result;
    public Context context;
    public CatalogEntry modelAsset;
    public byte[] modelBytes;
    public int label;

    public LoadModelContinuation(SceneDetector sceneDetector, app.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = sceneDetector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.detectScene(null, null, this);
    }
}

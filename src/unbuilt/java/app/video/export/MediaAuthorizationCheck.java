/*
 * Wraps four context-bound actions behind one UnaryFunction, picked by the selector. The actions
 * are two media-status lookups on a file's absolute path, favorites persistence setup, and
 * launching an Intent.
 */
package app.video.export;

import android.content.Context;
import android.content.Intent;

import app.filter.FavoritesStore;
import app.function.UnaryFunction;
import app.runtime.UnitValue;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.FilterFavoritesState;

import java.io.File;

public final class MediaAuthorizationCheck implements UnaryFunction {
    public final byte selector;
    public final Context context;

    public MediaAuthorizationCheck(Context context, byte selector) {
        this.selector = selector;
        this.context = context;
    }

    public Object invoke(Object argument) {
        switch (selector) {
            case 0: {
                File file = (File) argument;
                // getClass() throws NullPointerException on a null file before any lookup is made.
                file.getClass();
                // Returns false without consulting any store when the application context is not
                // an PelvaVanApplication. Otherwise it asks that application's media recovery store.
                return this.context.getApplicationContext() instanceof PelvaVanApplication ? ((PelvaVanApplication) this.context.getApplicationContext()).getMediaRecoveryStore().hasRecoverableAuthorizedMedia(file.getAbsolutePath()) : false;
            }
            case 1: {
                File file = (File) argument;
                file.getClass();
                return this.context.getApplicationContext() instanceof PelvaVanApplication ? ((PelvaVanApplication) this.context.getApplicationContext()).getMediaRecoveryStore().hasRejectedMedia(file.getAbsolutePath()) : false;
            }
            case 2:
                return FavoritesStore.initPersistence(this.context, (FilterFavoritesState) argument);
            default: {
                Intent intent = (Intent) argument;
                intent.getClass();
                this.context.startActivity(intent);
                // Returns the unit value so that callers expecting a result get a non-null object
                // once the activity has been started.
                return UnitValue.INSTANCE;
            }
        }
    }
}

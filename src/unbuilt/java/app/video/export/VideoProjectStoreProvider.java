/*
 * Lazily creates one shared VideoProjectStore in a video-projects folder under the app files
 * directory. Creation uses double-checked locking with this provider object as the lock.
 */
package app.video.export;

import android.content.Context;

import java.io.File;

public final class VideoProjectStoreProvider {
    public final VideoProjectStore projectStore(Context context) {
        VideoProjectStore store = VideoProjectStore.instance;
        if (store == null) {
            synchronized (this) {
                store = VideoProjectStore.instance;
                if (store == null) {
                    // Only the first caller's context builds the store and its two
                    // MediaAuthorizationCheck lookups (selectors 0 and 1). Later calls return that
                    // store whatever context they pass.
                    store = new VideoProjectStore(new File(context.getApplicationContext().getFilesDir(), "video-projects"), new MediaAuthorizationCheck(context, (byte) 0), new MediaAuthorizationCheck(context, (byte) 1));
                    VideoProjectStore.instance = store;
                }

                return store;
            }
        } else {
            return store;
        }
    }
}

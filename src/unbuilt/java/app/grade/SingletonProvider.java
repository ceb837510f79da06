/*
 * Lazily creates one shared VideoRenderManager from an Application and stores it in
 * VideoRenderManager.instance for later calls.
 */
package app.grade;

import android.app.Application;

public final class SingletonProvider {
    public final VideoRenderManager getInstance(Application application) {
        // The first read takes no lock. Only a null result enters the synchronized block, where
        // the field is read again, so a caller that lost the race reuses the manager the winner
        // stored.
        VideoRenderManager videoRenderManager = VideoRenderManager.instance;
        if (videoRenderManager == null) {
            synchronized (this) {
                videoRenderManager = VideoRenderManager.instance;
                if (videoRenderManager == null) {
                    videoRenderManager = new VideoRenderManager(application);
                    VideoRenderManager.instance = videoRenderManager;
                }
            }
        }
        return videoRenderManager;
    }
}

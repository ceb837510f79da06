// Stand-in for androidx.media3.effect.GlShaderProgram (media3 isn't served).
package androidx.media3.effect;

import androidx.media3.common.VideoFrameProcessingException;

public interface GlShaderProgram {
    void release() throws VideoFrameProcessingException;
}

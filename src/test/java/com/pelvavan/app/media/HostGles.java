package com.pelvavan.app.media;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/**
 * The device's GPU driver for the host. Robolectric has no OpenGL: its GLES20 shadow hands out
 * names and reports shaders, programs and framebuffers as complete while drawing nothing. This
 * adds the extension list a GLES 3 device reports, with half-float colour targets, so the video
 * renderer is followed through all its stages (the frames come out as they went in).
 */
@Implements(GLES20.class)
public class HostGles extends ShadowGLES20 {
    @Implementation
    protected static String glGetString(int name) {
        return name == GLES20.GL_EXTENSIONS ? "GL_EXT_color_buffer_half_float GL_OES_EGL_image_external_essl3" : "";
    }
}

/*
 * The build's settings, as the Android build writes them: the application id and the version of the
 * manifest.
 */
package com.pelvavan.app;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.pelvavan.app";
    public static final int VERSION_CODE = 32;
    public static final String VERSION_NAME = "1.0";
}

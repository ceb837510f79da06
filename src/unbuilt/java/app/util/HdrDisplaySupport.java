/*
 * Reports whether display 0 is HDR and lists HDR type 1 among its supported types. A missing
 * DisplayManager, display or capability object gives false, as does an HDR display that lacks that
 * type.
 */
package app.util;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

public abstract class HdrDisplaySupport {

    public static boolean supportsHdr(Context context) {
        // "display" is the system service name that returns the DisplayManager.
        DisplayManager displayManager = (DisplayManager) context.getSystemService("display");
        Display display;
        if (displayManager != null) {
            // Id 0 is Display.DEFAULT_DISPLAY, the built-in screen.
            display = displayManager.getDisplay(0);
        } else {
            display = null;
        }

        if (display != null && display.isHdr()) {
            Display.HdrCapabilities capabilities = display.getHdrCapabilities();
            if (capabilities == null) {
                return false;
            }

            int[] supportedTypes = capabilities.getSupportedHdrTypes();
            for (int type : supportedTypes) {
                // 1 is Dolby Vision
                if (type == 1) {
                    return true;
                }
            }
        }

        return false;
    }

}

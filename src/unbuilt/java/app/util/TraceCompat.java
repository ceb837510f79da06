/*
 * Wraps android.os.Trace. beginSection cuts names to 127 characters. isTraceEnabled asks
 * TraceApi29 on API 29 and later. On older versions it looks up the TRACE_TAG_APP field and the
 * isTagEnabled(long) method by reflection. Both are cached in static fields after the first
 * successful lookup, and any lookup failure is reported as tracing being off.
 */
package app.util;

import android.os.Build;
import android.os.Trace;

import app.checks.PreconditionChecks;
import app.compat.TraceApi29;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class TraceCompat {

    public static long APP_TRACE_TAG;

    public static Method isTagEnabledMethod;

    public static Method beginSectionMethod;

    public static final void beginSection(String sectionName) {
        String name;
        // section names longer than 127 characters are cut
        if (sectionName.length() <= 127) {
            name = sectionName;
        } else {
            name = null;
        }
        // Example: a 200-character name is traced as its first 127 characters; a name of 127
        // characters or fewer passes unchanged.
        Trace.beginSection(name == null ? sectionName.substring(0, 127) : name);
    }

    public static final boolean isTraceEnabled() {
        if (Build.VERSION.SDK_INT >= 29) {
            return TraceApi29.isEnabled();
        }

        try {
            Method method = isTagEnabledMethod;
            // The lookup runs once; the tag value and the method are kept in the statics and
            // reused on later calls.
            if (method == null) {
                APP_TRACE_TAG = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                Class[] parameterTypes = new Class[]{long.class};
                method = Trace.class.getMethod("isTagEnabled", parameterTypes);
                isTagEnabledMethod = method;
            }

            if (method == null) {
                throw new IllegalArgumentException("Required value was null.");
            }

            Object result = method.invoke(null, APP_TRACE_TAG);
            // A null result throws NullPointerException here, and the catch below turns that into
            // false, as it does for the IllegalArgumentException above.
            result.getClass();
            return (Boolean) result;
        } catch (Exception caught) {
            // Exceptions thrown inside isTagEnabled arrive wrapped. An unchecked cause is rethrown
            // as is, and any other cause goes to PreconditionChecks.propagate, with false returned
            // if that call returns. Reflection lookup failures simply yield false.
            if (caught instanceof InvocationTargetException) {
                Throwable cause = ((InvocationTargetException) caught).getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }

                PreconditionChecks.propagate(cause);
                return false;
            }

            return false;
        }
    }

}

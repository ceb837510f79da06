/*
 * Reads Build.VERSION.SDK_INT by reflection once at class load; sdkInt is null when the lookup
 * fails, yields no Integer, or is not positive.
 */
package app.sdkversion;

public abstract class SdkVersion {
    public static final Integer sdkInt;

    static {
        Integer integer;
        try {
            Object o = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            integer = o instanceof Integer ? (Integer) o : null;
        } catch (Throwable unused) {
            integer = null;
        }
        sdkInt = integer != null && integer.intValue() > 0 ? integer : null;
    }
}

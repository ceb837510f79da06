/*
 * Provides the home screen's image loading. It holds a byte-limited bitmap cache, a key format and
 * an asset decoder that downsamples to a target size. A table of in-flight loads lets concurrent
 * requests for one key share a single deferred result. BitmapLoader uses decodeScaledBitmap and
 * bitmapCache, loadCached starts loads in the shared scope, and prefetchBitmaps runs a
 * PrefetchBitmapsTask through a.nd.ae.aj.
 */
package app.ui.home;

import app.async.AppSuspendTask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function0;

public abstract class ImageUtils {
    public static final BitmapCache bitmapCache;
    public static final ConcurrentHashMap pendingLoads;
    public static final a.sd.d scope;

    static {
        // 0x1800000 is 25165824. BitmapCache counts width * height * 4 per entry, so this limit
        // fits exactly 32 bitmaps of 512x384.
        bitmapCache = new BitmapCache(0x1800000, ((byte)0));
        a.nd.h0 job = a.nd.ae.c();
        a.ud.f dispatcher = a.nd.ao.a_5;
        scope = a.nd.ae.b(a.ga.ka.d(job, a.ud.e.a_5));
        pendingLoads = new ConcurrentHashMap();
    }

    public static String cacheKeyFor(int size, String path) {
        // For path "icons/a.png" and size 256 the key is "icons/a.png#256", so one asset at two
        // sizes gets two entries.
        return path + "#" + size;
    }

    public static Bitmap decodeScaledBitmap(Context context, int maxSize, String path) {
        Object result;
        String assetPath = a.jd.o.ah(path, "file:///android_asset/");
        try {
            // First pass reads only the bounds to choose a power-of-two sample size.
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;
            InputStream boundsStream = context.getAssets().open(assetPath);
            try {
                BitmapFactory.decodeStream(boundsStream, null, boundsOptions);
            }
            catch(Throwable error) {
                a.ga.sc.a(boundsStream, error);
                throw error;
            }
            a.ga.sc.a(boundsStream, null);
            int outWidth = boundsOptions.outWidth;
            int outHeight = boundsOptions.outHeight;
            // Images that report non-positive bounds give null without a second open.
            if(outWidth > 0 && outHeight > 0) {
                int sampleSize = 1;
                // sampleSize doubles while one more halving would still leave the longest side at
                // or above maxSize. For 4000x3000 and maxSize 512 it goes 1, 2, 4, then stops
                // because 4000 / 8 = 500 is below 512.
                for(int largest = Math.max(outWidth, outHeight); largest / (2 * sampleSize) >= maxSize; sampleSize = sampleSize * 2) {
                }
                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                decodeOptions.inSampleSize = sampleSize;
                // ARGB_8888 uses four bytes per pixel, the same rate BitmapCache charges per
                // entry.
                decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                InputStream decodeStream = context.getAssets().open(assetPath);
                Bitmap decoded;
                try {
                    decoded = BitmapFactory.decodeStream(decodeStream, null, decodeOptions);
                }
                catch(Throwable error) {
                    a.ga.sc.a(decodeStream, error);
                    throw error;
                }
                a.ga.sc.a(decodeStream, null);
                if(decoded == null) {
                    result = null;
                }
                else {
                    int largestSide = Math.max(decoded.getWidth(), decoded.getHeight());
                    if(largestSide <= maxSize) {
                        result = decoded;
                    }
                    else {
                        // Continuing the example, a 1000x750 decode gives scale 0.512 and a
                        // 512x384 result; each side is held to at least 1 pixel.
                        float scale = ((float)maxSize) / ((float)largestSide);
                        int width = (int)(((float)decoded.getWidth()) * scale);
                        if(width < 1) {
                            width = 1;
                        }
                        int height = (int)(scale * ((float)decoded.getHeight()));
                        if(height < 1) {
                            height = 1;
                        }
                        Bitmap scaled = Bitmap.createScaledBitmap(decoded, width, height, true);
                        scaled.getClass();
                        // createScaledBitmap may return its input, so the source is recycled only
                        // when a new bitmap was made.
                        if(scaled != decoded) {
                            decoded.recycle();
                        }
                        result = scaled;
                    }
                }
            }
            else {
                result = null;
            }
        }
        catch(Throwable error) {
            result = new a.jc.l(error);
        }
        // Any Throwable from opening or decoding ends as an a.jc.l result, which becomes null
        // here, so callers see every failure only as null.
        return (Bitmap)(!(result instanceof a.jc.l) ? result : null);
    }

    // Starts one shared load per key; later callers await the same result.
    public static Object loadCached(String key, Function0 loader, a.pc.i continuation) {
        a.nd.ae.m(continuation.getContext());
        a.nd.ah deferred;
        // Lookup and insert happen under one lock, so two callers with the same key cannot both
        // start a load; the second finds the first one's deferred and awaits it through
        // deferred.i.
        synchronized(pendingLoads) {
            deferred = (a.nd.ah)pendingLoads.get(key);
            if(deferred == null) {
                deferred = a.nd.ae.d(scope, null, new AppSuspendTask(loader, key, null, ((byte)29)), 3);
                pendingLoads.put(key, deferred);
            }
        }
        return deferred.i(continuation);
    }

    public static Object prefetchBitmaps(Context context, List list, int size, a.pc.i continuation) {
        Context applicationContext = context.getApplicationContext();
        a.ud.f dispatcher = a.nd.ao.a_5;
        Object result = a.nd.ae.aj(a.ud.e.a_5, new PrefetchBitmapsTask(list, size, applicationContext, null), continuation);
        // If the task suspends, the suspension marker is passed up; otherwise a.jc.af.a is
        // returned and the task's own result is dropped.
        return result == a.oc.a_2.COROUTINE_SUSPENDED ? result : a.jc.af.a;
    }
}

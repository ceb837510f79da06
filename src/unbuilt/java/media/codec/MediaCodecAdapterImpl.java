/*
 * Gathers several unrelated helpers whose meaning depends on which constructor filled the two
 * untyped slots. The roles are a MediaCodec adapter with camera zoom support, image-request option
 * builders, string splitting, edit-text and key-listener wrappers, child-view bound searches, an
 * int index array with shifting items, per-holder layout records, a wake-lock toggle, a subtitle
 * parser and a timestamp search over a pack stream. Each method casts primary and secondary to the
 * types its own constructor stores, without any check of the instance's role. All state lives in
 * the two slots and the objects they point to, and the index, holder-record and parser methods
 * reuse those objects across calls.
 */
package media.codec;

import a.ac.ad;
import a.bv.aa;
import a.bv.ab;
import a.bv.bt;
import media.codec.a_2;
import media.codec.k;
import a.f7.ap;
import a.f7.au;
import a.f7.ax;
import a.f7.ay;
import app.util.da;
import app.util.id;
import app.util.ra;
import app.util.t9;
import app.util.ta;
import app.util.ya;
import a.qe.ae;
import a.s4.ao;
import a.v4.af;
import a.v4.ag;
import a.v6.x;
import app.pipeline.n0;
import app.pipeline.p0;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.Range;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.common.api.Status;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaCodecAdapterImpl implements k, a.jd.j, a.ka.e, a.l6.k, a.v.q, a.o5.i {
   /**
    * Holds the main object of the role: the MediaCodec for the codec methods, the int index array
    * (null until ensureIndexCapacity allocates it) for the index methods, or the bt record map for
    * the holder methods.
    */
   public Object primary;
   /**
    * Holds the companion object: the codec's a.a5.ae, the zoom Range, the ArrayList of au items
    * shifted by insertRange and removeRange, the lazily created wake lock, or the annotation map
    * filled by addAnnotation.
    */
   public Object secondary;

   /**
    * Builds a new a.k8.p from an image request and a resolved size. It keeps the request's
    * context, resize, precision, file system and three a.k8.b values, and passes null in the fifth
    * slot. Only option values that end up differing from the request are written into the copied
    * extras, so an unchanged request yields extras equal to the merged maps.
    */
   public a.k8.p createOptions(a.k8.i request, a.l8.i size) {
      Context context = request.a_5;
      a.l8.g resize = request.p;
      a.l8.d precision = request.q;
      a.qe.t fileSystem = request.e;
      a.k8.b transition = request.i;
      a.k8.b preview = request.j;
      a.k8.b fallback = request.k;
      a.w7.n configKey = a.k8.k.b;
      Bitmap.Config config = (Bitmap.Config)a.w7.r.e(request, configKey);
      a.w7.n rgb565Key = a.k8.k.h;
      boolean allowRgb565 = (Boolean)a.w7.r.e(request, rgb565Key);
      a.w7.n transformationsKey = a.k8.j.a_5;
      boolean configSupportsTransformations;
      // A non-empty transformation list restricts the config to those in a.o8.s.a; with no
      // transformations any config passes this check.
      if (!((List)a.w7.r.e(request, transformationsKey)).isEmpty()) {
         Bitmap.Config[] supportedConfigs = a.o8.s.a;
         configSupportsTransformations = a.jc.r.d((Bitmap.Config)a.w7.r.e(request, configKey), supportedConfigs);
      } else {
         configSupportsTransformations = true;
      }

      // hardwareAllowed is false only when the config is HARDWARE and either canUseHardwareBitmap
      // rejects it or the a.o8.g in secondary rejects this size; every other config passes.
      boolean hardwareAllowed = !((Bitmap.Config)a.w7.r.e(request, configKey) == Bitmap.Config.HARDWARE
            && (!canUseHardwareBitmap(request, (Bitmap.Config)a.w7.r.e(request, configKey)) || !((a.o8.g)this.secondary).a(size)));
      // Either failure falls back to ARGB_8888, e.g. a HARDWARE request whose target view is
      // attached but not hardware accelerated ends up as ARGB_8888.
      if (!configSupportsTransformations || !hardwareAllowed) {
         config = Bitmap.Config.ARGB_8888;
      }

      // The RGB_565 permission survives only if the request allowed it, has no transformations and
      // the resolved config is not ALPHA_8.
      boolean rgb565 = allowRgb565 && ((List)a.w7.r.e(request, transformationsKey)).isEmpty() && config != Bitmap.Config.ALPHA_8;

      LinkedHashMap merged = a.jc.ag.f(request.t.n.a_5, request.r.a_5);
      Map extras = new LinkedHashMap<>(merged);
      // Comparing against the request's own value means the config key is written only when the
      // fallback above changed it.
      if (config != (Bitmap.Config)a.w7.r.e(request, configKey)) {
         if (config != null) {
            extras.put(configKey, config);
         } else {
            extras.remove(configKey);
         }
      }

      // The flag is written only when the computed value differs, e.g. allowRgb565 true with one
      // transformation stores false.
      if (rgb565 != ((Boolean)a.w7.r.e(request, rgb565Key)).booleanValue()) {
         extras.put(rgb565Key, rgb565);
      }

      a.w7.o options = new a.w7.o(ya.b(extras));
      return new a.k8.p(context, size, resize, precision, null, fileSystem, transition, preview, fallback, options);
   }

   /**
    * Starts from the target view's context, or the request context when the target is not an
    * a.m8.a_2. It then walks ContextWrapper base contexts until it reaches an a.l4.h and returns
    * that object's lifecycle. A context that is neither an a.l4.h nor a wrapper returns null.
    */
   public static androidx.lifecycle.h findLifecycleOwner(a.k8.i request) {
      a.m8.b target = request.c;
      Context context;
      if (target instanceof a.m8.a_2) {
         context = ((a.m8.a_2)target).getView().getContext();
      } else {
         context = request.a_5;
      }

      while (!(context instanceof a.l4.h)) {
         if (!(context instanceof ContextWrapper)) {
            return null;
         }

         context = ((ContextWrapper)context).getBaseContext();
      }

      return ((a.l4.h)context).getLifecycle();
   }

   /**
    * Returns true for any non-HARDWARE config. A HARDWARE config needs the a.k8.k.g option set,
    * and is then accepted when the target is not an a.m8.a_2 or its view is detached or hardware
    * accelerated. An attached view without hardware acceleration is the one rejected case.
    */
   public static boolean canUseHardwareBitmap(a.k8.i request, Bitmap.Config config) {
      if (config == Bitmap.Config.HARDWARE) {
         if ((Boolean)a.w7.r.e(request, a.k8.k.g)) {
            a.m8.b target = request.c;
            if (!(target instanceof a.m8.a_2)) {
               return true;
            }

            View targetView = ((a.m8.a_2)target).getView();
            if (!targetView.isAttachedToWindow() || targetView.isHardwareAccelerated()) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   /**
    * Counts full chunks of chunkSize in count by stepping a counter that resets at each full
    * chunk. For chunkSize of at least 1 the counter never passes chunkSize, so the result is count
    * / chunkSize rounded down. Example: count 5 with chunkSize 2 completes chunks at the 2nd and
    * 4th item, leaves 1 over, and returns 2.
    */
   public static int countChunks(int count, int chunkSize) {
      int inChunk = 0;
      int chunks = 0;
      for (int i = 0; i < count; i++) {
         if (++inChunk == chunkSize) {
            chunks++;
            inChunk = 0;
         } else if (inChunk > chunkSize) {
            chunks++;
            inChunk = 1;
         }
      }

      // After the loop inChunk is at most chunkSize - 1 whenever chunkSize is positive, so this
      // test adds a chunk only when chunkSize is zero or less.
      return inChunk + 1 > chunkSize ? chunks + 1 : chunks;
   }

   /**
    * Wraps a single-character matcher in an a.ka.l and hands it to the splitter constructor, which
    * pairs it with a.na.c.b.
    */
   public static MediaCodecAdapterImpl splitOnChar(char separator) {
      a.na.b matcher = new a.na.b(separator);
      return new MediaCodecAdapterImpl(new a.ka.l(matcher, (byte)7));
   }

   /**
    * Rejects an empty separator through ta.c before anything else; a null separator fails on the
    * length() call. A one-character string takes the char path, and longer strings go to an a.e4.r
    * built from the whole separator and false.
    */
   public static MediaCodecAdapterImpl splitOnString(String separator) {
      ta.c("The separator may not be the empty string.", separator.length() != 0);
      if (separator.length() == 1) {
         return splitOnChar(separator.charAt(0));
      }

      return new MediaCodecAdapterImpl(new a.e4.r((byte)2, separator, false));
   }

   /**
    * Queues an encrypted input buffer whose data starts at offset 0, with the crypto details taken
    * from cryptoInfo.i.
    */
   @Override
   public void a(int index, a.y4.a_2 cryptoInfo, long presentationTimeUs, int flags) {
      ((MediaCodec)this.primary).queueSecureInputBuffer(index, 0, cryptoInfo.i, presentationTimeUs, flags);
   }

   /**
    * Points the a.v4.u in secondary at the shared array ag.b_3, using that array's full length as
    * the limit, so earlier data is no longer referenced.
    */
   @Override
   public void aa() {
      a.v4.u buffer = (a.v4.u)this.secondary;
      byte[] empty = ag.b_3;
      buffer.ak(empty, empty.length);
   }

   @Override
   public void ab(ArrayList arrayList) {
      ((MediaCodec)this.primary).unsubscribeFromVendorParameters(arrayList);
   }

   /**
    * Creates an a.ua.c from the name in primary and the annotations gathered by addAnnotation. A
    * fresh copy is wrapped unmodifiable, so annotations added after build do not reach the result;
    * with none added the empty map is used.
    */
   public a.ua.c build() {
      String name = (String)this.primary;
      Map properties = (HashMap)this.secondary;
      if (properties == null) {
         properties = Collections.EMPTY_MAP;
      } else {
         properties = Collections.unmodifiableMap(new HashMap<>((HashMap)this.secondary));
      }

      return new a.ua.c(name, properties);
   }

   /**
    * Sets every slot of the index array to -1, the same empty marker that ensureIndexCapacity,
    * insertRange and removeRange write, and drops the au item list. A null array stays null.
    */
   public void clearSpans() {
      int[] data = (int[])this.primary;
      if (data != null) {
         Arrays.fill(data, -1);
      }

      this.secondary = null;
   }

   /**
    * Loads the extension constructor through the a.j0.v loader while the shared flag is false. A
    * ClassNotFoundException sets the flag, after which every call returns null without trying
    * again. The flag check and the load run under the flag's own lock, while newInstance runs
    * outside it.
    */
   public a.o5.n createExtractor(Object... constructorArgs) {
      AtomicBoolean extensionUnavailable = (AtomicBoolean)this.secondary;
      Constructor constructor = null;
      synchronized (extensionUnavailable) {
         if (!extensionUnavailable.get()) {
            try {
               constructor = ((a.j0.v)this.primary).c();
            } catch (ClassNotFoundException e) {
               // the extension is not on the classpath; don't try again
               extensionUnavailable.set(true);
            } catch (Exception e) {
               throw new RuntimeException("Error instantiating extension", e);
            }
         }
      }

      // Reached with null when the class is missing now or was found missing on an earlier call.
      if (constructor == null) {
         return null;
      }

      // Any failure of the constructor itself, including a wrong argument list, surfaces as
      // IllegalStateException.
      try {
         return (a.o5.n)constructor.newInstance(constructorArgs);
      } catch (Exception e) {
         throw new IllegalStateException("Unexpected error creating extractor", e);
      }
   }

   /**
    * Returns NumberKeyListener instances and listeners already wrapped in a.g4.e unchanged, and
    * null as null. Any other listener is wrapped once in a new a.g4.e, so repeated calls do not
    * stack wrappers.
    */
   public KeyListener wrapKeyListener(KeyListener listener) {
      if (!(listener instanceof NumberKeyListener)) {
         if (listener instanceof a.g4.e) {
            return listener;
         } else if (listener == null) {
            return null;
         } else if (listener instanceof NumberKeyListener) {
            return listener;
         } else {
            return new a.g4.e(listener);
         }
      } else {
         return listener;
      }
   }

   public void clearIndexCache() {
      ((SparseIntArray)this.primary).clear();
   }

   /**
    * Scans children from fromIndex toward toIndex, excluding toIndex, stepping by +1 or -1
    * depending on direction. Each child's start and end, plus the parent's bounds, are loaded into
    * the shared ax, and its flag field a is set to the flag set under test before ax.a() is asked.
    * The first child matching the preferred flags is returned at once; otherwise the result is the
    * last acceptable match, or null.
    */
   public View findViewWithinBounds(int fromIndex, int toIndex, int preferredBoundFlags, int acceptableBoundFlags) {
      ax boundFlags = (ax)this.secondary;
      a.f7.aa callback = (a.f7.aa)this.primary;
      int parentStart = callback.d();
      int parentEnd = callback.c();
      int step = toIndex > fromIndex ? 1 : -1;
      View acceptableMatch = null;
      // When fromIndex equals toIndex the loop does not run and null is returned.
      for (; fromIndex != toIndex; fromIndex += step) {
         View child;
         switch (callback.a) {
            case 0:
               child = callback.b.t(fromIndex);
               break;
            default:
               child = callback.b.t(fromIndex);
               break;
         }

         int childStart = callback.b(child);
         int childEnd = callback.a(child);
         boundFlags.b = parentStart;
         boundFlags.c = parentEnd;
         boundFlags.d = childStart;
         boundFlags.e = childEnd;
         // A zero flag set skips that test entirely instead of asking ax.a() with no flags.
         if (preferredBoundFlags != 0) {
            boundFlags.a = preferredBoundFlags;
            if (boundFlags.a()) {
               return child;
            }
         }

         if (acceptableBoundFlags != 0) {
            boundFlags.a = acceptableBoundFlags;
            if (boundFlags.a()) {
               // Later matches overwrite earlier ones, so the acceptable child closest to toIndex
               // wins; scanning 5 down to 0 with children 4 and 1 acceptable returns child 1.
               acceptableMatch = child;
            }
         }
      }

      return acceptableMatch;
   }

   /**
    * Tests one view against the parent's bounds with the fixed flag set 24579 stored in ax.a. It
    * reuses the ax instance that findViewWithinBounds also overwrites, so both methods write the
    * same fields.
    */
   public boolean isViewWithinBounds(View view) {
      ax boundFlags = (ax)this.secondary;
      a.f7.aa callback = (a.f7.aa)this.primary;
      int boundsStart = callback.d();
      int boundsEnd = callback.c();
      int viewStart = callback.b(view);
      int viewEnd = callback.a(view);
      boundFlags.b = boundsStart;
      boundFlags.c = boundsEnd;
      boundFlags.d = viewStart;
      boundFlags.e = viewEnd;
      boundFlags.a = 24579;
      return boundFlags.a();
   }

   /**
    * Opens count empty slots at start in the index array, shifting later entries right, then moves
    * every au item at or after start up by count. Nothing happens while the array is null or start
    * is past its end. Example: length 11, start 3, count 2 copies slots 3..8 to 5..10, sets slots
    * 3 and 4 to -1, and an item at 4 becomes 6.
    */
   public void insertRange(int start, int count) {
      int[] data = (int[])this.primary;
      if (data != null && start < data.length) {
         int end = start + count;
         // Growing to end first makes the array longer than end, so the copy length grown.length -
         // end is at least 1.
         this.ensureIndexCapacity(end);
         int[] grown = (int[])this.primary;
         System.arraycopy(grown, start, grown, end, grown.length - start - count);
         Arrays.fill((int[])this.primary, start, end, -1);
         List items = (ArrayList)this.secondary;
         if (items != null) {
            for (int i = items.size() - 1; i >= 0; i--) {
               au item = (au)((ArrayList)this.secondary).get(i);
               int position = item.a;
               if (position >= start) {
                  item.a = position + count;
               }
            }
         }
      }
   }

   /**
    * Clears bit 1 of the record's flags for this holder; holders without a record are ignored.
    */
   public void clearDisappearedFlag(ap holder) {
      ay info = (ay)((bt)this.primary).get(holder);
      if (info == null) {
         return;
      }

      info.a &= ~1;
   }

   /**
    * Forgets a holder in both structures. In the aa list it finds the last slot holding this
    * holder, replaces that slot's value with the shared marker ab.a_5 and sets the list's a_5
    * flag. It then removes the holder's record from the bt map, clears it and hands it back to the
    * pool ay.d.
    */
   public void removeHolder(ap holder) {
      aa changedHolders = (aa)this.secondary;
      int i = changedHolders.f() - 1;
      while (i >= 0) {
         if (holder != changedHolders.g(i)) {
            i--;
            continue;
         }

         Object[] values = changedHolders.c;
         Object value = values[i];
         Object deleted = ab.a_5;
         // A slot already holding the marker is left alone, so a_5 is set only on a real change.
         if (value != deleted) {
            values[i] = deleted;
            changedHolders.a_5 = true;
         }
         break;
      }

      // Records are cleared before returning to the pool, so a reused record carries no flags or
      // item infos from this holder.
      ay info = (ay)((bt)this.primary).remove(holder);
      if (info != null) {
         info.a = 0;
         info.b = null;
         info.c = null;
         ay.d.l(info);
      }
   }

   /**
    * Does nothing when the watcher's flag already equals enabled. Otherwise it first unregisters
    * the watcher's init callback from the a.e4.j instance under that instance's write lock, then
    * stores the flag. When turning on, it calls a.g4.i.a with the watcher's a_5 and the result of
    * a.e4.j.a().c().
    */
   public void setEmojiEnabled(boolean enabled) {
      // The watcher sits two levels deep: secondary holds an a.bg.ap whose b is another instance
      // of this class, and that instance's secondary is the a.g4.i.
      a.g4.i watcher = (a.g4.i)((MediaCodecAdapterImpl)((a.bg.ap)this.secondary).b).secondary;
      if (watcher.c != enabled) {
         if (watcher.b != null) {
            a.e4.j emoji = a.e4.j.a();
            a.g4.h initCallback = watcher.b;
            id.d(initCallback, "initCallback cannot be null");
            ReentrantReadWriteLock lock = emoji.a_5;
            ((ReadWriteLock)lock).writeLock().lock();
            try {
               emoji.b.remove(initCallback);
            } finally {
               ((ReadWriteLock)lock).writeLock().unlock();
            }
         }

         watcher.c = enabled;
         if (enabled) {
            a.g4.i.a(watcher.a_5, a.e4.j.a().c());
         }
      }
   }

   /**
    * Hands the result to the executor in secondary, so nothing runs on the calling thread. Status
    * 0 posts an a.sa.n carrying the typeface; any other status posts an a.m9.l carrying that
    * status. Both are bound to the callback in primary.
    */
   public void dispatchTypefaceResult(a.t3.e result) {
      a.at.g executor = (a.at.g)this.secondary;
      a.ka.l callback = (a.ka.l)this.primary;
      int status = result.b;
      if (status == 0) {
         Typeface typeface = result.a;
         executor.execute(new a.sa.n(callback, typeface, (byte)7));
         return;
      }

      executor.execute(new a.m9.l(callback, status, (byte)1));
   }

   /**
    * Synchronized so lazy creation and the acquire or release happen as one step. The lock is
    * created only on a call with enabled true, and until it exists calls just return. Once present
    * it is held only while both enabled and stayAwake are true, and released on any other
    * combination.
    */
   public synchronized void updateWakeLock(boolean enabled, boolean stayAwake) {
      if (enabled && (PowerManager.WakeLock)this.secondary == null) {
         // checkSelfPermission returns 0 for a granted permission; any other value logs and skips
         // creation, so a later enabled call tries again.
         if (((Context)this.primary).checkSelfPermission("android.permission.WAKE_LOCK") != 0) {
            a.v4.a_2.al("WAKE_LOCK permission not granted, can't acquire wake lock for playback");
            return;
         }

         PowerManager powerManager = (PowerManager)((Context)this.primary).getSystemService("power");
         if (powerManager == null) {
            a.v4.a_2.al("PowerManager is null, therefore not creating the WakeLock.");
            return;
         }

         PowerManager.WakeLock lock = powerManager.newWakeLock(1, "ExoPlayer:WakeLockManager");
         this.secondary = lock;
         // Not reference counted, so one release undoes any number of earlier acquire calls made
         // by repeated updates.
         lock.setReferenceCounted(false);
      }

      PowerManager.WakeLock wakeLock = (PowerManager.WakeLock)this.secondary;
      if (wakeLock == null) {
         return;
      }

      if (enabled && stayAwake) {
         wakeLock.acquire();
      } else {
         wakeLock.release();
      }
   }

   /**
    * Gets or creates this holder's record, with new ones coming from ay.a(). It stores the
    * post-layout info in c and sets bit 8, the same bit popFromLayoutStep reads back with flag 8.
    */
   public void addToPostLayout(ap holder, a.b5.k info) {
      bt records = (bt)this.primary;
      ay record = (ay)records.get(holder);
      if (record == null) {
         record = ay.a();
         records.put(holder, record);
      }

      record.c = info;
      record.a |= 8;
   }

   /**
    * Copies both maps while holding each map's own lock, then iterates the copies unlocked, so
    * entries added or removed meanwhile do not disturb the loops. Each entry whose value is false
    * is skipped unless force is true.
    */
   public void notifyStatus(boolean force, Status status) {
      HashMap pendingResults;
      synchronized ((Map)this.primary) {
         pendingResults = new HashMap<>((Map)this.primary);
      }

      HashMap pendingSources;
      synchronized ((Map)this.secondary) {
         pendingSources = new HashMap<>((Map)this.secondary);
      }

      for (Map.Entry entry : (Set<Map.Entry>)pendingResults.entrySet()) {
         if (!force && !(Boolean)entry.getValue()) {
            continue;
         }

         // One call to a.fe.d.d() is made per selected entry; the entry itself is not passed
         // along.
         a.fe.d.d();
      }

      // Each selected key is an a.ka.j and receives a new a.l9.d wrapping the given status.
      for (Map.Entry entry : (Set<Map.Entry>)pendingSources.entrySet()) {
         if (!force && !(Boolean)entry.getValue()) {
            continue;
         }

         ((a.ka.j)entry.getKey()).c(new a.l9.d(status));
      }
   }

   @Override
   public void c(Bundle bundle) {
      ((MediaCodec)this.primary).setParameters(bundle);
   }

   /**
    * Argument order differs from MediaCodec.queueInputBuffer: flags comes before the presentation
    * time here and is moved after it in the call, and the data always starts at offset 0.
    */
   @Override
   public void d(int index, int size, int flags, long presentationTimeUs) {
      ((MediaCodec)this.primary).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
   }

   /**
    * Returns the output buffer to the codec without rendering it; m is the variant that renders at
    * a given time.
    */
   @Override
   public void e(int index) {
      ((MediaCodec)this.primary).releaseOutputBuffer(index, false);
   }

   /**
    * Reads the upper end of the Range in secondary, the largest zoom ratio that r accepts.
    */
   @Override
   public float f() {
      Comparable upper = ((Range)this.secondary).getUpper();
      return ((Number)upper).floatValue();
   }

   @Override
   public void flush() {
      ((MediaCodec)this.primary).flush();
   }

   /**
    * Asks requestControl to reset the zoom ratio key and, from API level 34, the settings-override
    * key as well; these are the keys r may set.
    */
   @Override
   public a.md.ag h(p0 requestControl) {
      CaptureRequest.Key[] keys = new CaptureRequest.Key[1];
      keys[0] = CaptureRequest.CONTROL_ZOOM_RATIO;
      ArrayList list = t9.k(keys);
      if (Build.VERSION.SDK_INT >= 34) {
         CaptureRequest.Key<Integer> key = CaptureRequest.CONTROL_SETTINGS_OVERRIDE;
         list.add(key);
      }

      return requestControl.h(list);
   }

   @Override
   public MediaFormat i() {
      return ((MediaCodec)this.primary).getOutputFormat();
   }

   @Override
   public float j() {
      Comparable lower = ((Range)this.secondary).getLower();
      return ((Number)lower).floatValue();
   }

   /**
    * Parses a subtitle document from data[offset, offset+length) and passes the collected cues to
    * da.b with the output options and output. After the header check it reads blocks separated by
    * blank lines. Comments are skipped, style blocks before the first cue add to definedStyles,
    * and each cue block becomes an a.u6.c that uses those styles. The buffer and style parser in
    * the two slots are reused on every call.
    */
   @Override
   public void k(byte[] data, int offset, int length, a.l6.j outputOptions, a.v4.g output) {
      a.v4.u input = (a.v4.u)this.primary;
      // The limit is set to offset + length and the read position starts at offset, so bytes
      // before offset are never read.
      input.ak(data, offset + length);
      input.am(offset);
      ArrayList definedStyles = new ArrayList<>();
      try {
         // A header that a.u6.i.c rejects is reported as IllegalArgumentException with the
         // original as its cause.
         a.u6.i.c(input);
      } catch (ao e) {
         throw new IllegalArgumentException(e);
      }

      // skip the rest of the header block
      while (!TextUtils.isEmpty(input.n(StandardCharsets.UTF_8))) {}

      ArrayList cueInfos = new ArrayList<>();
      while (true) {
         // 0: end of input, 1: comment, 2: style block, 3: cue
         int blockStart = 0;
         int blockType = -1;
         // One line is read only to classify the block; blockStart is restored below, so each
         // branch sees the block from its first line.
         while (blockType == -1) {
            blockStart = input.b;
            String line = input.n(StandardCharsets.UTF_8);
            // A null line means the input ran out.
            if (line == null) {
               blockType = 0;
               continue;
            }

            if ("STYLE".equals(line)) {
               blockType = 2;
               continue;
            }

            if (line.startsWith("NOTE")) {
               blockType = 1;
               continue;
            }

            blockType = 3;
         }

         input.am(blockStart);
         // At the end of input, all cues collected so far are delivered together in one a.h5.b.
         if (blockType == 0) {
            da.b(new a.h5.b(cueInfos), outputOptions, output);
            return;
         }

         if (blockType == 1) {
            while (!TextUtils.isEmpty(input.n(StandardCharsets.UTF_8))) {}
            continue;
         }

         // Style blocks are accepted only before any cue. One after a cue is reported through
         // a.j0.v.o, and parsing stops without delivering cues.
         if (blockType == 2) {
            if (cueInfos.isEmpty()) {
               // Consumes the STYLE line itself, so styleStart marks the first rule line.
               input.n(StandardCharsets.UTF_8);
               a.u6.a_2 styleParser = (a.u6.a_2)this.secondary;
               a.v4.u styleInput = styleParser.a;
               StringBuilder stringBuilder = styleParser.b;
               stringBuilder.setLength(0);
               int styleStart = input.b;
               while (!TextUtils.isEmpty(input.n(StandardCharsets.UTF_8))) {}
               // The style input uses input's byte array, with its limit at the end of the block
               // and its position at styleStart.
               styleInput.ak(input.a_5, input.b);
               styleInput.am(styleStart);
               ArrayList styles = new ArrayList<>();
               while (true) {
                  // Each pass reads one rule, whose selector must begin with ::cue. A bare ::cue
                  // followed by { gives the empty selector, and ::cue(...) gives the trimmed text
                  // up to the first closing parenthesis. Anything else ends rule parsing for this
                  // block.
                  a.u6.a_2.c(styleInput);
                  String selector;
                  if (styleInput.a() >= 5 && "::cue".equals(styleInput.x(5, StandardCharsets.UTF_8))) {
                     int selectorStart = styleInput.b;
                     String token = a.u6.a_2.b(styleInput, stringBuilder);
                     if (token != null) {
                        if ("{".equals(token)) {
                           styleInput.am(selectorStart);
                           selector = "";
                        } else {
                           if ("(".equals(token)) {
                              int position = styleInput.b;
                              int limit = styleInput.c;
                              boolean closed = false;
                              while (position < limit && !closed) {
                                 closed = (char)styleInput.a_5[position++] == ')';
                              }

                              // The scan stops one past the closing parenthesis or at the limit.
                              // Stepping back excludes that character, and the next token read
                              // must then be the parenthesis.
                              position--;
                              selector = styleInput.x(position - styleInput.b, StandardCharsets.UTF_8).trim();
                           } else {
                              selector = null;
                           }

                           if (!")".equals(a.u6.a_2.b(styleInput, stringBuilder))) {
                              selector = null;
                           }
                        }
                     } else {
                        selector = null;
                     }
                  } else {
                     selector = null;
                  }

                  // Parsing of the block stops at the first rule without a usable selector or
                  // opening brace; styles read before that rule are still kept.
                  if (selector == null || !"{".equals(a.u6.a_2.b(styleInput, stringBuilder))) {
                     break;
                  }

                  // Defaults are an empty id, tag and voice, no classes, no font family, both
                  // color flags off, and -1 in each int field a declaration may later set.
                  a.u6.b style = new a.u6.b();
                  style.a = "";
                  style.b = "";
                  style.c = Collections.EMPTY_SET;
                  style.d = "";
                  style.e = null;
                  style.g = false;
                  style.i = false;
                  style.j = -1;
                  style.k = -1;
                  style.l = -1;
                  style.m = -1;
                  style.n = -1;
                  style.p = -1;
                  style.q = false;
                  if (!selector.isEmpty()) {
                     // The part from the first character 91 onward is matched against a.u6.a_2.c,
                     // and on a match its group 1 becomes the voice field d. That part is cut off
                     // either way before the tag, id and classes are read.
                     int voiceStart = selector.indexOf(91);
                     if (voiceStart != -1) {
                        Matcher matcher = a.u6.a_2.c.matcher(selector.substring(voiceStart));
                        if (matcher.matches()) {
                           style.d = matcher.group(1);
                        }

                        selector = selector.substring(0, voiceStart);
                     }

                     // Splitting on dots with limit -1 keeps empty parts. Example:
                     // span#intro.big.red gives tag b = span, id a = intro and classes {big, red}.
                     // A selector without # puts its whole first part in b.
                     String[] classes = selector.split("\\.", -1);
                     String tagAndId = classes[0];
                     int idStart = tagAndId.indexOf(35);
                     if (idStart != -1) {
                        style.b = tagAndId.substring(0, idStart);
                        idStart++;
                        style.a = tagAndId.substring(idStart);
                     } else {
                        style.b = tagAndId;
                     }

                     if (classes.length > 1) {
                        int end = classes.length;
                        ta.g(end <= classes.length);
                        String[] classNames = Arrays.copyOfRange(classes, 1, end);
                        style.c = new HashSet<>(Arrays.asList(classNames));
                     }
                  }

                  boolean blockEnded = false;
                  String token = null;
                  // Reads declarations until } or end of input. Each token that does not end the
                  // block is pushed back, so the property name is read from the start of its
                  // declaration.
                  while (!blockEnded) {
                     int declarationStart = styleInput.b;
                     token = a.u6.a_2.b(styleInput, stringBuilder);
                     blockEnded = token == null || "}".equals(token);
                     if (!blockEnded) {
                        styleInput.am(declarationStart);
                        a.u6.a_2.c(styleInput);
                        String property = a.u6.a_2.a(styleInput, stringBuilder);
                        // A declaration needs a non-empty property followed by a colon; otherwise
                        // the loop continues from wherever reading stopped.
                        if (!property.isEmpty() && ":".equals(a.u6.a_2.b(styleInput, stringBuilder))) {
                           a.u6.a_2.c(styleInput);
                           StringBuilder valueBuilder = new StringBuilder();
                           boolean valueEnded = false;
                           // Value tokens are concatenated until ; or } is reached, and that token
                           // is pushed back. Running out of input gives a null value, and the
                           // declaration is ignored.
                           while (true) {
                              String value;
                              if (!valueEnded) {
                                 int valueTokenStart = styleInput.b;
                                 String valueToken = a.u6.a_2.b(styleInput, stringBuilder);
                                 if (valueToken != null) {
                                    if (!"}".equals(valueToken) && !";".equals(valueToken)) {
                                       valueBuilder.append(valueToken);
                                       continue;
                                    }

                                    styleInput.am(valueTokenStart);
                                    valueEnded = true;
                                    continue;
                                 }

                                 value = null;
                              } else {
                                 value = valueBuilder.toString();
                              }

                              if (value != null && !value.isEmpty()) {
                                 int terminatorStart = styleInput.b;
                                 String terminator = a.u6.a_2.b(styleInput, stringBuilder);
                                 // The value must be followed by ; (consumed) or } (pushed back so
                                 // it can close the block); any other token drops the declaration.
                                 if (!";".equals(terminator)) {
                                    if (!"}".equals(terminator)) {
                                       break;
                                    }

                                    styleInput.am(terminatorStart);
                                 }

                                 // Only the properties tested below change the style; unknown
                                 // properties and unmatched values such as font-weight: normal
                                 // leave the defaults.
                                 if ("color".equals(property)) {
                                    style.f = a.v4.d.a(value, true);
                                    style.g = true;
                                    break;
                                 }

                                 if ("background-color".equals(property)) {
                                    style.h = a.v4.d.a(value, true);
                                    style.i = true;
                                    break;
                                 }

                                 if ("ruby-position".equals(property)) {
                                    if ("over".equals(value)) {
                                       style.p = 1;
                                       break;
                                    }

                                    if ("under".equals(value)) {
                                       style.p = 2;
                                    }
                                    break;
                                 }

                                 if ("text-combine-upright".equals(property)) {
                                    style.q = "all".equals(value) || value.startsWith("digits");
                                    break;
                                 }

                                 if ("text-decoration".equals(property)) {
                                    if ("underline".equals(value)) {
                                       style.k = 1;
                                    }
                                    break;
                                 }

                                 if ("font-family".equals(property)) {
                                    style.e = ra.c(value);
                                    break;
                                 }

                                 if ("font-weight".equals(property)) {
                                    if ("bold".equals(value)) {
                                       style.l = 1;
                                    }
                                    break;
                                 }

                                 if ("font-style".equals(property)) {
                                    if ("italic".equals(value)) {
                                       style.m = 1;
                                    }
                                    break;
                                 }

                                 // The value after ra.c must match a.u6.a_2.d. Group 2 is the
                                 // unit, mapped to 3 for %, 2 for em and 1 for px, and group 1 is
                                 // parsed as the float size, so 1.5em sets n = 2 and o = 1.5.
                                 if ("font-size".equals(property)) {
                                    Matcher matcher = a.u6.a_2.d.matcher(ra.c(value));
                                    if (!matcher.matches()) {
                                       a.v4.a_2.al("Invalid font-size: '" + value + "'.");
                                       break;
                                    }

                                    String unit = matcher.group(2);
                                    switch (unit) {
                                       case "%":
                                          style.n = 3;
                                          break;
                                       case "em":
                                          style.n = 2;
                                          break;
                                       case "px":
                                          style.n = 1;
                                          break;
                                       default:
                                          ae.l();
                                          return;
                                    }

                                    String size = matcher.group(1);
                                    style.o = Float.parseFloat(size);
                                 }
                              }
                              break;
                           }
                        }
                     }
                  }

                  // A style is kept only if its block ended on a closing brace, so a rule cut off
                  // by the end of the block is discarded.
                  if ("}".equals(token)) {
                     styles.add(style);
                  }
               }

               // Styles from every accepted STYLE block accumulate and apply to all later cues.
               definedStyles.addAll(styles);
               continue;
            }

            a.j0.v.o("A style block was found after the first cue.");
            return;
         }

         // A first line matching the header pattern a.u6.h.a_5 starts the cue directly. Otherwise
         // the second line must match, and the trimmed first line becomes the cue id. A block
         // matching neither way is dropped.
         if (blockType == 3) {
            Charset charset = StandardCharsets.UTF_8;
            String firstLine = input.n(charset);
            a.u6.c cueInfo;
            if (firstLine == null) {
               cueInfo = null;
            } else {
               Pattern cueHeaderPattern = a.u6.h.a_5;
               Matcher matcher = cueHeaderPattern.matcher(firstLine);
               if (matcher.matches()) {
                  cueInfo = a.u6.h.d(null, matcher, input, definedStyles);
               } else {
                  // the first line may be a cue identifier
                  cueInfo = null;
                  String secondLine = input.n(charset);
                  if (secondLine != null) {
                     Matcher headerMatcher = cueHeaderPattern.matcher(secondLine);
                     if (headerMatcher.matches()) {
                        cueInfo = a.u6.h.d(firstLine.trim(), headerMatcher, input, definedStyles);
                     }
                  }
               }
            }

            if (cueInfo != null) {
               cueInfos.add(cueInfo);
            }
         }
      }
   }

   @Override
   public void l() {
      ((MediaCodec)this.primary).detachOutputSurface();
   }

   @Override
   public void m(int index, long renderTimeNs) {
      ((MediaCodec)this.primary).releaseOutputBuffer(index, renderTimeNs);
   }

   /**
    * Polls with a zero timeout, so it returns at once with a negative result when no input buffer
    * is free.
    */
   @Override
   public int n() {
      return ((MediaCodec)this.primary).dequeueInputBuffer(0L);
   }

   /**
    * Removes the key in primary from the secondary map of the instance held in secondary;
    * notifyStatus copies that same kind of map and reports to its keys.
    */
   @Override
   public void onComplete(a.ka.i task) {
      ((Map)((MediaCodecAdapterImpl)this.secondary).secondary).remove((a.ka.j)this.primary);
   }

   @Override
   public int p(MediaCodec.BufferInfo bufferInfo) {
      int dequeueResult;
      // skip output-buffers-changed notifications
      do {
         dequeueResult = ((MediaCodec)this.primary).dequeueOutputBuffer(bufferInfo, 0L);
      } while (dequeueResult == -3);

      return dequeueResult;
   }

   /**
    * Makes position a valid index. A null array is created with max(position, 10) + 1 slots, so
    * position 4 gives 11. An existing array is doubled until it is longer than position, so length
    * 11 with position 30 grows to 44. New slots get -1, and old values keep their indices.
    */
   public void ensureIndexCapacity(int position) {
      int[] oldIndices = (int[])this.primary;
      if (oldIndices == null) {
         int[] newIndices = new int[Math.max(position, 10) + 1];
         this.primary = newIndices;
         Arrays.fill(newIndices, -1);
         return;
      }

      if (position >= oldIndices.length) {
         int newCapacity = oldIndices.length;
         while (newCapacity <= position) {
            newCapacity *= 2;
         }

         int[] newIndices = new int[newCapacity];
         this.primary = newIndices;
         System.arraycopy(oldIndices, 0, newIndices, 0, oldIndices.length);
         Arrays.fill(newIndices, oldIndices.length, newIndices.length, -1);
      }
   }

   /**
    * Searches forward from the current position for pack timestamps near targetTimestamp, reading
    * at most 20000 bytes into the buffer in secondary; with 50000 bytes total and position 45000,
    * only 5000 are read. Each timestamp found is converted by the af in primary. The returned
    * a.o5.h depends on where the target falls relative to the timestamps found.
    */
   @Override
   public a.o5.h q(a.o5.o input, long targetTimestamp) {
      long startPos = input.getPosition();
      int searchLimit = (int)Math.min(20000L, input.getLength() - startPos);
      a.v4.u buffer = (a.v4.u)this.secondary;
      buffer.aj(searchLimit);
      input.z(buffer.a_5, 0, searchLimit);
      int lastPackEnd = -1;
      int lastTimestampOffset = -1;
      long lastSeenTimeUs = -9223372036854775807L;
      while (buffer.a() >= 4) {
         // A 4-byte value of 442 marks a pack start. Any other value advances by one byte, so
         // markers at any offset are found.
         if (a.t5.b.b(buffer.a_5, buffer.b) != 442) {
            buffer.an(1);
            continue;
         }

         buffer.an(4);
         long scr = x.c(buffer);
         // The sentinel -9223372036854775807 means no time; packs without a readable time only
         // advance the scan.
         if (scr != -9223372036854775807L) {
            long timeUs = ((af)this.primary).b(scr);
            // Past the target: if no earlier timestamp was seen, this time is returned with type
            // -1 and the search start. Otherwise the offset just after the previous timestamp is
            // returned with type 0.
            if (timeUs > targetTimestamp) {
               if (lastSeenTimeUs == -9223372036854775807L) {
                  return new a.o5.h(timeUs, -1, startPos);
               }

               return new a.o5.h(-9223372036854775807L, 0, startPos + lastTimestampOffset);
            }

            lastTimestampOffset = buffer.b;
            // A timestamp less than 100000 below the target returns the offset just after it.
            // Example: target 1,000,000 and time 950,000 returns here, while 850,000 keeps
            // scanning.
            if (100000L + timeUs > targetTimestamp) {
               return new a.o5.h(-9223372036854775807L, 0, startPos + lastTimestampOffset);
            }

            lastSeenTimeUs = timeUs;
         }

         // The rest of the pack is skipped to find its end. It consists of 9 fixed bytes, stuffing
         // counted by the low three bits of the next byte, and an optional block marked 443 with a
         // 2-byte length. Then come packets whose codes have upper three bytes equal to 1, other
         // than 442 and 441, each skipped by its 2-byte length but never past the limit. Any
         // truncated part jumps to the limit.
         int limit = buffer.c;
         packHeader: {
            if (buffer.a() < 10) {
               buffer.am(limit);
            } else {
               buffer.an(9);
               int packStuffingLength = buffer.z() & 7;
               if (buffer.a() < packStuffingLength) {
                  buffer.am(limit);
               } else {
                  buffer.an(packStuffingLength);
                  if (buffer.a() >= 4) {
                     if (a.t5.b.b(buffer.a_5, buffer.b) == 443) {
                        buffer.an(4);
                        int systemHeaderLength = buffer.ag();
                        if (buffer.a() < systemHeaderLength) {
                           buffer.am(limit);
                           break packHeader;
                        }

                        buffer.an(systemHeaderLength);
                     }

                     while (buffer.a() >= 4) {
                        int nextStartCode = a.t5.b.b(buffer.a_5, buffer.b);
                        if (nextStartCode == 442 || nextStartCode == 441 || nextStartCode >>> 8 != 1) {
                           break;
                        }

                        buffer.an(4);
                        if (buffer.a() < 2) {
                           buffer.am(limit);
                           break;
                        }

                        int pesPacketLength = buffer.ag();
                        buffer.am(Math.min(buffer.c, buffer.b + pesPacketLength));
                     }
                  } else {
                     buffer.am(limit);
                  }
               }
            }
         }

         lastPackEnd = buffer.b;
      }

      // If the target lies beyond everything read, the last timestamp seen is returned with type
      // -2 and the end of the last pack. With no timestamp at all, the shared a.o5.h.d result is
      // returned.
      if (lastSeenTimeUs != -9223372036854775807L) {
         return new a.o5.h(lastSeenTimeUs, -2, startPos + lastPackEnd);
      }

      return a.o5.h.d;
   }

   /**
    * Sets the zoom ratio when it lies within [j(), f()], both ends included. With a range of 1 to
    * 8, ratio 8 is accepted, while 10 is reported through a.j0.v.o and null is returned. From API
    * level 34 the settings-override key is also set to 1, but only when the camera's available
    * overrides contain that value.
    */
   @Override
   public a.md.ag r(float zoomRatio, p0 requestControl) {
      float minZoom = j();
      if (zoomRatio <= f() && minZoom <= zoomRatio) {
         a.ic.j[] pairs = new a.ic.j[1];
         CaptureRequest.Key<Float> key = CaptureRequest.CONTROL_ZOOM_RATIO;
         Float boxedRatio = zoomRatio;
         pairs[0] = new a.ic.j(key, boxedRatio);
         Map parameters = a.jc.ag.e(pairs);
         int sdkInt = Build.VERSION.SDK_INT;
         if (sdkInt >= 34) {
            ad metadata = ((a.z.l)this.primary).b;
            if (sdkInt >= 34) {
               CameraCharacteristics.Key overridesKey = CameraCharacteristics.CONTROL_AVAILABLE_SETTINGS_OVERRIDES;
               int[] overrides = (int[])((a.ad.ay)metadata).d(overridesKey);
               if (overrides != null && a.jc.r.c(1, overrides)) {
                  parameters.put(CaptureRequest.CONTROL_SETTINGS_OVERRIDE, 1);
               }
            }
         }

         return requestControl.a(parameters, n0.b);
      }

      a.j0.v.o("Failed requirement.");
      return null;
   }

   /**
    * Releases the codec in every case. On API levels 30 to 32 it is stopped first, and if that
    * stop throws, the codec is still handed to the listener and released before the error is
    * rethrown. On API level 35 and later, the a.a5.ae in secondary, when present, gets u called
    * with the codec before release; that is the same level at which the constructor adds the
    * codec.
    */
   @Override
   public void release() {
      a.a5.ae listener = (a.a5.ae)this.secondary;
      MediaCodec codec = (MediaCodec)this.primary;
      int sdkInt;
      try {
         sdkInt = Build.VERSION.SDK_INT;
         if (sdkInt >= 30 && sdkInt < 33) {
            codec.stop();
         }
      } catch (Throwable e) {
         if (Build.VERSION.SDK_INT >= 35 && listener != null) {
            listener.u(codec);
         }

         codec.release();
         throw e;
      }

      if (sdkInt >= 35 && listener != null) {
         listener.u(codec);
      }

      codec.release();
   }

   @Override
   public void s(int scalingMode) {
      ((MediaCodec)this.primary).setVideoScalingMode(scalingMode);
   }

   /**
    * Reads the sensor active array rectangle from the camera metadata held by the a.z.l in
    * primary.
    */
   @Override
   public Rect t() {
      ad metadata = ((a.z.l)this.primary).b;
      CameraCharacteristics.Key<Rect> key = CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE;
      return (Rect)((a.ad.ay)metadata).d(key);
   }

   public MediaCodecAdapterImpl() {
   }

   /**
    * Chooses the role by type. Type 4 sets up the bt record map and aa list used by the holder
    * methods, and type 14 two synchronized weak-key maps. Type 25 creates the parser buffer and
    * style parser used by k, and any other value creates two SparseIntArrays.
    */
   public MediaCodecAdapterImpl(byte type) {
      switch (type) {
         case 4:
            this.primary = new bt(0);
            this.secondary = new aa(null);
            break;
         case 14:
            this.primary = Collections.synchronizedMap(new WeakHashMap<>());
            this.secondary = Collections.synchronizedMap(new WeakHashMap<>());
            break;
         case 25:
            this.primary = new a.v4.u();
            this.secondary = new a.u6.a_2();
            break;
         default:
            this.primary = new SparseIntArray();
            this.secondary = new SparseIntArray();
      }
   }

   /**
    * Pairs the splitter with the fixed a.na.c.b in primary; splitToList passes this instance to
    * the splitter.
    */
   public MediaCodecAdapterImpl(a.na.m splitter) {
      this.secondary = splitter;
      this.primary = a.na.c.b;
   }

   /**
    * Type 21 keeps the edit text with an a.bg.ap, the shape setEmojiEnabled expects in secondary.
    * Any other type attaches a new a.g4.i as text watcher and installs a shared editable factory.
    */
   public MediaCodecAdapterImpl(EditText editText, byte type) {
      switch (type) {
         case 21:
            this.primary = editText;
            this.secondary = new a.bg.ap(editText);
            break;
         default:
            this.primary = editText;
            a.g4.i watcher = new a.g4.i(editText);
            this.secondary = watcher;
            editText.addTextChangedListener(watcher);
            // The factory is created at most once, with a second null check inside the lock on
            // a.g4.a_2.a, so concurrent first calls share one instance.
            if (a.g4.a_2.b == null) {
               Object lock = a.g4.a_2.a;
               synchronized (lock) {
                  if (a.g4.a_2.b == null) {
                     a.g4.a_2 factory = new a.g4.a_2();
                     try {
                        a.g4.a_2.c = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, a.g4.a_2.class.getClassLoader());
                     } catch (Throwable e) {
                        // the watcher class is optional
                     }

                     a.g4.a_2.b = factory;
                  }
               }
            }

            editText.setEditableFactory(a.g4.a_2.b);
      }
   }

   /**
    * The flag starts false, so the first createExtractor call tries to load the class.
    */
   public MediaCodecAdapterImpl(a.j0.v loader) {
      this.primary = loader;
      this.secondary = new AtomicBoolean(false);
   }

   /**
    * The ax starts with no flags; both bound methods overwrite all its fields before each test.
    */
   public MediaCodecAdapterImpl(a.f7.aa callback) {
      this.primary = callback;
      ax boundFlags = new ax();
      boundFlags.a = 0;
      this.secondary = boundFlags;
   }

   /**
    * From API level 35, with a description present, the codec is added to the description's set
    * when its LoudnessCodecController is absent or accepts the codec. ta.p receives whether the
    * set did not already contain it.
    */
   public MediaCodecAdapterImpl(MediaCodec codec, a.a5.ae codecDescription) {
      this.primary = codec;
      this.secondary = codecDescription;
      if (Build.VERSION.SDK_INT >= 35 && codecDescription != null) {
         LoudnessCodecController controller = (LoudnessCodecController)codecDescription.c_2;
         if (controller == null || controller.addMediaCodec(codec)) {
            ta.p(((HashSet)codecDescription.b_3).add(codec));
         }
      }
   }

   /**
    * The order is reversed here: name goes to secondary and argsHook to primary.
    */
   public MediaCodecAdapterImpl(String name, a.ia.b argsHook, a.e4.aa serviceRetriever) {
      this.secondary = name;
      this.primary = argsHook;
   }

   /**
    * The first argument lands in secondary and the second in primary, the reverse of the
    * two-argument constructor; marker only selects this overload.
    */
   public MediaCodecAdapterImpl(Object secondaryValue, Object primaryValue, boolean marker) {
      this.secondary = secondaryValue;
      this.primary = primaryValue;
   }

   public MediaCodecAdapterImpl(Object primNullable, Object secNullable) {
      this.primary = primNullable;
      this.secondary = secNullable;
   }

   /**
    * Never returns a value. It always throws a.ee.e with a message built from the reason in
    * primary and the input in secondary passed through a.jd.h.o with 64.
    */
   @Override
   public a.jd.g toInstant() {
      throw new a.ee.e(new StringBuilder((String)this.primary).append(" when parsing an Instant from \"")
            .append(a.jd.h.o(64, (String)this.secondary)).append('"').toString());
   }

   @Override
   public ByteBuffer u(int index) {
      return ((MediaCodec)this.primary).getInputBuffer(index);
   }

   /**
    * The MediaCodec callback goes through an a_2 built from this adapter and listener, and runs on
    * the given handler.
    */
   @Override
   public void v(a.m5.k listener, Handler handler) {
      ((MediaCodec)this.primary).setOnFrameRenderedListener(new a_2(this, listener, (byte)1), handler);
   }

   @Override
   public void w(Surface surface) {
      ((MediaCodec)this.primary).setOutputSurface(surface);
   }

   @Override
   public ByteBuffer x(int index) {
      return ((MediaCodec)this.primary).getOutputBuffer(index);
   }

   @Override
   public void z(ArrayList arrayList) {
      ((MediaCodec)this.primary).subscribeToVendorParameters(arrayList);
   }

   /**
    * Collects every piece from the splitter's iterator into a list callers cannot modify; each
    * call starts a new iteration over input.
    */
   public List splitToList(CharSequence input) {
      Iterator iterator = ((a.na.m)this.secondary).d(this, input);
      ArrayList parts = new ArrayList<>();
      while (true) {
         a.na.l splittingIterator = (a.na.l)iterator;
         if (!splittingIterator.hasNext()) {
            return Collections.unmodifiableList(parts);
         }

         parts.add((String)splittingIterator.next());
      }
   }

   /**
    * Downgrades a HARDWARE config to ARGB_8888 when the b() of the a.o8.g in secondary returns
    * false, rebuilding the request with every other field copied. When nothing changes, the same
    * request object is returned unchanged.
    */
   public a.k8.p stripHardwareConfig(a.k8.p drawableRequest) {
      a.w7.o extras = drawableRequest.j;
      a.w7.n configKey = a.k8.k.b;
      boolean changed;
      if ((Bitmap.Config)a.w7.r.f(drawableRequest, configKey) == Bitmap.Config.HARDWARE && !((a.o8.g)this.secondary).b()) {
         Map map = a.jc.ag.l(extras.a_5);
         Bitmap.Config config = Bitmap.Config.ARGB_8888;
         if (config != null) {
            map.put(configKey, config);
         } else {
            map.remove(configKey);
         }

         extras = new a.w7.o(ya.b(map));
         changed = true;
      } else {
         changed = false;
      }

      if (changed) {
         Context context = drawableRequest.a_5;
         a.l8.i size = drawableRequest.b;
         a.l8.g resize = drawableRequest.c;
         a.l8.d precision = drawableRequest.d;
         String key = drawableRequest.e;
         a.qe.t fileSystem = drawableRequest.f;
         a.k8.b transition = drawableRequest.g;
         a.k8.b preview = drawableRequest.h;
         a.k8.b fallback = drawableRequest.i;
         return new a.k8.p(context, size, resize, precision, key, fileSystem, transition, preview, fallback, extras);
      }

      return drawableRequest;
   }

   /**
    * Deletes count slots at start, shifting later entries left and filling the freed tail with -1.
    * Items inside [start, end) are removed, and later ones move down by count. Example: start 3,
    * count 2 removes items at 3 and 4 and turns an item at 7 into 5.
    */
   public void removeRange(int start, int count) {
      int[] data = (int[])this.primary;
      if (data != null && start < data.length) {
         int end = start + count;
         this.ensureIndexCapacity(end);
         int[] grown = (int[])this.primary;
         System.arraycopy(grown, end, grown, start, grown.length - start - count);
         int[] shifted = (int[])this.primary;
         Arrays.fill(shifted, shifted.length - count, shifted.length, -1);
         List items = (ArrayList)this.secondary;
         if (items != null) {
            // Going from the last index down keeps remove(i) from skipping the element that
            // follows a removed one.
            for (int i = items.size() - 1; i >= 0; i--) {
               au item = (au)((ArrayList)this.secondary).get(i);
               int index = item.a;
               if (index >= start) {
                  if (index < end) {
                     ((ArrayList)this.secondary).remove(i);
                  } else {
                     item.a = index - count;
                  }
               }
            }
         }
      }
   }

   /**
    * Keys by annotation type, so a second annotation of the same type replaces the first. The map
    * is created on first use, which is why build treats null as empty.
    */
   public void addAnnotation(Annotation annotation) {
      Map properties = (HashMap)this.secondary;
      if (properties == null) {
         properties = new HashMap<>();
         this.secondary = properties;
      }

      properties.put(annotation.annotationType(), annotation);
   }

   /**
    * Reads and clears one phase bit for the holder: flag 4 returns the stored b info and flag 8
    * the c info. When the bit is not set, or the holder has no record, null is returned and
    * nothing changes. Once neither bit 4 nor bit 8 remains, the record is removed, cleared and
    * pooled. Example: flags 12 with flag 4 leave 8, so the record stays for a later flag-8 call.
    */
   public a.b5.k popFromLayoutStep(ap holder, int flag) {
      bt records = (bt)this.primary;
      int index = records.c(holder);
      if (index >= 0) {
         ay info = (ay)records.h(index);
         if (info != null) {
            int flags = info.a;
            if ((flags & flag) != 0) {
               int remaining = info.a = flags & ~flag;
               a.b5.k itemInfo;
               if (flag == 4) {
                  itemInfo = info.b;
               } else {
                  if (flag != 8) {
                     a.j0.v.o("Must provide flag PRE or POST");
                     return null;
                  }

                  itemInfo = info.c;
               }

               if ((remaining & 0xc) == 0) {
                  records.f(index);
                  info.a = 0;
                  info.b = null;
                  info.c = null;
                  ay.d.l(info);
               }

               return itemInfo;
            }
         }
      }

      return null;
   }
}

/*
 * Acts as a zero-argument function whose result depends only on the byte fixed at construction:
 * invoke switches on switching_field and either builds a value in place or forwards to a static
 * factory. The provider keeps no result between calls, so each invoke recomputes or re-fetches its
 * value. Bytes 20 to 24 only return UnitValue.INSTANCE. Any byte outside 0 to 28, including
 * negative ones, falls to PaletteLocal.INSTANCE.
 */
package app.activity;

import app.builders.GrowableList;
import app.builders.GrowableSet;
import app.camera.ArrayUtils;
import app.collections.CollectionUtils;
import app.collections.EmptySets;
import app.collections.SetOps;
import app.core.UnitValue;
import app.imaging.Bitmap2;
import app.imaging.ClientFactory;
import app.lifecycle.LifecycleLocals;
import app.network.CallFactoryClient;
import app.palette.PaletteLocal;
import app.platform.PlatformInfo;
import app.random.DefaultRandom;
import app.random.Randoms;
import app.ui.lazy.StringUtils;

import android.graphics.Typeface;
import android.os.Build;

import androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimation;
import androidx.compose.material3.internal.AccessibilityServiceStateProvider_androidKt;
import androidx.compose.material3.internal.BasicEdgeToEdgeDialog_androidKt;
import androidx.compose.material3.pulltorefresh.PullToRefreshKt;
import androidx.compose.runtime.ComputedProvidableCompositionLocal;
import androidx.compose.runtime.HostDefaultProviderKt;
import androidx.compose.ui.graphics.vector.PathComponent;
import androidx.compose.ui.graphics.vector.VectorComponent;
import androidx.compose.ui.graphics.vector.VectorComposeKt;
import androidx.compose.ui.input.nestedscroll.NestedScrollNodeKt;
import androidx.compose.ui.layout.BeyondBoundsLayoutKt;
import androidx.compose.ui.layout.LookaheadScopeKt;
import androidx.compose.ui.layout.PinnableContainerKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.text.font.AndroidTypeface_androidKt;
import androidx.compose.ui.text.font.FontFamily;

import com.pelvavan.app.studio.StudioViewModel;

import java.lang.reflect.Method;
import java.time.format.DateTimeFormatter;
import java.util.BitSet;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.dns.RealDnsCache;

// Produces one of several values, chosen by switching_field.
public final class ValueProvider implements Function0 {
    /**
     * Fixed at construction and never changed, so one instance always takes the same branch of
     * invoke.
     */
    public final byte switching_field;

    /**
     * Always selects branch 17, the system-property bit reader.
     */
    public ValueProvider(PlatformInfo platformInfo) {
        this.switching_field = 17;
    }

    /**
     * Lets the caller pick any branch directly; a value with no matching case lands on the default
     * branch.
     */
    public ValueProvider(byte b) {
        this.switching_field = b;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte b = this.switching_field;
        switch (b) {
            case 0:
                DefaultRandom defaultRandom = Randoms.DEFAULT;
                // nextInt(2147418112) gives 0 to 2147418111, so adding 65536 yields 65536 to
                // 2147483647 (Integer.MAX_VALUE) without overflow; values below 65536 never occur.
                return Integer.valueOf(Randoms.IMPL.getRandom().nextInt(2147418112) + 65536);
            case 1:
                return AccessibilityServiceStateProvider_androidKt.d();
            case 2:
                return BasicEdgeToEdgeDialog_androidKt.a();
            case 3:
                return PathComponent.a();
            case 4:
                return VectorComponent.c();
            case 5:
                return VectorComposeKt.z();
            case 6:
                return VectorComposeKt.q();
            case 7:
                // A new factory and client pair is built on every call and never shared between
                // calls.
                Bitmap2 callFactory = new Bitmap2(new ClientFactory());
                return new CallFactoryClient(callFactory);
            case 8:
                return NestedScrollNodeKt.b();
            case 9:
                return PullToRefreshKt.b();
            case 10:
                return RealDnsCache.a();
            case 11:
                return ComputedProvidableCompositionLocal.a();
            case 12:
                return HostDefaultProviderKt.a();
            case 13:
                return BeyondBoundsLayoutKt.a();
            case 14:
                return LookaheadScopeKt.a();
            case 15:
                return PinnableContainerKt.a();
            case 16:
                // The match is exact and case-sensitive, so any other spelling or capitalisation
                // of the brand yields false.
                return Boolean.valueOf(Build.BRAND.equals("google"));
            case 17:
                // Reads the comma-separated list of longs from the system property and
                // returns the indices of the bits set in it.
                Object property;
                // Stays empty when the reflective read fails, which carries through the parsing
                // below to an empty result set.
                String string = "";
                try {
                    // The class is looked up by name at runtime; the two String parameter types
                    // select the get(key, default) overload.
                    Class<?> cls = Class.forName("android.os.SystemProperties");
                    final Class[] clsArr = new Class[2];
                    clsArr[0] = String.class;
                    clsArr[1] = String.class;

                    final Class clazz = cls;
                    String name = "get";
                    Method mthd = clazz.getMethod(name, clsArr);
                    final Object[] PARAMS = new Object[2];
                    PARAMS [0] = "ro.build.backported_fixes.alias_bitset.long_list";
                    PARAMS [1] = "";
                    // get is static, so the receiver argument is ignored; the second parameter is
                    // the default returned when the property is unset.
                    property = mthd.invoke(cls, PARAMS);

                    // A null result throws here and is swallowed by the catch below, leaving
                    // string empty, just as a missing class or method would.
                    if (property == null) throw new NullPointerException("null cannot be cast to non-null type kotlin.String");
                    string = (String) property;
                } catch (Exception e) {
                }
                GrowableList array = ArrayUtils.createList();
                Iterator<String> it = ((List<String>) StringUtils.split(string, new char[]{','}, 6)).iterator();
                while (it.hasNext()) {
                    String next = it.next();

                    try {
                        Long longP = Long.parseLong(next);
                        array.add(longP);
                    } catch (NumberFormatException e2) {
                        // The first token that does not parse stops the loop and keeps what came
                        // before, so "5,x,1" keeps only 5; an empty token stops it at once.
                        break;
                    }
                }
                // BitSet.valueOf reads the longs little-endian: bit n of the k-th long becomes
                // index 64k+n, so the list 5,1 gives bits 0, 2 and 64.
                BitSet valueOf = BitSet.valueOf(CollectionUtils.toLongArray(ArrayUtils.buildList(array)));
                Object mutableSet;
                final BitSet bitSet = valueOf;
                int index = 0;
                // size() is the capacity in bits, a multiple of 64, not the count of set bits;
                // valueOf drops trailing zero longs, so the input 0 gives size 0.
                final int size = bitSet.size();
                // Zero capacity means no bit can be set, so the shared empty set is returned and
                // nothing is built.
                if (size != 0) {
                    final GrowableSet indices = new GrowableSet(size);
                    while (true) {
                        // nextSetBit returns -1 once no set bit remains at or after index, which
                        // ends the scan.
                        index = bitSet.nextSetBit(index);
                        if (index < 0) {
                            break;
                        }
                        if (bitSet.get(index)) {
                            indices.add(Integer.valueOf(index));
                        }
                        // Stops before ++index can wrap Integer.MAX_VALUE around to a negative
                        // number.
                        if (index == Integer.MAX_VALUE) {
                            break;
                        }
                        ++index;
                    }
                    mutableSet = SetOps.buildSet(indices);
                } else {
                    mutableSet = EmptySets.INSTANCE;
                }
                return mutableSet;
            case 18:
                return LazyLayoutItemAnimation.a();
            case 19:
                return LifecycleLocals.createDefault();
            case 20: {
                DateTimeFormatter formatter = StudioViewModel.TIMESTAMP_FORMATTER;
                return UnitValue.INSTANCE;
            }
            case 21: {
                DateTimeFormatter formatter = StudioViewModel.TIMESTAMP_FORMATTER;
                return UnitValue.INSTANCE;
            }
            case 22: {
                DateTimeFormatter formatter = StudioViewModel.TIMESTAMP_FORMATTER;
                return UnitValue.INSTANCE;
            }
            case 23:
                final UnitValue unite = UnitValue.INSTANCE;
                return unite;

            case 24:
                final UnitValue uniter = UnitValue.INSTANCE;
                return uniter;
            case 25:
                final Object companionB = ComposeUiNode.Companion.b();
                return companionB;

            case 26:
                final Object cacheK = LayoutNode.a();
                return cacheK;

            case 27:
                // Style 0 is Typeface.NORMAL; the platform typeface is wrapped as a Compose
                // FontFamily.
                final Typeface mCache = Typeface.create("serif-monospace", 0);
                final Typeface face = mCache;
                final FontFamily familyWithVariations = AndroidTypeface_androidKt.FontFamily(face);
                return familyWithVariations;


            case 28:
                // Same construction as branch 27, using the condensed sans-serif family.
                final Typeface cacheTypeface2 = Typeface.create("sans-serif-condensed", 0);
                final Typeface face2 = cacheTypeface2;
                final FontFamily paletteLocal = AndroidTypeface_androidKt.FontFamily(face2);
                return paletteLocal;

            default:
                final Object paletteLocal2 = PaletteLocal.INSTANCE;
                return paletteLocal2;
        }
    }
}

/*
 * Gathers many no-argument factories into one class. The selector fixed at construction picks
 * which value is returned: a serializer, a composition-local default, a random number, a device
 * check, or a parsed set of system property bits. Case 10 throws instead of returning, which marks
 * a local that has to be provided. The constructor that takes BackportedFixes lands in the default
 * branch, which parses that property.
 */
package app.ixvorio;

import app.builders.MutableListBuilder;
import app.builders.MutableSetBuilder;
import app.collections.CollectionOps;
import app.collections.EmptyCollections;
import app.collections.IterableOps;
import app.core.EmptyValue;
import app.pipeline.Pipeline;
import app.pipeline.PipelineConfig;
import app.random.DefaultRandom;
import app.random.RandomSource;
import app.system.BackportedFixes;
import app.text.StringUtils;
import app.util.ListUtils;
import app.wrapper.PipelineHandle;

import android.os.Build;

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
import androidx.compose.ui.window.AndroidDialog_androidKt;
import androidx.compose.ui.window.AndroidPopup_androidKt;

import com.pelvavan.app.data.StudioProject;
import com.pelvavan.app.data.IxvoRioEntitlement;
import com.pelvavan.app.data.IxvoRioProject;

import java.util.BitSet;
import java.util.List;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.dns.RealDnsCache;

// Function0 whose body is selected by caseIndex.
public final class ProviderSwitch implements Function0 {
   public final byte caseIndex;

   public ProviderSwitch(byte selectedCase) {
      this.caseIndex = selectedCase;
   }

   /**
    * The argument is not stored; only selector 29 is kept, and it reaches the default branch.
    */
   public ProviderSwitch(BackportedFixes fixes) {
      this.caseIndex = 29;
   }

   @Override
   public final Object invoke() {
      switch (this.caseIndex) {
         case 0:
            return StudioProject.createChildSerializer();
         case 1:
            return StudioProject.createSerializer();
         case 2:
            return IxvoRioEntitlement.createChildSerializer();
         case 3:
            return IxvoRioEntitlement.createSerializer();
         case 4:
            return IxvoRioProject.createChildSerializer();
         case 5:
            return IxvoRioProject.createSerializer();
         case 6:
            return AndroidDialog_androidKt.f();
         case 7:
            return AndroidPopup_androidKt.i();
         case 8:
            return AndroidPopup_androidKt.b();
         case 9:
            return AndroidPopup_androidKt.n();
         case 10:
            // Thrown every time this provider runs, so any read of the local fails unless a value
            // is provided.
            throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
         case 11: {
            DefaultRandom defaultRandom = RandomSource.DEFAULT;
            // nextInt(2147418112) gives 0 to 2147418111; adding 65536 shifts this to 65536 through
            // 2147483647, so the sum never overflows and is never below 65536.
            return RandomSource.platform.getImpl().nextInt(2147418112) + 65536;
         }
         case 12:
            return AccessibilityServiceStateProvider_androidKt.d();
         case 13:
            return BasicEdgeToEdgeDialog_androidKt.a();
         case 14:
            return PathComponent.a();
         case 15:
            return VectorComponent.c();
         case 16:
            return VectorComposeKt.z();
         case 17:
            return VectorComposeKt.q();
         case 18:
            return new PipelineHandle(new Pipeline(new PipelineConfig()));
         case 19:
            return EmptyValue.INSTANCE;
         case 20:
            return NestedScrollNodeKt.b();
         case 21:
            return RealDnsCache.a();
         case 22:
            return PullToRefreshKt.b();
         case 23:
            return ComputedProvidableCompositionLocal.a();
         case 24:
            return HostDefaultProviderKt.a();
         case 25:
            return BeyondBoundsLayoutKt.a();
         case 26:
            return LookaheadScopeKt.a();
         case 27:
            return PinnableContainerKt.a();
         case 28:
            // The brand is compared exactly, so a difference in letter case gives false.
            return Build.BRAND.equals("google");
         default: {
            // Reads the backported-fixes alias bitset and returns the indices of its set bits.
            String property = "";

            try {
               // Reflection is used because this class is not part of the public SDK. Any
               // exception, such as a missing class or method, leaves the property empty.
               Class systemProperties = Class.forName("android.os.SystemProperties");
               Object value = systemProperties.getMethod("get", String.class, String.class)
                     .invoke(systemProperties, "ro.build.backported_fixes.alias_bitset.long_list", "");
               property = (String) value;
            } catch (Exception e) {
               // Property unavailable; continue with an empty value.
            }

            MutableListBuilder words = ListUtils.newListBuilder();
            char[] separators = new char[1];
            int index = 0;
            separators[0] = ',';
            // Parsing stops at the first entry that is not a number.
            for (String part : (List<String>) StringUtils.split(property, separators, 6)) {
               try {
                  words.add(Long.valueOf(Long.parseLong(part)));
                  continue;
               } catch (NumberFormatException e) {
               }
               break;
            }

            // Each long supplies 64 bits, lowest bit first, so bit i of word w becomes index 64*w
            // + i; for example, words [5] give indices 0 and 2.
            BitSet set = BitSet.valueOf(IterableOps.toLongArray(ListUtils.build(words)));
            // size counts allocated bits in multiples of 64. valueOf drops trailing zero words, so
            // no words, or only zero words, give size 0 and an empty set.
            int size = set.size();
            if (size != 0) {
               MutableSetBuilder indices = new MutableSetBuilder(size);
               // Checks bit 0 first, then moves to the next set bit after the current index, and
               // stops when nextSetBit returns -1. For words [5]: index 0 is added, nextSetBit(1)
               // gives 2, which is added, and nextSetBit(3) gives -1.
               for (; index >= 0; index++, index = set.nextSetBit(index)) {
                  if (set.get(index)) {
                     indices.add(index);
                  }
                  // Stops before index++ would overflow past the largest int.
                  if (index == Integer.MAX_VALUE) {
                     break;
                  }
               }
               return CollectionOps.build(indices);
            }
            return EmptyCollections.EMPTY_SET;
         }
      }
   }
}

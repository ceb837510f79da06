/*
 * Builds a fixed set of composable lambdas once, during static initialization, so callers reuse
 * the same ComposableLambda objects rather than creating new ones on each composition. Each field
 * pairs a distinct integer group key with a wrapper object of one of three classes. Within one
 * wrapper class, the byte argument is the only value that differs between instances. Fields are
 * assigned in declaration order when the class is first initialized, and the class is used through
 * its static fields.
 */
package app.ui.studio;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.text.saver.SingletonLambda;
import app.ui.presets.ComposeLambda;

/**
 * Holder of 22 shared composable lambdas created when the class first loads and never replaced.
 * The first argument of each is its group key; false marks the instance untracked.
 */
public abstract class StudioLambdas2 {

    /**
     * Bytes here: ComposeLambda takes 21 to 29, SingletonLambda 24 to 29 and
     * ComposableSingletonLambda 0 to 6, each once. With the toolbar and card holders (ComposeLambda
     * 18 to 20, SingletonLambda 21 to 23), each byte appears once per class.
     */
    static public final ComposableLambda studioSlotA = ComposableLambdaKt.composableLambdaInstance(1579989710, false, new ComposeLambda((byte) 21));

    /**
     * B's wrapper uses byte 22, right after A's 21, but the group key has no relation to the byte
     * or to field order.
     */
    static public final ComposableLambda studioSlotB = ComposableLambdaKt.composableLambdaInstance(-947342896, false, new ComposeLambda((byte) 22));

    /**
     * The Compose runtime uses each key as the identity of the lambda's group, so editing a key
     * here makes the runtime treat that lambda as a different group.
     */
    static public final ComposableLambda studioSlotC = ComposableLambdaKt.composableLambdaInstance(-1310865451, false, new SingletonLambda((byte) 26));

    static public final ComposableLambda studioSlotD = ComposableLambdaKt.composableLambdaInstance(1720435542, false, new SingletonLambda((byte) 27));

    /**
     * E resumes ComposeLambda at byte 24, leaving 23 for U further down.
     */
    static public final ComposableLambda studioSlotE = ComposableLambdaKt.composableLambdaInstance(-1483896388, false, new ComposeLambda((byte) 24));

    static public final ComposableLambda studioSlotF = ComposableLambdaKt.composableLambdaInstance(1859374275, false, new SingletonLambda((byte) 28));

    static public final ComposableLambda studioSlotG = ComposableLambdaKt.composableLambdaInstance(-1126244508, false, new ComposeLambda((byte) 25));

    static public final ComposableLambda studioSlotH = ComposableLambdaKt.composableLambdaInstance(565069547, false, new SingletonLambda((byte) 29));

    static public final ComposableLambda studioSlotI = ComposableLambdaKt.composableLambdaInstance(-220147467, false, new ComposeLambda((byte) 26));

    static public final ComposableLambda studioSlotJ = ComposableLambdaKt.composableLambdaInstance(1964707703, false, new ComposeLambda((byte) 27));

    /**
     * This is the first ComposableSingletonLambda. Its run takes bytes 0 through 6 in field order,
     * even though ComposeLambda fields M and N sit in the middle of it.
     */
    static public final ComposableLambda studioSlotK = ComposableLambdaKt.composableLambdaInstance(511883324, false, new ComposableSingletonLambda((byte) 0));

    static public final ComposableLambda studioSlotL = ComposableLambdaKt.composableLambdaInstance(-2103160937, false, new ComposableSingletonLambda((byte) 1));

    static public final ComposableLambda studioSlotM = ComposableLambdaKt.composableLambdaInstance(1982187719, false, new ComposeLambda((byte) 28));

    static public final ComposableLambda studioSlotN = ComposableLambdaKt.composableLambdaInstance(-1517443451, false, new ComposeLambda((byte) 29));

    static public final ComposableLambda studioSlotO = ComposableLambdaKt.composableLambdaInstance(1066914912, false, new ComposableSingletonLambda((byte) 2));

    static public final ComposableLambda studioSlotP = ComposableLambdaKt.composableLambdaInstance(639629785, false, new ComposableSingletonLambda((byte) 3));

    static public final ComposableLambda studioSlotQ = ComposableLambdaKt.composableLambdaInstance(-1303502512, false, new ComposableSingletonLambda((byte) 4));

    static public final ComposableLambda studioSlotR = ComposableLambdaKt.composableLambdaInstance(1048438097, false, new ComposableSingletonLambda((byte) 5));

    static public final ComposableLambda studioSlotS = ComposableLambdaKt.composableLambdaInstance(-894588590, false, new ComposableSingletonLambda((byte) 6));

    /**
     * T and V take SingletonLambda 24 and 25 after the higher bytes, so field order does not
     * follow byte order.
     */
    static public final ComposableLambda studioSlotT = ComposableLambdaKt.composableLambdaInstance(1457352019, false, new SingletonLambda((byte) 24));

    /**
     * U takes ComposeLambda byte 23, the one value from 21 to 29 that the earlier ComposeLambda
     * fields skip.
     */
    static public final ComposableLambda studioSlotU = ComposableLambdaKt.composableLambdaInstance(-914856205, false, new ComposeLambda((byte) 23));

    /**
     * Static finals initialize in textual order, so V is the last field assigned, and any code run
     * by an earlier initializer in this class would still see it as null.
     */
    static public final ComposableLambda studioSlotV = ComposableLambdaKt.composableLambdaInstance(507490945, false, new SingletonLambda((byte) 25));
}

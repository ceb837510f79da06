/*
 * Holds 29 shared composable lambdas. Each is created once, when the class is first used, and kept
 * in a static final field that every caller shares. Each comes from composableLambdaInstance with
 * a numeric key, false for tracked, and a lambda object. That object's byte argument is the only
 * thing telling apart instances of ContentLambda, CameraUiLambda or ComposableLambda2. Field
 * numbers do not follow the byte values, so look a body up by its field name.
 */
package app.ui.camera2;

import app.ui.camera.CameraUiLambda;
import app.ui.common.ContentLambda;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {
    /**
     * Every key in this class differs from the others; Compose uses it to identify the lambda's
     * group, so a new entry needs its own key.
     */
    public static final ComposableLambda content01 = ComposableLambdaKt.composableLambdaInstance(1500483078, false, new ContentLambda((byte) 17));
    public static final ComposableLambda content02 = ComposableLambdaKt.composableLambdaInstance(-985043857, false, new ContentLambda((byte) 19));
    public static final ComposableLambda content03 = ComposableLambdaKt.composableLambdaInstance(-1155883314, false, new ContentLambda((byte) 23));
    public static final ComposableLambda content04 = ComposableLambdaKt.composableLambdaInstance(-1025768966, false, new ContentLambda((byte) 24));
    /**
     * CameraUiLambda comes from app.ui.camera; its byte values 10 to 20 are each used exactly once
     * across this class.
     */
    public static final ComposableLambda content05 = ComposableLambdaKt.composableLambdaInstance(-254496939, false, new CameraUiLambda((byte) 17));
    public static final ComposableLambda content06 = ComposableLambdaKt.composableLambdaInstance(-1116801100, false, new CameraUiLambda((byte) 18));
    public static final ComposableLambda content07 = ComposableLambdaKt.composableLambdaInstance(-1092115660, false, new ContentLambda((byte) 25));
    public static final ComposableLambda content08 = ComposableLambdaKt.composableLambdaInstance(1874706189, false, new CameraUiLambda((byte) 19));
    public static final ComposableLambda content09 = ComposableLambdaKt.composableLambdaInstance(-76423906, false, new ContentLambda((byte) 26));
    public static final ComposableLambda content10 = ComposableLambdaKt.composableLambdaInstance(1760302233, false, new ContentLambda((byte) 27));
    public static final ComposableLambda content11 = ComposableLambdaKt.composableLambdaInstance(-987643849, false, new ContentLambda((byte) 22));
    public static final ComposableLambda content12 = ComposableLambdaKt.composableLambdaInstance(-478865035, false, new ContentLambda((byte) 28));
    public static final ComposableLambda content13 = ComposableLambdaKt.composableLambdaInstance(-917995975, false, new ContentLambda((byte) 29));
    public static final ComposableLambda content14 = ComposableLambdaKt.composableLambdaInstance(2048825874, false, new CameraUiLambda((byte) 20));
    /**
     * ComposableLambda2 is used only in content15 to content19, with bytes 0 to 4 in order.
     */
    public static final ComposableLambda content15 = ComposableLambdaKt.composableLambdaInstance(1934421918, false, new ComposableLambda2((byte) 0));
    public static final ComposableLambda content16 = ComposableLambdaKt.composableLambdaInstance(1482593036, false, new ComposableLambda2((byte) 1));
    public static final ComposableLambda content17 = ComposableLambdaKt.composableLambdaInstance(-1248164427, false, new ComposableLambda2((byte) 2));
    public static final ComposableLambda content18 = ComposableLambdaKt.composableLambdaInstance(-63262419, false, new ComposableLambda2((byte) 3));
    public static final ComposableLambda content19 = ComposableLambdaKt.composableLambdaInstance(122176, false, new ComposableLambda2((byte) 4));
    /**
     * ContentLambda bytes 17 to 29 each appear exactly once across the class, split between this
     * run and the earlier fields.
     */
    public static final ComposableLambda content20 = ComposableLambdaKt.composableLambdaInstance(1454244050, false, new ContentLambda((byte) 18));
    public static final ComposableLambda content21 = ComposableLambdaKt.composableLambdaInstance(-1258045709, false, new ContentLambda((byte) 20));
    public static final ComposableLambda content22 = ComposableLambdaKt.composableLambdaInstance(-528374806, false, new ContentLambda((byte) 21));
    /**
     * Because these fields are static final, the same ComposableLambda object is shared by every
     * composition that reads it.
     */
    public static final ComposableLambda content23 = ComposableLambdaKt.composableLambdaInstance(-433650476, false, new CameraUiLambda((byte) 10));
    public static final ComposableLambda content24 = ComposableLambdaKt.composableLambdaInstance(305268826, false, new CameraUiLambda((byte) 11));
    public static final ComposableLambda content25 = ComposableLambdaKt.composableLambdaInstance(-1313002729, false, new CameraUiLambda((byte) 12));
    public static final ComposableLambda content26 = ComposableLambdaKt.composableLambdaInstance(1168159446, false, new CameraUiLambda((byte) 13));
    public static final ComposableLambda content27 = ComposableLambdaKt.composableLambdaInstance(-1996534157, false, new CameraUiLambda((byte) 14));
    public static final ComposableLambda content28 = ComposableLambdaKt.composableLambdaInstance(1336414809, false, new CameraUiLambda((byte) 15));
    /**
     * Passing false for tracked fits the fact that each block is a fixed object assigned once and
     * never replaced.
     */
    public static final ComposableLambda content29 = ComposableLambdaKt.composableLambdaInstance(-1743349002, false, new CameraUiLambda((byte) 16));
}

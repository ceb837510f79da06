/*
 * Holds a fixed set of composable lambdas that are built once, when the class is first loaded, and
 * shared by every caller afterwards. Each field pairs a Compose group key with a block object
 * whose only constructor argument is a byte code, taken from either StudioLambda or
 * ComposableLambdas. Callers read the fields directly; there are no methods and no mutable state.
 */
package app.ui.studio;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.lambdas2.ComposableLambdas;

/**
 * Being abstract, the class cannot be instantiated directly, so all access goes through its static
 * fields.
 */
public abstract class StudioStrings {
    /**
     * The int is the key the Compose runtime uses to identify this lambda's group, so changing it
     * changes the group's identity across recompositions; false is the tracked flag, so the
     * instance is created untracked.
     */
    public static final ComposableLambda studioBlockA = ComposableLambdaKt.composableLambdaInstance(-1114924365, false, new StudioLambda((byte) 14));
    public static final ComposableLambda studioBlockB = ComposableLambdaKt.composableLambdaInstance(-33452175, false, new StudioLambda((byte) 15));
    /**
     * The block classes are mixed freely, and a field's letter says nothing about which class or
     * byte code it uses.
     */
    public static final ComposableLambda studioBlockC = ComposableLambdaKt.composableLambdaInstance(-410077492, false, new ComposableLambdas((byte) 13));
    public static final ComposableLambda studioBlockD = ComposableLambdaKt.composableLambdaInstance(130658603, false, new ComposableLambdas((byte) 14));
    public static final ComposableLambda studioBlockE = ComposableLambdaKt.composableLambdaInstance(-1133657595, false, new StudioLambda((byte) 17));
    public static final ComposableLambda studioBlockF = ComposableLambdaKt.composableLambdaInstance(-1246173154, false, new ComposableLambdas((byte) 15));
    public static final ComposableLambda studioBlockG = ComposableLambdaKt.composableLambdaInstance(-1148541091, false, new StudioLambda((byte) 18));
    public static final ComposableLambda studioBlockH = ComposableLambdaKt.composableLambdaInstance(808655094, false, new ComposableLambdas((byte) 17));
    public static final ComposableLambda studioBlockI = ComposableLambdaKt.composableLambdaInstance(86854060, false, new StudioLambda((byte) 19));
    public static final ComposableLambda studioBlockJ = ComposableLambdaKt.composableLambdaInstance(-456982, false, new StudioLambda((byte) 20));
    public static final ComposableLambda studioBlockK = ComposableLambdaKt.composableLambdaInstance(-1160133755, false, new ComposableLambdas((byte) 16));
    public static final ComposableLambda studioBlockL = ComposableLambdaKt.composableLambdaInstance(1865712330, false, new ComposableLambdas((byte) 18));
    public static final ComposableLambda studioBlockM = ComposableLambdaKt.composableLambdaInstance(-2036212321, false, new StudioLambda((byte) 21));
    public static final ComposableLambda studioBlockN = ComposableLambdaKt.composableLambdaInstance(-754499167, false, new StudioLambda((byte) 22));
    public static final ComposableLambda studioBlockO = ComposableLambdaKt.composableLambdaInstance(781059446, false, new StudioLambda((byte) 23));
    public static final ComposableLambda studioBlockP = ComposableLambdaKt.composableLambdaInstance(-174030344, false, new StudioLambda((byte) 24));
    public static final ComposableLambda studioBlockQ = ComposableLambdaKt.composableLambdaInstance(659047869, false, new ComposableLambdas((byte) 19));
    public static final ComposableLambda studioBlockR = ComposableLambdaKt.composableLambdaInstance(952097864, false, new ComposableLambdas((byte) 20));
    public static final ComposableLambda studioBlockS = ComposableLambdaKt.composableLambdaInstance(-1149554703, false, new ComposableLambdas((byte) 21));
    /**
     * Field order does not follow the byte codes: in this class StudioLambda uses each of 14 to 24
     * exactly once and ComposableLambdas each of 9 to 21 exactly once, with T to X filling 9 to 12
     * and W filling StudioLambda's 16.
     */
    public static final ComposableLambda studioBlockT = ComposableLambdaKt.composableLambdaInstance(-1773123507, false, new ComposableLambdas((byte) 9));
    public static final ComposableLambda studioBlockU = ComposableLambdaKt.composableLambdaInstance(-1688317488, false, new ComposableLambdas((byte) 10));
    public static final ComposableLambda studioBlockV = ComposableLambdaKt.composableLambdaInstance(2067887023, false, new ComposableLambdas((byte) 11));
    public static final ComposableLambda studioBlockW = ComposableLambdaKt.composableLambdaInstance(1736452078, false, new StudioLambda((byte) 16));
    public static final ComposableLambda studioBlockX = ComposableLambdaKt.composableLambdaInstance(800325280, false, new ComposableLambdas((byte) 12));
}

/*
 * Holds the shared composable lambdas of the camera screens, each built once when the class is
 * initialized and kept in a static final field. Every field wraps a small content object from one
 * of three classes, chosen by a byte code, with its own fixed integer key and tracking turned off.
 * Callers read these fields instead of building new lambda objects, so all users of a field share
 * one instance and show the same content.
 */
package app.camera2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.compose.lambdas.ComposableLambdaSwitch;
import app.ui.account.ComposableSingletonLambda;

public abstract class ComposableLambdas {
    /**
     * The integer is the lambda's key in composition, and each of the 29 fields here uses a
     * different one. false turns off change tracking, since the block held by a static final field
     * is never replaced.
     */
    public static final ComposableLambda lambdaA = ComposableLambdaKt.composableLambdaInstance(1500483078, false, new ComposableLambdaSwitch((byte) 28));
    /**
     * CameraLambdaFactory takes each code from 0 to 15 exactly once across these fields, in no
     * sorted order, so a field's letter does not tell its code.
     */
    public static final ComposableLambda lambdaB = ComposableLambdaKt.composableLambdaInstance(-985043857, false, new CameraLambdaFactory((byte) 0));
    public static final ComposableLambda lambdaC = ComposableLambdaKt.composableLambdaInstance(-1155883314, false, new CameraLambdaFactory((byte) 4));
    public static final ComposableLambda lambdaD = ComposableLambdaKt.composableLambdaInstance(-1025768966, false, new CameraLambdaFactory((byte) 5));
    /**
     * ComposableSingletonLambda covers codes 19 to 29, each once. Codes are read per class: 28
     * here and the 28 given to ComposableLambdaSwitch in lambdaA are separate objects with no
     * shared meaning.
     */
    public static final ComposableLambda lambdaE = ComposableLambdaKt.composableLambdaInstance(-254496939, false, new ComposableSingletonLambda((byte) 26));
    public static final ComposableLambda lambdaF = ComposableLambdaKt.composableLambdaInstance(-1116801100, false, new ComposableSingletonLambda((byte) 27));
    public static final ComposableLambda lambdaG = ComposableLambdaKt.composableLambdaInstance(-1092115660, false, new CameraLambdaFactory((byte) 6));
    public static final ComposableLambda lambdaH = ComposableLambdaKt.composableLambdaInstance(1874706189, false, new ComposableSingletonLambda((byte) 28));
    public static final ComposableLambda lambdaI = ComposableLambdaKt.composableLambdaInstance(-76423906, false, new CameraLambdaFactory((byte) 7));
    public static final ComposableLambda lambdaJ = ComposableLambdaKt.composableLambdaInstance(1760302233, false, new CameraLambdaFactory((byte) 8));
    public static final ComposableLambda lambdaK = ComposableLambdaKt.composableLambdaInstance(-987643849, false, new CameraLambdaFactory((byte) 3));
    public static final ComposableLambda lambdaL = ComposableLambdaKt.composableLambdaInstance(-478865035, false, new CameraLambdaFactory((byte) 9));
    public static final ComposableLambda lambdaM = ComposableLambdaKt.composableLambdaInstance(-917995975, false, new CameraLambdaFactory((byte) 10));
    public static final ComposableLambda lambdaN = ComposableLambdaKt.composableLambdaInstance(2048825874, false, new ComposableSingletonLambda((byte) 29));
    public static final ComposableLambda lambdaO = ComposableLambdaKt.composableLambdaInstance(1934421918, false, new CameraLambdaFactory((byte) 11));
    public static final ComposableLambda lambdaP = ComposableLambdaKt.composableLambdaInstance(1482593036, false, new CameraLambdaFactory((byte) 12));
    public static final ComposableLambda lambdaQ = ComposableLambdaKt.composableLambdaInstance(-1248164427, false, new CameraLambdaFactory((byte) 13));
    public static final ComposableLambda lambdaR = ComposableLambdaKt.composableLambdaInstance(-63262419, false, new CameraLambdaFactory((byte) 14));
    public static final ComposableLambda lambdaS = ComposableLambdaKt.composableLambdaInstance(122176, false, new CameraLambdaFactory((byte) 15));
    /**
     * This is the second of the two ComposableLambdaSwitch fields, next to the code 28 used by
     * lambdaA.
     */
    public static final ComposableLambda lambdaT = ComposableLambdaKt.composableLambdaInstance(1454244050, false, new ComposableLambdaSwitch((byte) 29));
    public static final ComposableLambda lambdaU = ComposableLambdaKt.composableLambdaInstance(-1258045709, false, new CameraLambdaFactory((byte) 1));
    public static final ComposableLambda lambdaV = ComposableLambdaKt.composableLambdaInstance(-528374806, false, new CameraLambdaFactory((byte) 2));
    /**
     * lambdaW through lambdaAc take ComposableSingletonLambda codes 19 to 25 in rising order,
     * unlike the mixed order above.
     */
    public static final ComposableLambda lambdaW = ComposableLambdaKt.composableLambdaInstance(-433650476, false, new ComposableSingletonLambda((byte) 19));
    public static final ComposableLambda lambdaX = ComposableLambdaKt.composableLambdaInstance(305268826, false, new ComposableSingletonLambda((byte) 20));
    public static final ComposableLambda lambdaY = ComposableLambdaKt.composableLambdaInstance(-1313002729, false, new ComposableSingletonLambda((byte) 21));
    public static final ComposableLambda lambdaZ = ComposableLambdaKt.composableLambdaInstance(1168159446, false, new ComposableSingletonLambda((byte) 22));
    public static final ComposableLambda lambdaAa = ComposableLambdaKt.composableLambdaInstance(-1996534157, false, new ComposableSingletonLambda((byte) 23));
    public static final ComposableLambda lambdaAb = ComposableLambdaKt.composableLambdaInstance(1336414809, false, new ComposableSingletonLambda((byte) 24));
    public static final ComposableLambda lambdaAc = ComposableLambdaKt.composableLambdaInstance(-1743349002, false, new ComposableSingletonLambda((byte) 25));
}

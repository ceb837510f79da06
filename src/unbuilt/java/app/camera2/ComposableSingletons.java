/*
 * Holds one static ComposableLambda per reusable composable body, created once when the class is
 * initialized so every call site shares the same instance. Each lambda is built from an integer
 * key, a tracked flag of false and a function object whose mode byte selects the body. The fields
 * built on ComposableSingletonFunction use keys equal to the trace keys of their modes; for
 * example 732411589 pairs with mode 3. The other fields use ComposableLambdaFunction with modes 16
 * to 24.
 */
package app.camera2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {
    /**
     * Compose uses these keys to identify groups, so changing a key makes the runtime treat the
     * body as a new group.
     */
    public static final ComposableLambda lambda2088448556 = ComposableLambdaKt.composableLambdaInstance(2088448556, false,
            new ComposableLambdaFunction((byte) 16));
    public static final ComposableLambda lambdaMinus1868231190 = ComposableLambdaKt.composableLambdaInstance(-1868231190, false,
            new ComposableLambdaFunction((byte) 24));
    public static final ComposableLambda assistantTitle = ComposableLambdaKt.composableLambdaInstance(732411589, false,
            new ComposableSingletonFunction((byte) 3));
    public static final ComposableLambda requestLabel = ComposableLambdaKt.composableLambdaInstance(559860756, false,
            new ComposableSingletonFunction((byte) 4));
    public static final ComposableLambda requestPlaceholder = ComposableLambdaKt.composableLambdaInstance(617843029, false,
            new ComposableSingletonFunction((byte) 5));
    public static final ComposableLambda lambda43558719 = ComposableLambdaKt.composableLambdaInstance(43558719, false,
            new ComposableLambdaFunction((byte) 17));
    public static final ComposableLambda lambdaMinus1560445154 = ComposableLambdaKt.composableLambdaInstance(-1560445154, false,
            new ComposableLambdaFunction((byte) 18));
    public static final ComposableLambda lambda1130518269 = ComposableLambdaKt.composableLambdaInstance(1130518269, false,
            new ComposableLambdaFunction((byte) 19));
    public static final ComposableLambda lambda1072284103 = ComposableLambdaKt.composableLambdaInstance(1072284103, false,
            new ComposableLambdaFunction((byte) 20));
    public static final ComposableLambda lambda461015045 = ComposableLambdaKt.composableLambdaInstance(461015045, false,
            new ComposableLambdaFunction((byte) 21));
    /**
     * recordConsentTitle and recordConsentText use modes 0 and 1, with keys -789570784 and
     * -1095205313, the same keys their bodies use for tracing.
     */
    public static final ComposableLambda recordConsentTitle = ComposableLambdaKt.composableLambdaInstance(-789570784, false,
            new ComposableSingletonFunction((byte) 0));
    public static final ComposableLambda recordConsentText = ComposableLambdaKt.composableLambdaInstance(-1095205313, false,
            new ComposableSingletonFunction((byte) 1));
    public static final ComposableLambda lambda1885113726 = ComposableLambdaKt.composableLambdaInstance(1885113726, false,
            new ComposableLambdaFunction((byte) 22));
    public static final ComposableLambda lambdaMinus1428898756 = ComposableLambdaKt.composableLambdaInstance(-1428898756, false,
            new ComposableLambdaFunction((byte) 23));
    /**
     * sendConfirmTitle uses mode 2; its body also traces under key -651037545.
     */
    public static final ComposableLambda sendConfirmTitle = ComposableLambdaKt.composableLambdaInstance(-651037545, false,
            new ComposableSingletonFunction((byte) 2));
}

/*
 * Holds thirteen composable lambdas that are created once, when the class is initialised, each
 * wrapping one of two shared content classes with a case byte. Callers can therefore reuse the
 * same instance on every composition instead of allocating a new lambda.
 */
package app.ui.home;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.filtercopy.ComposeLambdas;
import app.semantics.SemanticsDispatcher;

/**
 * Abstract and made only of static fields, so it is never instantiated; every lambda is created
 * untracked (false) because its block is final and never replaced.
 */
public abstract class HomeLambdas {
    /**
     * ComposeLambdas cases 5 to 9 sit in homeLambda1, 8, 2, 3 and 6 in that order, so a field's
     * number does not tell its case.
     */
    public static final ComposableLambda homeLambda1 = ComposableLambdaKt.composableLambdaInstance(1835794752, false, new ComposeLambdas((byte) 5));

    public static final ComposableLambda homeLambda10 = ComposableLambdaKt.composableLambdaInstance(-325586604, false, new SemanticsDispatcher((byte) 17));

    public static final ComposableLambda homeLambda11 = ComposableLambdaKt.composableLambdaInstance(1406000535, false, new SemanticsDispatcher((byte) 18));

    public static final ComposableLambda homeLambda12 = ComposableLambdaKt.composableLambdaInstance(236960587, false, new SemanticsDispatcher((byte) 19));

    public static final ComposableLambda homeLambda13 = ComposableLambdaKt.composableLambdaInstance(2139857614, false, new SemanticsDispatcher((byte) 20));

    public static final ComposableLambda homeLambda2 = ComposableLambdaKt.composableLambdaInstance(-803126893, false, new ComposeLambdas((byte) 7));

    public static final ComposableLambda homeLambda3 = ComposableLambdaKt.composableLambdaInstance(-915035115, false, new ComposeLambdas((byte) 8));

    public static final ComposableLambda homeLambda4 = ComposableLambdaKt.composableLambdaInstance(1651622618, false, new SemanticsDispatcher((byte) 21));

    public static final ComposableLambda homeLambda5 = ComposableLambdaKt.composableLambdaInstance(-1573802955, false, new SemanticsDispatcher((byte) 22));

    public static final ComposableLambda homeLambda6 = ComposableLambdaKt.composableLambdaInstance(738269246, false, new ComposeLambdas((byte) 9));

    public static final ComposableLambda homeLambda7 = ComposableLambdaKt.composableLambdaInstance(1985122755, false, new SemanticsDispatcher((byte) 23));

    public static final ComposableLambda homeLambda8 = ComposableLambdaKt.composableLambdaInstance(-1312993960, false, new ComposeLambdas((byte) 6));

    /**
     * SemanticsDispatcher cases 16 to 20 map to homeLambda9 through homeLambda13, and cases 21 to
     * 23 to homeLambda4, 5 and 7.
     */
    public static final ComposableLambda homeLambda9 = ComposableLambdaKt.composableLambdaInstance(-1492758691, false, new SemanticsDispatcher((byte) 16));
}

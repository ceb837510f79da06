/*
 * Holds forty-five static ComposableLambda instances, each built once when the class initialises.
 * Each one is built from a fixed integer key, a tracking flag of false, and a body object from
 * IxvoRioHostLambdas, RowContentLambda or ComposableLabelLambda. Because the fields are static
 * and final, every caller shares the same instance for the life of the process. Within one body
 * class, the byte passed to the constructor is the only thing that tells the instances apart here.
 */
package app.ui.ixvorio;

import app.ui.studio.RowContentLambda;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Abstract and made only of static members, so it is never instantiated and callers read the
 * fields directly.
 */
public abstract class ComposableSingletons {
    /**
     * Every field passes false as the second argument of composableLambdaInstance, so none of
     * these instances is created in tracked mode, and each integer key is used only once in this
     * class.
     */
    public static final ComposableLambda lambda0 = ComposableLambdaKt.composableLambdaInstance(1412586087, false, new IxvoRioHostLambdas((byte) 0));

    /**
     * RowContentLambda comes from app.ui.studio; across this class it receives each byte from 7 to
     * 29 exactly once, in no particular order.
     */
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-1443058228, false, new RowContentLambda((byte) 8));

    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-368436425, false, new RowContentLambda((byte) 15));

    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(1052539924, false, new RowContentLambda((byte) 24));

    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(-1664053136, false, new RowContentLambda((byte) 28));

    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(1640778994, false, new RowContentLambda((byte) 29));

    /**
     * These keys must stay equal to the traceEventStart keys in ComposableLabelLambda: 1894274469
     * pairs with variant 0 and -1990082461 with variant 1, so trace events carry the same key as
     * their lambda.
     */
    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(1894274469, false, new ComposableLabelLambda((byte) 0));

    public static final ComposableLambda lambda7 = ComposableLambdaKt.composableLambdaInstance(-1990082461, false, new ComposableLabelLambda((byte) 1));

    /**
     * Across the fields, IxvoRioHostLambdas receives each byte from 0 to 16 exactly once, so each
     * byte maps to one shared instance.
     */
    public static final ComposableLambda lambda8 = ComposableLambdaKt.composableLambdaInstance(-675737922, false, new IxvoRioHostLambdas((byte) 12));

    public static final ComposableLambda lambda9 = ComposableLambdaKt.composableLambdaInstance(1677050909, false, new IxvoRioHostLambdas((byte) 13));

    public static final ComposableLambda lambda10 = ComposableLambdaKt.composableLambdaInstance(-1243619940, false, new RowContentLambda((byte) 13));

    public static final ComposableLambda lambda11 = ComposableLambdaKt.composableLambdaInstance(-1784049446, false, new RowContentLambda((byte) 21));

    public static final ComposableLambda lambda12 = ComposableLambdaKt.composableLambdaInstance(-1419332491, false, new IxvoRioHostLambdas((byte) 11));

    public static final ComposableLambda lambda13 = ComposableLambdaKt.composableLambdaInstance(457936404, false, new IxvoRioHostLambdas((byte) 14));

    /**
     * lambda14, lambda15 and lambda16 hold ComposableLabelLambda variants 2, 3 and 4, which show
     * fixed literal labels; variant 4 is served by that class's default branch, and their keys
     * again match its trace keys.
     */
    public static final ComposableLambda lambda14 = ComposableLambdaKt.composableLambdaInstance(1767436189, false, new ComposableLabelLambda((byte) 2));

    public static final ComposableLambda lambda15 = ComposableLambdaKt.composableLambdaInstance(701526821, false, new ComposableLabelLambda((byte) 3));

    public static final ComposableLambda lambda16 = ComposableLambdaKt.composableLambdaInstance(1454966350, false, new ComposableLabelLambda((byte) 4));

    public static final ComposableLambda lambda17 = ComposableLambdaKt.composableLambdaInstance(1591723638, false, new IxvoRioHostLambdas((byte) 15));

    public static final ComposableLambda lambda18 = ComposableLambdaKt.composableLambdaInstance(-825974763, false, new IxvoRioHostLambdas((byte) 16));

    public static final ComposableLambda lambda19 = ComposableLambdaKt.composableLambdaInstance(483525022, false, new RowContentLambda((byte) 7));

    public static final ComposableLambda lambda20 = ComposableLambdaKt.composableLambdaInstance(-56904484, false, new RowContentLambda((byte) 9));

    public static final ComposableLambda lambda21 = ComposableLambdaKt.composableLambdaInstance(307812471, false, new IxvoRioHostLambdas((byte) 1));

    public static final ComposableLambda lambda22 = ComposableLambdaKt.composableLambdaInstance(-800386145, false, new RowContentLambda((byte) 10));

    public static final ComposableLambda lambda23 = ComposableLambdaKt.composableLambdaInstance(-976098696, false, new IxvoRioHostLambdas((byte) 2));

    public static final ComposableLambda lambda24 = ComposableLambdaKt.composableLambdaInstance(1592685799, false, new RowContentLambda((byte) 11));

    public static final ComposableLambda lambda25 = ComposableLambdaKt.composableLambdaInstance(1252892944, false, new RowContentLambda((byte) 12));

    public static final ComposableLambda lambda26 = ComposableLambdaKt.composableLambdaInstance(757007961, false, new IxvoRioHostLambdas((byte) 3));

    public static final ComposableLambda lambda27 = ComposableLambdaKt.composableLambdaInstance(458931906, false, new IxvoRioHostLambdas((byte) 4));

    public static final ComposableLambda lambda28 = ComposableLambdaKt.composableLambdaInstance(1670240478, false, new RowContentLambda((byte) 14));

    public static final ComposableLambda lambda29 = ComposableLambdaKt.composableLambdaInstance(2034957433, false, new IxvoRioHostLambdas((byte) 5));

    public static final ComposableLambda lambda30 = ComposableLambdaKt.composableLambdaInstance(-974080834, false, new IxvoRioHostLambdas((byte) 6));

    public static final ComposableLambda lambda31 = ComposableLambdaKt.composableLambdaInstance(926758817, false, new RowContentLambda((byte) 16));

    public static final ComposableLambda lambda32 = ComposableLambdaKt.composableLambdaInstance(386329311, false, new RowContentLambda((byte) 17));

    public static final ComposableLambda lambda33 = ComposableLambdaKt.composableLambdaInstance(751046266, false, new IxvoRioHostLambdas((byte) 7));

    public static final ComposableLambda lambda34 = ComposableLambdaKt.composableLambdaInstance(-472707451, false, new RowContentLambda((byte) 18));

    public static final ComposableLambda lambda35 = ComposableLambdaKt.composableLambdaInstance(-720647759, false, new RowContentLambda((byte) 19));

    public static final ComposableLambda lambda36 = ComposableLambdaKt.composableLambdaInstance(1613759535, false, new RowContentLambda((byte) 20));

    public static final ComposableLambda lambda37 = ComposableLambdaKt.composableLambdaInstance(-1641063517, false, new RowContentLambda((byte) 22));

    public static final ComposableLambda lambda38 = ComposableLambdaKt.composableLambdaInstance(-1816776068, false, new IxvoRioHostLambdas((byte) 8));

    public static final ComposableLambda lambda39 = ComposableLambdaKt.composableLambdaInstance(-1936619019, false, new RowContentLambda((byte) 23));

    public static final ComposableLambda lambda40 = ComposableLambdaKt.composableLambdaInstance(1511084851, false, new RowContentLambda((byte) 25));

    public static final ComposableLambda lambda41 = ComposableLambdaKt.composableLambdaInstance(-2019768420, false, new RowContentLambda((byte) 26));

    public static final ComposableLambda lambda42 = ComposableLambdaKt.composableLambdaInstance(1369992612, false, new RowContentLambda((byte) 27));

    public static final ComposableLambda lambda43 = ComposableLambdaKt.composableLambdaInstance(1194280061, false, new IxvoRioHostLambdas((byte) 9));

    /**
     * Static initialisers run in declaration order, so lambda44 is the last instance built, and
     * the class initialisation rules of the language make every field ready before any of them can
     * be read from outside.
     */
    public static final ComposableLambda lambda44 = ComposableLambdaKt.composableLambdaInstance(-1223418340, false, new IxvoRioHostLambdas((byte) 10));
}

/*
 * Creates an a.hd.k, stores in d_2 a value built from it and init, and returns it.
 */
package app.util;

public abstract class StateFactory {
    public static a.hd.k createState(a.xc.d init) {
        a.hd.k state = new a.hd.k();
        state.d_2 = a.ga.xa.a(state, state, init);
        return state;
    }
}

/*
 * Two-argument function object that returns
 * manager.smsController.session.sessionProvider.hasSession(). invoke casts its arguments and has
 * create build a fresh copy with the same order. It then runs invokeSuspend on that copy with
 * af.a. The order byte picks one of three branches in each method, but all three branches do the
 * same work.
 */
package app.auth;

import a.jc.a_2;
import a.jc.af;
import a.nc.c;
import app.studio.chain.ab;
import a.pc.i;
import a.yc.d;

public final class HasSessionCheck extends i implements d {
    /**
     * Values other than 0 and 1 take the default branches, and create turns them into 2.
     */
    public final byte order;
    public final SessionManager manager;

    public HasSessionCheck(SessionManager manager, c completion, byte order) {
        // Arity 2 matches the two parameters that invoke receives.
        super(2, completion);
        this.order = order;
        this.manager = manager;
    }

    @Override
    public final c create(Object value, c completion) {
        // The value argument is ignored; every call returns a new instance bound to the given
        // completion.
        byte order = this.order;
        SessionManager manager = this.manager;
        c check;
        switch (order) {
            case 0:
                check = new HasSessionCheck(manager, completion, (byte) 0);
                break;
            case 1:
                check = new HasSessionCheck(manager, completion, (byte) 1);
                break;

            default:
                check = new HasSessionCheck(manager, completion, (byte) 2);
        }

        return check;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        byte order = this.order;
        af unit;
        ab scope;
        c completion;
        switch (order) {
            case 0:
                unit = af.a;
                scope = (ab) p1;
                completion = (c) p2;
                // p1 must be an ab and p2 a c, or the casts throw ClassCastException before create
                // runs.
                return ((HasSessionCheck) this.create(scope, completion)).invokeSuspend(unit);
            case 1:
                unit = af.a;
                scope = (ab) p1;
                completion = (c) p2;
                return ((HasSessionCheck) this.create(scope, completion)).invokeSuspend(unit);
            default:
                unit = af.a;
                scope = (ab) p1;
                completion = (c) p2;
                return ((HasSessionCheck) this.create(scope, completion)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        byte order = this.order;
        SessionManager manager = this.manager;
        Object hasSession;
        switch (order) {
            case 0:
                a_2.e(result);
                // The hasSession result is returned unchanged, and a null anywhere along the field
                // chain throws NullPointerException.
                hasSession = manager.smsController.session.sessionProvider.hasSession();
                break;
            case 1:
                a_2.e(result);
                hasSession = manager.smsController.session.sessionProvider.hasSession();
                break;

            default:
                a_2.e(result);
                hasSession = manager.smsController.session.sessionProvider.hasSession();
        }

        return hasSession;
    }
}

/*
 * On resumption, stores the resumed value in result, sets the top bit of label, and calls
 * AccountActions.deleteAccount again with itself as the continuation.
 */
package app.account.session;

public final class GateContinuationA extends a.oc.c {

    public Object result;

    public int label;

    public final AccountActions flow;

    public GateContinuationA(AccountActions accountActions, a.oc.c continuationImpl) {
        super(continuationImpl);
        this.flow = accountActions;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.flow.deleteAccount(this);
    }
}

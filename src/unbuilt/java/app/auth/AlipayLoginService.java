package app.auth;

import app.async.SuspendCallback;

/**
 * Both login calls return Object and take a continuation as the last argument.
 */
public interface AlipayLoginService {
    Object completeAlipayLogin(String sessionId, String authCode, String state, long timestamp, SuspendCallback cont);

    Object prepareAlipayLogin(String phone, SuspendCallback cont);

    long sessionVersion();
}

/*
 * Login contract: a session version plus prepare and complete calls, each taking a continuation as
 * its last argument.
 */
package app.auth;

import a.nc.c;

public interface LoginApi {

    long sessionVersion();

    Object prepareAlipayLogin(String request, c continuation);

    Object completeAlipayLogin(String first, String second, String third, long sessionVersion, c continuation);
}

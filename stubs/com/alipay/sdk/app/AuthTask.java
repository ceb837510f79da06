/*
 * Stand-in for the Alipay SDK's sign-in call (com.alipay.sdk.app.AuthTask), a sign-in service that
 * can't be had here. authV2 answers as the SDK does, with a map of resultStatus, result and memo:
 * the user grants the sign-in (9000) with an auth code, unless the system property
 * alipay.standin.authCode is set blank, which stands for the user leaving (6001). The auth code is
 * that property (default "stand-in-user"); the backend stand-in maps each code to one Alipay user.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AuthTask {
    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    /** Blocks like the SDK's call; authInfo must name the request's state as target_id. */
    public synchronized Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new LinkedHashMap<>();
        String code = System.getProperty("alipay.standin.authCode", "stand-in-user");
        if (activity == null || authInfo == null || !authInfo.contains("target_id=")) {
            result.put("resultStatus", "4000");
            result.put("result", "");
            result.put("memo", "invalid authInfo");
        } else if (code.isBlank()) {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "cancelled");
        } else {
            result.put("resultStatus", "9000");
            result.put("result", "success=true&result_code=200&auth_code=" + code);
            result.put("memo", "");
        }
        return result;
    }
}

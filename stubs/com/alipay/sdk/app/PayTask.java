/*
 * Stand-in for the Alipay SDK's payment task (com.alipay.sdk.app.PayTask), not the SDK: no cashier
 * can be opened here, so a payment never happens. An order string without the app's order terms is
 * refused (resultStatus 4000); any other ends as a cashier the user left unpaid (6001). The app
 * trusts only the server's order status, which stays unpaid on the backend stand-in.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        boolean wellFormed = orderInfo != null && orderInfo.contains("biz_content=") && orderInfo.contains("app_id=");
        result.put("resultStatus", wellFormed ? "6001" : "4000");
        result.put("memo", wellFormed ? "用户中途取消" : "订单支付失败");
        result.put("result", "");
        return result;
    }
}

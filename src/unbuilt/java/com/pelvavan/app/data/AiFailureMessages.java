/*
 * Turns a failed AI request into a short Chinese message for the user. It checks HTTP status
 * first, then unusable-response and network failures, then bad arguments, and otherwise gives a
 * generic retry message; a null argument also gets that message because every instanceof test
 * fails.
 */
package com.pelvavan.app.data;

import java.io.InterruptedIOException;

public abstract class AiFailureMessages {
    public static final String aiFailureMessage(Throwable th) {
        if (th instanceof ApiException.HttpStatusException) {
            ApiException.HttpStatusException httpStatusException = (ApiException.HttpStatusException) th;
            int status = httpStatusException.getStatus();
            // Statuses without their own case fall to the default, so 503 gives the
            // service-unavailable message while 404 gives the generic retry message.
            switch (status) {
                case 400:
                case 413:
                case 415:
                case 422:
                    return "图片或输入无法分析，请重新取景或换张照片。";
                case 401:
                    return "登录已失效，请重新登录后使用 AI。";
                case 402:
                    return "本月 AI 额度不足，请在会员页面查看权益。";
                case 408:
                    return "AI 分析超时，请稍后重试。";
                case 429:
                    return "AI 请求较多，请稍后再试。";
                case 501:
                    return "服务端暂未启用这项 AI 功能。";
                case 504:
                    return "AI 分析超时，请稍后重试。";
                default:
                    return httpStatusException.getStatus() >= 500 ? "AI 服务暂时不可用，请稍后重试。" : "AI 分析未完成，请重试。";
            }
        }
        if ((th instanceof ApiException.InvalidResponseException) || (th instanceof a.wd.i)) {
            return "AI 返回内容无法使用，请重试。";
        }
        if (th instanceof ApiException.NetworkException) {
            // A cause of type InterruptedIOException, which includes socket timeouts, is reported
            // as a timeout and not as a connection failure.
            return th.getCause() instanceof InterruptedIOException ? "AI 分析超时，请稍后重试。" : "连接失败，请检查网络后重试。";
        }
        if (th instanceof IllegalArgumentException) {
            return "图片或输入无法分析，请重新取景或换张照片。";
        }
        return "AI 分析未完成，请重试。";
    }
}

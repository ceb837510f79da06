/*
 * Turns a failed AI request into a short user-facing message in Chinese. It checks the most
 * specific kinds first: HTTP status errors by code, then unusable responses, network failures and
 * bad arguments. Anything else, including null, gets a generic retry message.
 */
package com.pelvavan.app.data;

import kotlinx.serialization.SerializationException;

import java.io.InterruptedIOException;

public abstract class AiErrorMessages {
    public static final String aiFailureMessage(Throwable throwable) {
        if (throwable instanceof AiServiceException.HttpStatusException) {
            AiServiceException.HttpStatusException status = (AiServiceException.HttpStatusException) throwable;
            // Example: 503 has no case of its own, so it reaches the default branch and, being at
            // least 500, gets the service-unavailable message, while 404 falls through to the
            // generic one.
            switch (status.getStatus()) {
                case 401:
                    return "登录已失效，请重新登录后使用 AI。";
                case 402:
                    return "本月 AI 额度不足，请在会员页面查看权益。";
                case 408:
                case 504:
                    return "AI 分析超时，请稍后重试。";
                case 400:
                case 413:
                case 415:
                case 422:
                    return "图片或输入无法分析，请重新取景或换张照片。";
                case 429:
                    return "AI 请求较多，请稍后再试。";
                // 501 is matched before the default branch, so it gets its own not-enabled message
                // instead of the service-unavailable one.
                case 501:
                    return "服务端暂未启用这项 AI 功能。";
                default:
                    if (status.getStatus() >= 500) {
                        return "AI 服务暂时不可用，请稍后重试。";
                    }
                    return "AI 分析未完成，请重试。";
            }
        }
        if (throwable instanceof AiServiceException.InvalidResponseException
                || throwable instanceof SerializationException) {
            return "AI 返回内容无法使用，请重试。";
        }
        if (throwable instanceof AiServiceException.NetworkException) {
            // Socket and read timeouts are InterruptedIOException subclasses, so a wrapped timeout
            // is reported as a timeout rather than as a connection failure.
            if (throwable.getCause() instanceof InterruptedIOException) {
                return "AI 分析超时，请稍后重试。";
            }
            return "连接失败，请检查网络后重试。";
        }
        if (throwable instanceof IllegalArgumentException) {
            return "图片或输入无法分析，请重新取景或换张照片。";
        }
        return "AI 分析未完成，请重试。";
    }
}

/*
 * Maps an exception to an AvatarFailure by checking rules in order, with the first match winning
 * and a generic retry message as the fallback.
 */
package app.profile;

import app.studio.jobs.PhotoTooLargeException;

import com.pelvavan.app.data.AiServiceException;

/** 将异常映射为 {@link AvatarFailure}。 */
public abstract class AvatarFailureMapper {
    public static final AvatarFailure toAvatarFailure(Exception exception) {
        // Only this rule sets sessionExpired, and because it is checked first, an unauthenticated
        // error never gets the network or server message.
        if (exception instanceof AiServiceException
            && ((AiServiceException) exception).isUnauthenticated()) {
            return new AvatarFailure("登录已失效，请重新登录", true);
        }
        if (exception instanceof AiServiceException.NetworkException) {
            return new AvatarFailure("头像更新失败，请检查网络后重试。");
        }
        // Example: status 503 yields the server-unavailable message, while 404 falls through to
        // the generic one.
        if (exception instanceof AiServiceException.HttpStatusException
            && ((AiServiceException.HttpStatusException) exception).getStatus() >= 500) {
            return new AvatarFailure("服务器暂时不可用，请稍后重试。");
        }
        if (exception instanceof PhotoTooLargeException) {
            return new AvatarFailure("照片文件太大，请选择较小的照片。");
        }
        return new AvatarFailure("头像更新失败，请重试。");
    }
}

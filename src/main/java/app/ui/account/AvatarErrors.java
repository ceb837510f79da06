/*
 * Maps an exception from an avatar update to an AvatarFailure, testing in a fixed order:
 * unauthenticated API errors, network errors, HTTP status 500 or above, oversized photos, then a
 * generic message. Only the first case sets sessionExpired to true.
 */
package app.ui.account;

import app.studio.PhotoTooLargeException;
import com.pelvavan.app.data.ApiException;

public abstract class AvatarErrors {
    public static final AvatarFailure toAvatarFailure(Exception exc) {
        if ((exc instanceof ApiException) && ((ApiException) exc).isUnauthenticated()) {
            return new AvatarFailure("登录已失效，请重新登录", true);
        }
        if (exc instanceof ApiException.NetworkException) {
            return new AvatarFailure("头像更新失败，请检查网络后重试。");
        }
        // Only status 500 and above takes this branch; a 4xx HTTP error that is not
        // unauthenticated falls through to the generic message at the end.
        if ((exc instanceof ApiException.HttpStatusException) && ((ApiException.HttpStatusException) exc).getStatus() >= 500) {
            return new AvatarFailure("服务器暂时不可用，请稍后重试。");
        }
        if (exc instanceof PhotoTooLargeException) {
            return new AvatarFailure("照片文件太大，请选择较小的照片。");
        }
        return new AvatarFailure("头像更新失败，请重试。");
    }
}

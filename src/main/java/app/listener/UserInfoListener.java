/*
 * Single-method callback that receives one UserInfo object.
 */
package app.listener;

import cn.wildfirechat.model.UserInfo;

public interface UserInfoListener {
    void onUserInfo(UserInfo info);
}

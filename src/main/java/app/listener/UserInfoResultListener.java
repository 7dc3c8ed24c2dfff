/*
 * Single-method callback that receives one UserInfoResult object.
 */
package app.listener;

import cn.brimetec.chat.kit.bean.UserInfoResult;

public interface UserInfoResultListener {
    void onUserInfoResult(UserInfoResult result);
}

package cn.brimetec.chat.kit.organization.model;

import java.io.Serializable;

import cn.wildfirechat.model.UserInfo;

/**
 * A member of a department; employeeId is the member's user id.
 */
public class Employee implements Serializable {
    public String employeeId;
    public int organizationId;
    public String name;
    public String mobile;
    public String portraitUrl;

    /** The member as a chat user. */
    public UserInfo toUserInfo() {
        UserInfo userInfo = new UserInfo(employeeId);
        userInfo.name = name;
        userInfo.displayName = name;
        userInfo.mobile = mobile;
        userInfo.portrait = portraitUrl;
        return userInfo;
    }
}

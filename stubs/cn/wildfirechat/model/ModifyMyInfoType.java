// Stand-in for the unserved chat SDK (cn.wildfirechat): written from the app's own calls.
package cn.wildfirechat.model;

/** Which field of the own user info a {@link ModifyMyInfoEntry} changes. */
public enum ModifyMyInfoType {
    Modify_DisplayName,
    Modify_Gender,
    Modify_Portrait
}

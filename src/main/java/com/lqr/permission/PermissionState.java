/*
 * Declares five enum constants for permission-request states, with no behavior.
 */
package com.lqr.permission;

public enum PermissionState {
    EmptyState, ProcessState, AllowComplete, RefuseToAuth, RefuseToSetting,
}

package com.lqr.picker;

/**
 * An enum with no constants, so it has no values and no instances.
 */
public enum PickerConstants {
    ;
}

/*
 * Builds a string key by joining a class's canonical name, a dot and the key.
 */
package com.lqr.picker.utils;

public class QualifiedNames {
    private QualifiedNames() {}

    public static String qualify(Class<?> cls, String key) {
        return cls.getCanonicalName() + "." + key;
    }
}

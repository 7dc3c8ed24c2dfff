/*
 * Declares an empty final class with no members.
 */
package cn.brimetec.chat.kit.utils;

public final class ConstantsUtils {
}

/*
 * Declares an empty final class with no fields or methods.
 */
package cn.brimetec.chat.kit.utils;

public final class ReservedUtilsC {
}

/*
 * Declares an empty final class with no fields or methods.
 */
package cn.brimetec.chat.app.main;

public final class MainConstants {
}

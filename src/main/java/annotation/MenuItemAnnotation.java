package annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A long-press menu entry of a conversation-list row: the method takes (View, ConversationInfo).
 * The tag names the entry, entries show in ascending priority, and confirm asks first.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MenuItemAnnotation {
    String tag();

    int priority() default 0;

    boolean confirm() default false;
}

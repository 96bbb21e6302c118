package itaf.core.anotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marker annotation with no members. It is kept at runtime, so a pointcut such as
 * {@code @annotation(itaf.core.anotation.Action)} can see it.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Action
{
}

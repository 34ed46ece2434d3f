package jeus.server.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Where an observer runs among the observers of one Observable. With position "absolute" (the
 * default), observers run by ascending value, 0 when not annotated. With position
 * "before:query1|query2", the observer runs before the observers of those queries.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Order {
    String position() default "absolute";

    int value() default 0;
}

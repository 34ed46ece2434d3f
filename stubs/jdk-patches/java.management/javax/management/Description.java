/*
 * Stand-in for javax.management.Description, the description annotation of the JMX 2.0 draft,
 * which no JMX release shipped. It is compiled into java.management with --patch-module (see the
 * README); it keeps the text of an MBean interface, operation or parameter.
 */
package javax.management;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.PARAMETER})
public @interface Description {
    String value();
}
